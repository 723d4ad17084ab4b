/*
 * Tests the official-document and report detail screens against the stub server and shares helpers
 * with other tests: clearClicks resets the tap guards, row lays out a RecyclerView and returns one
 * row, and download plays the system's part of a download. The Downloads shadow answers the media
 * type of a finished download from its file name. download taps an attachment, finds the newest
 * DownloadManager request, copies its url into the request's destination, marks it successful and
 * sends the completion broadcast. It then checks that the loading layer is gone, that the reader
 * dialog's Intent points at that file, and returns the file's text.
 */
package com.renronix.youcarjg.ui.document;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.renronix.youcarjg.AppTestBase;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.utils.CustomUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the Downloads shadow for every test in this class; the feedback tests use the same
 * config so download works there too.
 */
@Config(shadows = DetailsActivityTest.Downloads.class)
public class DetailsActivityTest extends AppTestBase {
    /** Robolectric's DownloadManager has no media type column; the system answers it from the file name. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // The destination path's file name decides the type, through URLConnection's table of
            // name suffixes.
            return URLConnection.guessContentTypeFromName(((ShadowRequest) Shadow.extract(getRequest(id))).getDestination().getPath());
        }
    }

    @Before
    public void signedIn() throws Exception {
        signIn("admin", "123456");
        // signIn runs first; clearClicks then sets both tap guards back so the first tap of the
        // test is not taken for a double click.
        clearClicks();
    }

    /** The taps' double-click guards keep the last tap's time; a user's pause clears them (each test's clock starts again). */
    public static void clearClicks() throws Exception {
        // DoubleUtils keeps its own lastClickTime besides CustomUtils, and both are set to -1000.
        for (Class<?> c : new Class<?>[]{CustomUtils.class, DoubleUtils.class}) {
            Field last = c.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, -1000L);
        }
    }

    /** Scrolls the list to pos, lays it out at its size and returns that row. */
    public static View row(RecyclerView rv, int pos) {
        // Scrolling first makes sure a holder is bound for pos; measuring EXACTLY at the list's
        // current size and laying it out lets findViewHolderForAdapterPosition return it instead
        // of null.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Taps an attachment, plays the system's part (fetches the url to the request's destination,
     * then the download-complete broadcast) and returns the text of the file QbSdk was handed.
     */
    public static String download(Activity a, RecyclerView files, int pos) throws Exception {
        View loading = a.findViewById(R.id.empty_layout);
        row(files, pos).findViewById(R.id.file_name).performClick();
        // The loading layer shows while the file is on its way.
        assertEquals(View.VISIBLE, loading.getVisibility());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request has the largest id; if the query returned no rows, id would stay -1.
        long id = -1;
        for (Cursor c = dm.query(new DownloadManager.Query()); c.moveToNext(); ) id = Math.max(id, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
        ShadowDownloadManager.ShadowRequest r = Shadow.extract(shadowOf(dm).getRequest(id));
        File file = new File(r.getDestination().getPath());
        // The destination folder may not exist on the test machine, so it is made before copying.
        file.getParentFile().mkdirs();
        // The url points at the stub server, so a plain URL stream fetches the attachment.
        try (InputStream in = new URL(r.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Marking the request successful before the broadcast lets the app's receiver find it
        // finished when it handles the id.
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // QbSdk runs here: without its own FileProvider declared it falls back to a file uri and shows its "open with" list
        Dialog reader = ShadowDialog.getLatestDialog();
        // The dialog keeps its Intent in a field, found here by type; every Intent field must
        // point at the downloaded file.
        for (Field f : reader.getClass().getDeclaredFields()) {
            if (f.getType() == Intent.class) {
                f.setAccessible(true);
                assertEquals(file.getPath(), ((Intent) f.get(reader)).getData().getPath());
            }
        }
        // The file is read back as UTF-8, so callers compare the exact text that was served.
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void officialShowsFieldsAndOpensAttachment() throws Exception {
        // official_id 2 selects the document whose fields are checked below.
        Activity a = Robolectric.buildActivity(OfficiaDetailsActivity.class, new Intent().putExtra("official_id", 2)).setup().get();
        RecyclerView files = a.findViewById(R.id.annexRv);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        // Title, type, trimmed content, issuing office, admin and status are joined with "|" so
        // one comparison covers all six.
        assertEquals("危货车辆安全隐患整改通知|整改通知|7日内整改并反馈。|市交通运输局|王明|已发布",
                String.join("|", text(a, R.id.title), text(a, R.id.type), text(a, R.id.content).trim(), text(a, R.id.officia), text(a, R.id.admin), text(a, R.id.status)));
        // Three companies are listed, separated by 、.
        assertEquals(3, text(a, R.id.company).split("、").length);
        assertEquals("整改要求.txt", ((TextView) row(files, 0).findViewById(R.id.file_name)).getText().toString());
        assertEquals("一、排查车辆安全隐患；\n二、7日内提交整改报告。\n", download(a, files, 0));
    }

    @Test
    public void unknownOfficialToastsServerMsg() throws Exception {
        // No official has id 999, so the server's "内容不存在" message must reach the user as a toast.
        Robolectric.buildActivity(OfficiaDetailsActivity.class, new Intent().putExtra("official_id", 999)).setup();
        waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportShowsContentAndOpensAttachment() throws Exception {
        Activity a = Robolectric.buildActivity(ReportDetailsActivity.class, new Intent().putExtra("report_id", 1)).setup().get();
        RecyclerView files = a.findViewById(R.id.annexRv);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        // Title and trimmed content are joined with "|" for a single comparison.
        assertEquals("一季度安全自查报告|自查发现问题3项，已整改。", text(a, R.id.title) + "|" + text(a, R.id.content).trim());
        assertEquals("发现问题：3项\n整改情况：已全部整改。\n", download(a, files, 0));
    }
}
