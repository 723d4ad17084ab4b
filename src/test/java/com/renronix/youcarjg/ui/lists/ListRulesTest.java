/*
 * Checks the paging, filter, empty-page and error rules of the list screens through the
 * ListTestBase helpers, against the stub server. Each test hosts the enterprise list fresh. The
 * gateway test swaps the server for a local HttpServer. It then puts back the server property, the
 * Retrofit instance and RxJava's error handler in a finally block.
 */
package com.renronix.youcarjg.ui.lists;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;
import com.renronix.youcarjg.AppConfig;
import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.http.RetrofitManager;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.ui.index.CompanyFragment;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the four lists share, run on the enterprise list (25 enterprises in the seed, 10 a page). */
public class ListRulesTest extends ListTestBase {

    @Test
    public void laterPagesAppendUntilAnEmptyPageAndRefreshStartsOver() throws Exception {
        host(new CompanyFragment());
        List<String> first = names();
        assertEquals(10, first.size());
        assertEquals(10, pullAgainAfterAFailedPull().size()); // page 2, not page 3's 5
        // The third page holds the last 5, bringing the list to all 25.
        pull(true);
        List<String> all = names();
        assertEquals(25, all.size());
        // An empty page toasts, keeps the rows, and turns load-more off, so the next pull(true)
        // does not start.
        pull(true);
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(all, names());
        assertFalse(pull(true));
        // Refresh loads page one again and replaces the 25 rows with the first 10. Load-more works
        // again, and one pull brings the list to 20.
        assertTrue(pull(false));
        assertEquals(first, names());
        assertTrue(pull(true));
        assertEquals(20, names().size());
    }

    @Test
    public void everyFilterChangeReloadsPageOneWithAllFilters() throws Exception {
        host(new CompanyFragment());
        pick(R.id.screen_type, "危货");
        pick(R.id.screen_status, "已通过");
        time(3);
        // Every filter label shows its choice. Time position 3 reads "最近一个月".
        assertEquals(Arrays.asList("危货", "最近一个月", "已通过"), Arrays.asList(text(R.id.screen_type), text(R.id.screen_time), text(R.id.screen_status)));
        assertEquals(Arrays.asList("安顺危化运输公司", "北辰化工储运"), names());
        search("北辰");
        assertEquals(Collections.singletonList("北辰化工储运"), names());
        // clearing the box sends nothing; the next reload goes without the keyword
        ((SearchView) root.findViewById(R.id.searchView)).setQuery("", false);
        assertEquals(View.GONE, root.findViewById(R.id.empty_layout).getVisibility());
        // Resetting the time sends a reload without the cleared keyword. Type and status stay
        // applied, so four companies match.
        time(0);
        assertEquals("入驻时间", text(R.id.screen_time));
        assertEquals(Arrays.asList("安顺危化运输公司", "北辰化工储运", "安泰危险品运输", "中化危货储运"), names());
    }

    @Test
    public void anEmptyFirstPageClearsTheListAndShowsNoData() throws Exception {
        host(new CompanyFragment());
        // A keyword that matches nothing returns an empty first page.
        search("无此企业");
        assertEquals(0, names().size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("暂无数据，点击重试", text(R.id.empty_text));
    }

    @Test
    public void anotherCodeToastsTheServersMessageAnd401SignsOut() throws Exception {
        // A saved token the server rejects: its message is toasted, the login is cleared and the
        // list stays empty.
        MyApplication.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":1,\"token\":\"expired\"}", LoginBean.DataBean.class));
        host(new CompanyFragment());
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals(0, names().size());
    }

    @Test
    public void aGatewayErrorPageLeavesTheListEmpty() throws Exception {
        // A loopback server on a free port that answers every path with a 502 HTML page instead of
        // JSON.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes();
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://" + gateway.getAddress().getHostString() + ":" + gateway.getAddress().getPort() + "/");
        // The cached Retrofit instance is cleared so the next request uses the new base URL. It is
        // cleared again in finally so later tests use the shared server.
        RetrofitManager.setGetInstance(null);
        List<Throwable> crashes = new ArrayList<>(); // what reaches RxJava's own handler ends the app
        // Errors are collected instead of reaching the default handler. The list must stay empty,
        // and nothing may arrive here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            host(new CompanyFragment());
            assertEquals(0, names().size());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.reset();
            System.setProperty(AppConfig.SERVER_PROPERTY, server.url());
            RetrofitManager.setGetInstance(null);
            gateway.stop(0);
        }
    }
}
