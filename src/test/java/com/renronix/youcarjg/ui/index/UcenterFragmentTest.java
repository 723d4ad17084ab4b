/*
 * Runs Robolectric checks of the user-centre fragment, each time hosted freshly in a bare activity
 * against the stub server. The checks cover the header, logout, the about page, changing the
 * password and the version check. The version check waits for the OkHttp callback to finish before
 * looking for the update dialog. serve() starts a second stub server from an edited copy of the
 * seed and points the app's server property at it. The @After method stops that server and
 * restores the shared one.
 */
package com.renronix.youcarjg.ui.index;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;

import com.renronix.youcarjg.*;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.ui.*;
import com.renronix.youcarjg.ui.updatepwd.UpdatePwdActivity;
import com.google.gson.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;

import stubserver.StubServer;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UcenterFragmentTest extends AppTestBase {
    /**
     * Second stub server started by serve(); null in tests that use the shared one.
     */
    private StubServer other;

    /**
     * A new fragment on every call, so the header is built again after signing in or out.
     */
    private static Activity host() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UcenterFragment()).commitNow();
        return a;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call checks the next
     * screen started. The screen is then built with that exact intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(to, i).setup().get();
    }

    private static JsonObject seed() throws Exception {
        // Reads the same seed file the stub server serves, so expected texts come from the data
        // and not from copies in the test.
        return JsonParser.parseReader(Files.newBufferedReader(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
    }

    @After
    public void back() {
        if (other != null) other.stop();
        // serve() points the app at its own server. Putting the shared server back keeps later
        // tests off a stopped one.
        System.setProperty(AppConfig.SERVER_PROPERTY, server.url());
    }

    @Test
    public void headerShowsUserOrAsksToSignIn() throws Exception {
        Activity a = host();
        assertEquals("请登录", text(a.findViewById(R.id.mine_name)));
        a.findViewById(R.id.mine_name).performClick();
        follow(a, LoginActivity.class);
        signIn("admin", "123456");
        // Re-hosted after signing in, so the header is built with the signed-in user.
        a = host();
        assertEquals("admin", text(a.findViewById(R.id.mine_name)));
        assertEquals("V" + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName, text(a.findViewById(R.id.version_tv)));
        ImageView icon = a.findViewById(R.id.mine_icon);
        // The avatar loads asynchronously, so the test waits until it is a decoded bitmap before
        // reading a pixel.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF3FB1E3, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1)); // admin 的头像色
    }

    @Test
    public void logoutEndsSession() throws Exception {
        signIn("admin", "123456");
        Activity a = host();
        a.findViewById(R.id.mine_logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出当前账号吗？", text(d.findViewById(R.id.dialog_content)));
        d.findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> "已退出当前账户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.getInstance().isLogin());
        follow(a, LoginActivity.class);
        // An array so the subscriber lambda can write the reply code.
        int[] code = {0};
        // After logout, a plain request must come back 401, which shows the session ended on the
        // server as well as locally.
        new MyLoader().getArguments().subscribe(j -> code[0] = j.get("code").getAsInt());
        waitFor(() -> code[0] != 0);
        assertEquals(401, code[0]);
    }

    @Test
    public void aboutUsShowsServerHtml() throws Exception {
        signIn("admin", "123456");
        // The expected HTML is the seed's arguments.about_us value, compared with what the web
        // view was given.
        JsonObject args = seed().getAsJsonObject("arguments");
        Activity a = host();
        a.findViewById(R.id.ll_about).performClick();
        CusWebViewContentActivity w = follow(a, CusWebViewContentActivity.class);
        assertEquals("关于我们", text(w.findViewById(R.id.title_text)));
        ShadowWebView web = shadowOf((WebView) w.findViewById(R.id.cus_webview_wv));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals(args.get("about_us").getAsString(), web.getLastLoadDataWithBaseURL().data);
        // With no active network, opening the page again shows the toast and loads nothing into
        // the web view.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.ll_about).performClick();
        w = follow(a, CusWebViewContentActivity.class);
        waitFor(() -> "网络不可用，请返回重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) w.findViewById(R.id.cus_webview_wv)).getLastLoadDataWithBaseURL());
    }

    /**
     * Fills old, new and confirm in that order and submits. Only the first three values are read,
     * so a test case can carry its expected toast as a fourth element.
     */
    private static void changePwd(Activity u, String... pwd) {
        int[] ids = {R.id.old_et, R.id.new_et, R.id.sure_et};
        for (int i = 0; i < 3; i++) ((TextView) u.findViewById(ids[i])).setText(pwd[i]);
        u.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void changePassword() throws Exception {
        signIn("jianguan", "654321");
        Activity a = host();
        a.findViewById(R.id.ll_security).performClick();
        UpdatePwdActivity u = follow(a, UpdatePwdActivity.class);
        // Each case is three inputs and the toast they must produce: empty old password, empty new
        // password, and a confirmation that differs.
        for (String[] c : new String[][]{{"", "a", "a", "请输入旧密码"}, {"x", "", "", "请输入新密码"}, {"x", "a", "b", "两次输入的新密码不一致"}}) {
            changePwd(u, c);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        changePwd(u, "000000", "abc123", "abc123");
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        changePwd(u, "654321", "abc123", "abc123");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen does not close at once on success. It finishes only after the main looper
        // runs one more second.
        assertFalse(u.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS);
        assertTrue(u.isFinishing());
        // The old password now signs in with code 0 and the new one with code 1, so the change
        // reached the server.
        assertEquals(0, signIn("jianguan", "654321").getCode());
        assertEquals(1, signIn("jianguan", "abc123").getCode());
    }

    // 等 OkHttp 回调走完（线程名复原：不停在 Looper.loop() 里）再看弹框
    private static Dialog versionRow(Activity a, String url) throws Exception {
        // The log is cleared first, so only the response line from this click counts.
        ShadowLog.clear();
        a.findViewById(R.id.ll_version).performClick();
        // Two things are needed: the "responseText" log for this request, and no thread still
        // named after the request URL. Only then is the callback taken as done.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("responseText")) && Thread.getAllStackTraces()
                .keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp " + url)));
        // Runs what the callback posted to the main thread, so a dialog, if any, is showing. Null
        // means no dialog was ever shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String serve(String newest, int force) throws Exception {
        // Edits a copy of the seed so that only the newest version and the force flag differ from
        // the shared server's data.
        JsonObject s = seed(), v = s.getAsJsonObject("version");
        v.addProperty("newest", newest);
        v.addProperty("is_force_update", force);
        Path p = Files.createTempFile("seed", ".json");
        Files.write(p, s.toString().getBytes("UTF-8"));
        // Port 0 lets the server pick a free port. The returned URL is what versionRow matches
        // against OkHttp thread names.
        other = StubServer.start(0, p.toString());
        System.setProperty(AppConfig.SERVER_PROPERTY, other.url());
        return other.url();
    }

    @Test
    public void newerVersionInstalls() throws Exception {
        Activity a = host();
        // Uses the shared server unchanged; its seed version is taken as an update, since a dialog
        // is expected.
        Dialog d = versionRow(a, server.url());
        assertEquals(seed().getAsJsonObject("version").get("update_info").getAsString(), text(d.findViewById(R.id.dialog_content)));
        assertEquals("以后再说", text(d.findViewById(R.id.dialog_cancel)));
        // Robolectric 每个测试换外部存储目录，AppConfig 留着第一次的
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.DEFAULT_SAVE_FILE_PATH).getParentFile().getParentFile().toPath());
        d.findViewById(R.id.dialog_submit).performClick();
        // The download runs asynchronously, so the test waits until the install screen has been
        // started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The started intent carries the package-archive MIME type, and its data URI goes through
        // the app's file provider.
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals("com.renronix.youcarjg.fileProvider", i.getData().getAuthority());
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertTrue(new File(AppConfig.DEFAULT_SAVE_FILE_PATH, "aqjt_jg.apk").length() > 0);
    }

    // 下载前断网（服务停了）：进度框关掉并提示
    @Test
    public void failedDownloadSaysSo() throws Exception {
        Dialog d = versionRow(host(), serve("2.0.0", 0));
        // The server is stopped after the dialog appears but before the download starts, so only
        // the download fails.
        other.stop();
        d.findViewById(R.id.dialog_submit).performClick();
        // Captured right after the click, so the test later checks the progress dialog rather than
        // the update dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void currentVersionShowsNothing() throws Exception {
        // With newest set to "1.0.0", the check shows no dialog at all.
        assertNull(versionRow(host(), serve("1.0.0", 0)));
    }

    @Test
    public void forcedUpdateHasNoCancel() throws Exception {
        Dialog d = versionRow(host(), serve("2.0.0", 1));
        // A forced update hides the cancel button, and the dialog also cannot be cancelled.
        assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
    }
}
