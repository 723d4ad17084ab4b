/*
 * Drives the app end to end under Robolectric against the server provided by AppTestBase: it
 * starts SplashActivity, follows it to the login screen, logs in using the captcha answer the
 * server supplies, then visits the next screen's four tabs. Each hop reads the intent the previous
 * activity started and builds that activity with it, and each screen is printed as the visible
 * texts, chart values and image sizes in its view tree. Real sleeps give background work time to
 * finish, and idleFor then runs whatever it posted to the paused main looper.
 */
package com.renronix.youcarjg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronix.youcarjg.ui.SplashActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stub server, then the manifest's launcher activity hosted by
 * Robolectric; prints each screen it reaches and its texts. Not a test: surefire runs it only by name.
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("stub server: " + server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash screen is not printed again here; the login screen is printed only once its
        // captcha image has loaded.
        Activity login = follow(splash, false);
        // code_key is read from the login activity by reflection so the server can return the
        // matching captcha answer.
        Field key = login.getClass().getDeclaredField("code_key");
        key.setAccessible(true);
        ImageView captcha = login.findViewById(R.id.login_iv_code);
        waitFor(() -> captcha.getDrawable() != null);
        show(login);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("admin");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.login_et_code)).setText(server.captchaCode(key.getLong(login)));
        System.out.println("-- tap 登录 as admin");
        login.findViewById(R.id.login_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow can then consume it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = follow(login, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog showing over the main screen is printed and then dismissed before the tabs are
        // visited.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over MainActivity");
            print(dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
        for (int tab : new int[]{R.id.main_tv1, R.id.main_tv2, R.id.main_tv3, R.id.main_tv4}) {
            TextView label = main.findViewById(tab);
            System.out.println("-- tap tab " + label.getText());
            label.performClick();
            // Each tab gets real time for its requests, then main-looper time to render the
            // results.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(main);
        }
    }

    private Activity follow(Activity from, boolean print) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent's component names the activity class, which is built with that same intent so
        // its extras reach it.
        Activity to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return print ? show(to) : to;
    }

    private Activity show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private void print(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint, so blank input fields still print something.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) System.out.println("   " + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof PieChart && ((PieChart) view).getData() != null) {
            for (PieEntry e : ((PieChart) view).getData().getDataSet().getEntries()) System.out.println("   PieChart: " + e.getLabel() + " " + e.getData());
        } else if (view instanceof BarChart && ((BarChart) view).getData() != null) {
            for (BarDataSet set : ((BarChart) view).getData().getDataSets()) {
                StringBuilder bars = new StringBuilder("   BarChart: " + set.getLabel());
                for (BarEntry e : set.getEntries()) bars.append(' ').append(e.getY());
                System.out.println(bars);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ImageView iv = (ImageView) view;
            System.out.println("   " + view.getClass().getSimpleName() + ": image " + iv.getDrawable().getIntrinsicWidth() + "x" + iv.getDrawable().getIntrinsicHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
