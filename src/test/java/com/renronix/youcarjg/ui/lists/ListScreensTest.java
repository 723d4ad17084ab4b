/*
 * Runs each list screen through the ListTestBase helpers against the stub server. The screens are
 * enterprises, official documents, reports, and the feedback on one document. The tests check the
 * screens' own filter options, row texts and status colours. They also check the intents that row
 * buttons start, verified through assertOpens. Feedback runs in its own activity, passed to
 * show(); the other screens are fragments passed to host().
 */
package com.renronix.youcarjg.ui.lists;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.ui.CusWebViewActivity;
import com.renronix.youcarjg.ui.document.OfficiaDetailsActivity;
import com.renronix.youcarjg.ui.document.OfficiaListFragment;
import com.renronix.youcarjg.ui.document.ReportDetailsActivity;
import com.renronix.youcarjg.ui.document.ReportListFragment;
import com.renronix.youcarjg.ui.feedback.FeedBackDetailsActivity;
import com.renronix.youcarjg.ui.feedback.FeedbackListActivity;
import com.renronix.youcarjg.ui.index.CompanyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each list screen with its own filters, rows and the screens its buttons open. */
public class ListScreensTest extends ListTestBase {
    /**
     * The status colours the rows are checked against, green, orange and red in turn.
     */
    static final int GREEN = Color.parseColor("#0FAA52"), ORANGE = Color.parseColor("#F97703"), RED = Color.parseColor("#F04244");

    /**
     * getIntExtra defaults to 0 here, so a missing extra fails the check for any non-zero id.
     */
    static void assertOpens(Class<?> screen, String key, int id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra(key, 0));
    }

    @Test
    public void enterprisesShowReviewStatusAndOpenApprovedHomepages() throws Exception {
        host(new CompanyFragment());
        // Rows 0, 2 and 4 cover the three review states.
        assertEquals(Arrays.asList(GREEN, ORANGE, RED), Arrays.asList(color(0), color(2), color(4)));
        // Only the approved row shows its homepage button.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(row(0).findViewById(R.id.item_btn).getVisibility(), row(2).findViewById(R.id.item_btn).getVisibility()));
        Intent home = tap(0, R.id.item_btn);
        assertEquals(CusWebViewActivity.class.getName(), home.getComponent().getClassName());
        // The homepage URL is the server URL plus files/home/<id>.html; the first row gives
        // 2.html.
        assertEquals(server.url() + "files/home/2.html", home.getStringExtra("url"));
        assertEquals("捷达物流有限公司", text(row(5), R.id.item_name));
        // Row 5 shows its button, but tapping it starts nothing and only toasts. tap() moves the
        // clock on a second before each click.
        assertNull(tap(5, R.id.item_btn));
        assertEquals("暂不可进入主页", ShadowToast.getTextOfLatestToast());

        // Opens the captured intent with a title added. The page must load the same URL and show
        // that title.
        CusWebViewActivity web = Robolectric.buildActivity(CusWebViewActivity.class, home.putExtra("title", "城际客运集团")).setup().get();
        assertEquals(home.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("城际客运集团", text(web.getWindow().getDecorView(), R.id.title_text));
    }

    @Test
    public void officialDocumentsFilterByTypeStatusAndTime() throws Exception {
        // Type 0 is the official document list.
        host(OfficiaListFragment.newInstance(0));
        // 15 documents: the second page appends the last 5
        assertEquals(Arrays.asList("应急预案编制要求", "危货停车场整改通知", "运输安全专项整治方案", "客运站安全检查整改通知", "年度安全生产工作要点"), pullAgainAfterAFailedPull());
        pick(R.id.screen_type, "整改通知");
        pick(R.id.screen_status, "未发布");
        assertEquals(Collections.singletonList("危货停车场整改通知"), names());
        // Row texts carry their own prefixes, "公告类型：" and "发布单位：".
        assertEquals("公告类型：整改通知|发布单位：市交通运输局", text(row(0), R.id.item_type) + "|" + text(row(0), R.id.item_address));
        // An unpublished document shows a grey status and no feedback button.
        assertEquals(Color.parseColor("#999999"), color(0));
        assertEquals(View.GONE, row(0).findViewById(R.id.item_btn).getVisibility());
        // Status goes back to all while the type filter stays, so all three "整改通知" documents from
        // the last week remain.
        pick(R.id.screen_status, "全部");
        time(2);
        assertEquals("最近一周", text(R.id.screen_time));
        assertEquals(Arrays.asList("危货车辆安全隐患整改通知", "普货车辆超载治理整改通知", "客运车辆安全检查整改通知"), names());
        assertEquals(GREEN, color(0));
        // Both row buttons pass the same official_id, one to the details and one to the feedback
        // list.
        assertOpens(OfficiaDetailsActivity.class, "official_id", 2, tap(0, R.id.item_see));
        assertOpens(FeedbackListActivity.class, "official_id", 2, tap(0, R.id.item_btn));
    }

    @Test
    public void reportsFilterByTheServersUnitsReadStatusAndTime() throws Exception {
        // Type 1 is the report list. Its unit filter is filled from the server's companies.
        host(ReportListFragment.newInstance(1));
        waitFor(() -> rv().getAdapter().getItemCount() > 0); // the companies load beside the first page
        // 15 reports: the second page appends the last 5
        assertEquals(Arrays.asList("动态监控运行报告", "隐患排查台账", "安全教育培训记录", "车辆保险情况", "年度安全总结"), pullAgainAfterAFailedPull());
        // The type and time filters show their report-specific placeholders until chosen.
        assertEquals(Arrays.asList("上报单位", "上报时间"), Arrays.asList(text(R.id.screen_type), text(R.id.screen_time)));
        // Unread reports are red, and read ones green.
        assertEquals(RED, color(0));
        pick(R.id.screen_status, "已读");
        // 8 reports are read.
        assertEquals(8, names().size());
        assertEquals(GREEN, color(0));
        // The unit picked is one of the server-provided companies. Together with the read filter,
        // it leaves two reports.
        pick(R.id.screen_type, "通达普货运输公司");
        assertEquals(Arrays.asList("车辆年检情况上报", "动态监控运行报告"), names());
        time(2);
        // "最近一周" narrows the two reports to one.
        assertEquals(Collections.singletonList("车辆年检情况上报"), names());
        assertOpens(ReportDetailsActivity.class, "report_id", 2, tap(0, R.id.item_see));
    }

    @Test
    public void feedbackOfADocumentFiltersAndReloadsOnResume() throws Exception {
        // The feedback list is an activity opened with the document's id, not a fragment.
        ActivityController<FeedbackListActivity> c = Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent().putExtra("official_id", 2)).setup();
        show(c.get());
        assertEquals(Arrays.asList("整改进度说明", "储运车辆整改反馈", "危货车辆隐患整改反馈"), names());
        assertEquals(Arrays.asList(ORANGE, ORANGE, GREEN), Arrays.asList(color(0), color(1), color(2)));
        assertEquals(Collections.emptyList(), pullAgainAfterAFailedPull()); // one page only: the next one is empty
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        c.pause().resume(); // back from a detail: page 1 again, so load-more is on again
        settle();
        // After the resume, load-more starts again.
        assertTrue(pull(true));
        // Position 1 is "今天", leaving only one piece of feedback.
        time(1);
        assertEquals(Collections.singletonList("整改进度说明"), names());
        time(0);
        assertEquals("反馈时间", text(R.id.screen_time));
        // Keyword and status combine: only the reply-pending feedback containing "反馈" remains.
        search("反馈");
        pick(R.id.screen_status, "待回复");
        assertEquals(Collections.singletonList("储运车辆整改反馈"), names());
        Intent details = tap(0, R.id.item_btn);
        // The details intent carries the feedback id and an is_reply flag of 1.
        assertOpens(FeedBackDetailsActivity.class, "feedback_id", 3, details);
        assertEquals(1, details.getIntExtra("is_reply", 0));
        c.pause().resume();
        // Resuming shows the loading state again.
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_progress).getVisibility());
        settle();
        // The reload keeps the keyword and status, so the same single row returns.
        assertEquals(Collections.singletonList("储运车辆整改反馈"), names());
    }
}
