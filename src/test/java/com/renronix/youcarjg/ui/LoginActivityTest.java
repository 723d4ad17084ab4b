/*
 * Drives LoginActivity through Robolectric against the stub server: the captcha loads on open and
 * again on a tap, empty fields are refused before any request, a wrong password shows the server's
 * message with a fresh captcha, and a right one opens MainActivity and keeps the user. open waits
 * until the private code_key is non-zero and the captcha ImageView has a drawable, so every test
 * begins with a captcha whose answer the server gives through captchaCode.
 */
package com.renronix.youcarjg.ui;

import android.widget.*;

import com.renronix.youcarjg.*;
import com.renronix.youcarjg.constant.SpKey;
import com.renronix.youcarjg.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity open() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> key(a) != 0 && ((ImageView) a.findViewById(R.id.login_iv_code)).getDrawable() != null);
        return a;
    }

    /**
     * code_key is private, so reflection reads it; open treats 0 as no captcha loaded yet.
     */
    private static long key(LoginActivity a) throws Exception {
        Field f = LoginActivity.class.getDeclaredField("code_key");
        f.setAccessible(true);
        return f.getLong(a);
    }

    /**
     * in holds phone, password and captcha in that order; fewer than three values throws, and
     * values past the third are ignored.
     */
    private static void submit(LoginActivity a, String... in) {
        int[] ids = {R.id.login_et_phone, R.id.login_et_pwd, R.id.login_et_code};
        for (int i = 0; i < 3; i++) ((EditText) a.findViewById(ids[i])).setText(in[i]);
        a.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void captchaLoadsOnOpenAndOnTap() throws Exception {
        LoginActivity a = open();
        ImageView iv = a.findViewById(R.id.login_iv_code);
        Object first = iv.getDrawable();
        long k = key(a);
        iv.performClick();
        // Both the key and the drawable must change, so a tap that only redraws the old captcha
        // does not pass.
        waitFor(() -> key(a) != k && iv.getDrawable() != first);
    }

    @Test
    public void emptyFieldsToast() throws Exception {
        LoginActivity a = open();
        String code = server.captchaCode(key(a));
        // Each row is user name, password, captcha and the expected toast, with exactly one field
        // empty per row.
        for (String[] c : new String[][]{{"", "123456", code, "用户名不能为空"}, {"admin", "", code, "密码不能为空"}, {"admin", "123456", "", "验证码不能为空"}}) {
            submit(a, c);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(code, server.captchaCode(key(a))); // 登录会用掉验证码：没发请求
    }

    @Test
    public void wrongLoginShowsMsgAndNewCaptcha() throws Exception {
        LoginActivity a = open();
        long k = key(a);
        submit(a, "admin", "654321", server.captchaCode(k));
        // The toast alone is not enough: a failed login must also load a new captcha, seen as a
        // changed key.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()) && key(a) != k);
        // The activity stays open and no user counts as logged in.
        assertFalse(a.isFinishing() || MyApplication.getInstance().isLogin());
    }

    @Test
    public void rightLoginOpensMain() throws Exception {
        LoginActivity a = open();
        submit(a, "admin", "123456", server.captchaCode(key(a)));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        MyApplication app = MyApplication.getInstance();
        assertEquals(1, app.getLoginUid());
        assertTrue(app.getProperty("user.avatar").endsWith("/avatar/1.png"));
        // A real token has replaced the "-1" that stands for none.
        assertNotEquals("-1", SharedPreferencesUtils.getInstance().getShared(SpKey.TOKEN));
        // A new LoginActivity fills the phone field with the name saved by the sign-in above.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) next.findViewById(R.id.login_et_phone)).getText().toString());
    }
}
