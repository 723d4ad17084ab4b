/*
 * Checks where SplashActivity leads once its delay has run: to LoginActivity when no user is
 * saved, and to MainActivity after saveUserInfo has stored one. It does not extend AppTestBase, so
 * no stub server runs and nothing is fetched.
 */
package com.renronix.youcarjg.ui;

import android.content.Intent;
import android.os.Looper;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.model.LoginBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs the main-looper tasks due within two seconds; by then the splash must be finishing, and
     * the intent it started is returned.
     */
    private Intent afterFade() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void nobodySignedInLeadsToLogin() {
        assertEquals(LoginActivity.class.getName(), afterFade().getComponent().getClassName());
    }

    @Test
    public void savedUserLeadsToMain() {
        // A minimal user (uid 7, name admin, token "t") is enough to count as signed in.
        MyApplication.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":7,\"username\":\"admin\",\"token\":\"t\"}", LoginBean.DataBean.class));
        assertEquals(MainActivity.class.getName(), afterFade().getComponent().getClassName());
    }
}
