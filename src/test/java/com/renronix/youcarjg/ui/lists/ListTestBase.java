package com.renronix.youcarjg.ui.lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renronix.youcarjg.AppTestBase;
import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hosts a list screen signed in, drives its filters as a user does and waits for each reload. */
abstract class ListTestBase extends AppTestBase {
    View root;
    Activity activity;

    @Before
    public void signedIn() throws Exception {
        signIn("admin", "123456");
    }

    void host(Fragment f) throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        show(a);
    }

    void show(Activity a) throws Exception {
        activity = a;
        root = a.getWindow().getDecorView();
        settle();
    }

    /** Waits until the EmptyLayout has left its loading state. */
    void settle() throws Exception {
        waitFor(() -> root.findViewById(R.id.empty_progress).getVisibility() != View.VISIBLE);
    }

    RecyclerView rv() {
        View v = root.findViewById(R.id.company_rv);
        return (RecyclerView) (v != null ? v : root.findViewById(R.id.feedback_rv));
    }

    SmartRefreshLayout srl() {
        View v = root.findViewById(R.id.company_smart_refresh);
        return (SmartRefreshLayout) (v != null ? v : root.findViewById(R.id.feedback_smart_refresh));
    }

    /** The titles (item_name) of the rows the adapter holds. */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv().getAdapter().getItemCount(); i++) names.add(text(row(i), R.id.item_name));
        return names;
    }

    View row(int i) {
        RecyclerView rv = rv();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(root, id);
    }

    int color(int i) {
        return ((TextView) row(i).findViewById(R.id.item_status)).getCurrentTextColor();
    }

    /** Taps a button of row i and returns the screen it starts (null if none). */
    Intent tap(int i, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(i).findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the option picker of a filter and picks the label once it is offered. */
    void pick(int filter, String label) throws Exception {
        waitFor(() -> {
            root.findViewById(filter).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            int i = Arrays.asList(shadowOf(d).getItems()).indexOf(label);
            if (i < 0) d.dismiss();
            else shadowOf(d).clickOnItem(i);
            return i >= 0;
        });
        settle();
    }

    /** Picks a row of FilterTimePopUpWindow (0 全部, 1 今天, 2 最近一周, 3 最近一个月 ...). */
    void time(int position) throws Exception {
        root.findViewById(R.id.screen_time).performClick();
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getChildAt(position).performClick();
        settle();
    }

    void search(String query) throws Exception {
        ((SearchView) root.findViewById(R.id.searchView)).setQuery(query, true);
        settle();
    }

    /** Signed out, a pull fails (401) and closes its footer; signed in again, a pull brings the rows after the old ones. */
    List<String> pullAgainAfterAFailedPull() throws Exception {
        List<String> before = names();
        MyApplication.getInstance().cleanLoginInfo();
        assertTrue(pull(true));
        assertEquals(before, names());
        signIn("admin", "123456");
        assertTrue(pull(true));
        assertEquals(before, names().subList(0, before.size()));
        return names().subList(before.size(), names().size());
    }

    /** Pulls up (load-more) or down (refresh) as SmartRefreshLayout does; false when it is turned off. */
    boolean pull(boolean more) throws Exception {
        boolean started = more ? srl().autoLoadMore() : srl().autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started;
    }
}
