package com.renronix.youcarjg;

import android.os.Looper;

import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.ImgCodeModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.utils.CustomUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on a free loopback port and points the app at it; helpers to wait for
 * the io/main thread hops of the app's requests and to sign in through the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty(AppConfig.SERVER_PROPERTY, server.url());
    }

    /** App singletons outlive a Robolectric test: drop the ones that hold the last test's state. */
    @Before
    public void resetSingletons() throws Exception {
        for (String[] f : new String[][]{{"com.renronix.youcarjg.utils.SharedPreferencesUtils", "instance"}, {"com.renronix.youcarjg.utils.UpdateManager", "updateManager"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // isFastClick's last click outlives the test, while the clock starts again
        Field last = CustomUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Signs in as the given user through MyLoader and MyApplication.saveUserInfo, as LoginActivity does. */
    public static LoginBean signIn(String name, String password) throws Exception {
        final ImgCodeModel[] code = new ImgCodeModel[1];
        new MyLoader().getCode("login").subscribe(json -> code[0] = new Gson().fromJson(json, ImgCodeModel.class));
        waitFor(() -> code[0] != null);
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        params.put("captcha", server.captchaCode(code[0].getData().getCaptcha_key()));
        params.put("captcha_key", code[0].getData().getCaptcha_key());
        final LoginBean[] bean = new LoginBean[1];
        new MyLoader().loginByPwd(params).subscribe(b -> bean[0] = b);
        waitFor(() -> bean[0] != null);
        if (bean[0].getCode() == 1) MyApplication.getInstance().saveUserInfo(bean[0].getData());
        return bean[0];
    }
}
