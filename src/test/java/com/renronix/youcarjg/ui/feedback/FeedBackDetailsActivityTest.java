/*
 * Tests FeedBackDetailsActivity's thread view against the stub server: records and their
 * attachments page by page, a reply with pictures, a video pick that allows one file, and a reply
 * without files. open passes feedback_id and is_reply; with is_reply 1 the last row is the reply
 * form, and with 0 the tests see no form row there. media builds picker results from temp files
 * whose contents are their own labels, so after upload each file read back from its url shows
 * which copy was sent. The tests change server data through replies and use different feedback ids
 * (3, 2, 6, 8). The Downloads shadow, row and download come from DetailsActivityTest.
 */
package com.renronix.youcarjg.ui.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renronix.youcarjg.AppTestBase;
import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.FileListAadapter;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.FeedBackModel;
import com.renronix.youcarjg.model.OfficiaModel;
import com.renronix.youcarjg.ui.document.DetailsActivityTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static com.renronix.youcarjg.ui.document.DetailsActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = DetailsActivityTest.Downloads.class)
public class FeedBackDetailsActivityTest extends AppTestBase {

    @Before
    public void signedIn() throws Exception {
        signIn("admin", "123456");
        DetailsActivityTest.clearClicks();
    }

    /**
     * Returns once the first page has put at least one row in the adapter.
     */
    private static Activity open(int id, int isReply) throws Exception {
        Activity a = Robolectric.buildActivity(FeedBackDetailsActivity.class, new Intent().putExtra("feedback_id", id).putExtra("is_reply", isReply)).setup().get();
        waitFor(() -> rows(a).getAdapter().getItemCount() > 0);
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.feedback_rv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls up for the next page once the last load has settled. */
    private static void loadMore(Activity a) {
        // Idling a second first lets the previous load settle, autoLoadMore must report that it
        // started, and the second idle lets the page request and its reply run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.feedback_smart_refresh)).autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Dialog uploadChoices(View form) {
        // The last item of the form's picture grid is the add tile; tapping it opens the choice
        // dialog, returned as the latest dialog.
        row(form.findViewById(R.id.feed_back_rv), ((RecyclerView) form.findViewById(R.id.feed_back_rv)).getAdapter().getItemCount() - 1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A null compressed marks the media uncompressed with no compressed path; size is taken from
     * the original, so an empty label gives a file of size 0.
     */
    private static LocalMedia media(String mime, String compressed, String q, String path) throws Exception {
        LocalMedia m = new LocalMedia();
        m.setMimeType(mime);
        m.setCompressed(compressed != null);
        m.setCompressPath(temp(compressed));
        m.setAndroidQToPath(temp(q));
        m.setPath(temp(path));
        m.setSize(new File(m.getPath()).length());
        return m;
    }

    /** A temp file holding the text, named for it. */
    private static String temp(String text) throws Exception {
        // null passes through, so a missing copy stays a null path on the LocalMedia.
        if (text == null) return null;
        // The prefix is "pick" plus the text because createTempFile needs at least three prefix
        // characters, which an empty label alone would not give.
        File f = File.createTempFile("pick" + text, ".jpg");
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    /** Titles in the document's feedback list filtered by status. */
    private static List<String> statusOf(int official, int status) throws Exception {
        List<String> titles = new ArrayList<>();
        // Only page 1 is read; the empty string added after the titles keeps the list non-empty
        // even with no matches, which is what waitFor watches for.
        new MyLoader().getFeedbackList(0, status, "", official, 1).subscribe((FeedBackModel m) -> {
            m.getData().forEach(d -> titles.add(d.getTitle()));
            titles.add("");
        });
        waitFor(() -> !titles.isEmpty());
        return titles;
    }

    @Test
    public void threadListsRecordsWithTheirFilesPageByPage() throws Exception {
        // Eight replies to feedback 3 are sent before opening, so the thread runs past one page.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> p = new HashMap<>();
            p.put("feedback_id", 3);
            p.put("content", "回复" + i);
            Object[] done = new Object[1];
            new MyLoader().replyFeedback(p).subscribe(j -> done[0] = j);
            waitFor(() -> done[0] != null);
        }
        Activity a = open(3, 1);
        // Eleven rows here and twelve after page 2, with 回复7 at index 10 and the form at 11: the
        // first page shows ten records plus the form, and the second page adds the eleventh
        // record.
        assertEquals(11, rows(a).getAdapter().getItemCount());
        String titles = "";
        for (int i = 0; i < 3; i++) titles += text(row(rows(a), i), R.id.title) + "|";
        assertEquals("企业反馈|监管平台回复|企业反馈|", titles);
        assertEquals("已补充照片。", text(row(rows(a), 2), R.id.content));
        // The third record has two attachments; the second is downloaded and read back.
        RecyclerView files = row(rows(a), 2).findViewById(R.id.annexRv);
        assertEquals(2, files.getAdapter().getItemCount());
        assertEquals("发现问题：3项\n整改情况：已全部整改。\n", DetailsActivityTest.download(a, files, 1));
        // With the login cleared, the next page request goes without a token.
        MyApplication.getInstance().cleanLoginInfo();
        loadMore(a); // fails with 401: the footer closes and page 2 is asked for again below
        waitFor(() -> "请登录后操作".equals(ShadowToast.getTextOfLatestToast()));
        // The failed page adds nothing.
        assertEquals(11, rows(a).getAdapter().getItemCount());
        signIn("admin", "123456");
        loadMore(a);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 12);
        assertEquals("回复7", text(row(rows(a), 10), R.id.content));
        assertTrue(row(rows(a), 11).findViewById(R.id.submit_btn) != null); // one reply form, last
        loadMore(a);
        // A third pull finds no more records and the count stays at twelve.
        waitFor(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void replyWithPicturesUploadsThemFirstAndClosesAfterASecond() throws Exception {
        Activity a = open(2, 1);
        // One record plus the reply form.
        assertEquals(2, rows(a).getAdapter().getItemCount());
        View form = row(rows(a), 1);
        Dialog choices = uploadChoices(form);
        // Before any picture is chosen the dialog still offers video; once pictures are in the
        // grid it is hidden.
        assertEquals(View.VISIBLE, choices.findViewById(R.id.upload_video).getVisibility());
        choices.findViewById(R.id.upload_gallery).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The gallery choice opens the picker in image mode.
        assertEquals(PictureMimeType.ofImage(), PictureSelectionConfig.getInstance().chooseMode);
        // the picker's answer: compressed copy, Android Q copy, original only, and an empty pick that is skipped
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(media("image/jpeg", "C1", "Q1", "O1"), media("image/jpeg", null, "Q2", "O2"),
                media("image/jpeg", null, null, "O3"), media("image/jpeg", null, null, ""))));
        rows(a).getAdapter().notifyDataSetChanged(); // the form is bound again, as when a later page comes
        form = row(rows(a), 1);
        RecyclerView grid = form.findViewById(R.id.feed_back_rv);
        // Three pictures plus the add tile.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, uploadChoices(form).findViewById(R.id.upload_video).getVisibility());
        // The taps above set the guards again, so they are cleared before tapping a picture.
        DetailsActivityTest.clearClicks();
        // Tapping a chosen picture opens the picker's preview.
        row(grid, 0).performClick();
        assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        form.findViewById(R.id.radioBtn_no).performClick();
        ((EditText) form.findViewById(R.id.replay_et)).setText("照片不清晰");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The activity closes one second after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());

        // Reopened without the form, the second row is the reply just sent.
        View reply = row(rows(open(2, 0)), 1);
        assertEquals("监管平台回复|照片不清晰", text(reply, R.id.title) + "|" + text(reply, R.id.content));
        List<String> sent = new ArrayList<>();
        // Each attachment url is fetched and its first word read, which is the label of the copy
        // uploaded.
        for (OfficiaModel.File f : ((FileListAadapter) ((RecyclerView) reply.findViewById(R.id.annexRv)).getAdapter()).getData()) {
            sent.add(new Scanner(new URL(f.getUrl()).openStream()).next());
        }
        // The compressed copy wins over the others, the Android Q copy over the original, and the
        // empty pick sent nothing.
        assertEquals(Arrays.asList("C1", "Q2", "O3"), sent);
        // After the "no" reply, feedback 2's title appears in the list for status -1.
        assertTrue(statusOf(2, -1).contains("整改进度说明"));
    }

    @Test
    public void videoChoiceAllowsOneFile() throws Exception {
        View form = row(rows(open(6, 1)), 1);
        uploadChoices(form).findViewById(R.id.upload_video).performClick();
        // The video choice opens the picker in video mode.
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(media("video/mp4", null, null, "V1"))));
        // After one video the grid has a single item, so no add tile is left.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.feed_back_rv)).getAdapter().getItemCount());
    }

    @Test
    public void replyWithoutFilesSendsEmptyPathAndTheChosenYes() throws Exception {
        Activity a = open(8, 1);
        View form = row(rows(a), 1);
        form.findViewById(R.id.radioBtn_no).performClick();
        // Choosing no and then yes leaves yes as the answer sent with the reply.
        form.findViewById(R.id.radioBtn_yes).performClick();
        ((EditText) form.findViewById(R.id.replay_et)).setText("已核实");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        View reply = row(rows(open(8, 0)), 1);
        assertEquals("已核实", text(reply, R.id.content));
        // The new reply has no attachments.
        assertEquals(0, ((RecyclerView) reply.findViewById(R.id.annexRv)).getAdapter().getItemCount());
        // After the "yes" reply, feedback 8's title appears in the list for status 1.
        assertTrue(statusOf(8, 1).contains("消防器材补齐反馈"));
    }
}
