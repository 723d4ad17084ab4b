/*
 * Signs in before each test and opens MainActivity in touch mode, then waits for the dialog its
 * start-up version check shows, so that request does not leak into the next test. The tests cover
 * the alias set at start, the four bottom tabs with their colours, icons and fragments, the back
 * button's two-press exit after a fullscreen video, and hiding the keyboard when a touch lands
 * outside the company page's search box. They read MainActivity's fields homeFragment,
 * companyFragment, documentFragment, ucenterFragment and firstTime directly.
 */
package com.renronix.youcarjg.ui;

import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renronix.youcarjg.*;
import com.renronix.youcarjg.utils.SharedPreferencesUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void open() throws Exception {
        signIn("admin", "123456");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // 手指操作的屏幕：窗口在触摸模式下打开
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 启动即查版本：等到弹框，请求不漏进下个测试
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void startSetsAliasAndChecksVersion() throws Exception {
        // The alias saved in preferences is "1", the uid the admin sign-in gets.
        waitFor(() -> "1".equals(SharedPreferencesUtils.getInstance().getShared("alias")));
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void tabsShowTheirFragment() {
        int[] tabs = {R.id.main_tv1, R.id.main_tv2, R.id.main_tv3, R.id.main_tv4};
        int[] on = {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab5};
        int[] off = {R.drawable.tab11, R.drawable.tab22, R.drawable.tab33, R.drawable.tab55};
        // Tab indexes visited in turn: the first step checks the starting tab without a click, and
        // the last goes back to tab 1 to see that its fragment is reused.
        int[] order = {0, 1, 3, 2, 1};
        Fragment company = null;
        for (int n = 0; n < order.length; n++) {
            int i = order[n];
            if (n > 0) main.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            // The fragments are read again after each click, since they can still be null until
            // their tab is first shown.
            Fragment[] f = {main.homeFragment, main.companyFragment, main.documentFragment, main.ucenterFragment};
            if (n == 1) company = f[1];
            for (int j = 0; j < 4; j++) {
                TextView tv = main.findViewById(tabs[j]);
                // Only the selected tab gets themeTv; all others are grey_999.
                assertEquals(main.getColor(i == j ? R.color.themeTv : R.color.grey_999), tv.getCurrentTextColor());
                // Index 1 of getCompoundDrawables is the top drawable; the selected tab shows its
                // "on" icon and the others their "off" one.
                assertEquals(i == j ? on[j] : off[j], shadowOf(tv.getCompoundDrawables()[1]).getCreatedFromResId());
                // A fragment is checked only when its tab is selected or it already exists: the
                // selected one must be visible, any other created one hidden.
                if (i == j || f[j] != null) assertEquals(i == j, f[j].isVisible());
            }
        }
        assertSame(company, main.companyFragment); // 再回来还是原来那个
    }

    @Test
    public void backTwiceExits() {
        Jzvd.startFullscreenDirectly(main, JzvdStd.class, server.url() + "files/v.mp4", "");
        // The fullscreen player takes this press, so the exit count has not started yet.
        main.onBackPressed(); // 全屏的视频先退出全屏，不算一下
        assertNull(Jzvd.CURRENT_JZVD);
        main.onBackPressed();
        // Moving firstTime back 2001 ms puts the last press more than 2000 ms ago, so the next
        // press starts over and shows a second toast instead of exiting.
        main.firstTime -= 2001; // 上一下已是 2 s 前：再提示
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press comes right after the last toast, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // 企业页的搜索框：点一下弹出键盘，框内再按不收，点下方列表收起
    @Test
    public void touchOutsideEditTextHidesKeyboard() throws Exception {
        main.findViewById(R.id.main_tv2).performClick();
        // The company list has finished loading once empty_progress is no longer visible.
        waitFor(() -> main.companyFragment.getView().findViewById(R.id.empty_progress).getVisibility() != View.VISIBLE);
        EditText box = main.findViewById(R.id.search_src_text);
        InputMethodManager imm = main.getSystemService(InputMethodManager.class);
        int[] at = new int[2], list = new int[2];
        box.getLocationInWindow(at);
        main.findViewById(R.id.company_rv).getLocationInWindow(list);
        // A down and up 10 px inside the box focus it and bring up the soft keyboard.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(main).setCurrentFocus(main.getWindow().getDecorView().findFocus()); // Robolectric 的 getCurrentFocus 只返回设给它的
        // The first touch lands in the box and keeps focus and keyboard; the second lands on the
        // list below and must clear both.
        for (int y : new int[]{at[1] + 10, list[1] + 10}) {
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
            assertEquals(y == at[1] + 10, box.isFocused());
            assertEquals(y == at[1] + 10, shadowOf(imm).isSoftInputVisible());
        }
    }
}
