/*
 * Hosts the app's four bottom tabs and switches between them by hiding every fragment in one
 * transaction and then adding or showing the chosen one in a second. The fragment fields survive
 * recreation through the saved-state bundle, so restored fragments are reused rather than added
 * again. On each resume it re-registers the logged-in user's uid as the JPush alias until the
 * callback stores a matching "alias" preference. It also refreshes a timer-driven uid marker while
 * logged in, and it hides the soft keyboard when a touch lands outside the focused EditText.
 * Everything it starts is torn down in onDestroy.
 */
package com.renronix.youcarjg.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jzvd.Jzvd;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.ActivityCollector;
import com.renronix.youcarjg.callback.MsgEvent;
import com.renronix.youcarjg.callback.RxBus;
import com.renronix.youcarjg.ui.index.CompanyFragment;
import com.renronix.youcarjg.ui.index.DocumentFragment;
import com.renronix.youcarjg.ui.index.HomeFragment;
import com.renronix.youcarjg.ui.index.UcenterFragment;
import com.renronix.youcarjg.utils.RxTimer;
import com.renronix.youcarjg.utils.SharedPreferencesUtils;
import com.renronix.youcarjg.utils.TLog;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.utils.UpdateManager;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Set;

public class MainActivity extends RxAppCompatActivity {

    HomeFragment homeFragment;
    CompanyFragment companyFragment;
    DocumentFragment documentFragment;
    UcenterFragment ucenterFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Each Disposable handed to initRxBus's observer is collected here, so onDestroy can end all
     * of them with one dispose call.
     */
    private CompositeDisposable compositeDisposable;//使用它打个总包，结束销毁时候统一解绑

    private static final String HOME_FRAGMENT_KEY = "homeFragment";
    private static final String COMPANY_FRAGMENT_KEY = "companyFragment";
    private static final String DOCUMENT_FRAGMENT_KEY = "documentFragment";
    private static final String UCENTER_FRAGMENT_KEY = "ucenterFragment";
    @BindView(R.id.main_tv1)
    TextView mainTv;
    @BindView(R.id.main_tv2)
    TextView companyTv;
    @BindView(R.id.main_tv3)
    TextView documentTv;
    @BindView(R.id.main_tv4)
    TextView ucenterTv;

    /**
     * The only message code mHandler acts on; any other what value is just logged.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Login uid last recorded by the timer tick; onResume returns early when it still equals the
     * current login uid, so the timer is not restarted on every resume.
     */
    private int uid;
    private RxTimer timer;
    private long curTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the collector never holds a destroyed
        // instance.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //透明状态栏，不写默认也是透明色；
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
        .autoStatusBarDarkModeEnable(true, 0.2f).statusBarColor(R.color.white)
                .init();
        compositeDisposable = new CompositeDisposable();
        //初始化fragment
        if (savedInstanceState != null) {
            // Keeping references to the fragments the manager restored lets resetTheme hide them;
            // with null fields, switchFragment would add fresh copies on top of the restored ones
            // in the same container.
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            companyFragment = (CompanyFragment) getSupportFragmentManager().getFragment(savedInstanceState, COMPANY_FRAGMENT_KEY);
            documentFragment = (DocumentFragment) getSupportFragmentManager().getFragment(savedInstanceState, DOCUMENT_FRAGMENT_KEY);
            ucenterFragment = (UcenterFragment) getSupportFragmentManager().getFragment(savedInstanceState, UCENTER_FRAGMENT_KEY);
        }

        fm = getSupportFragmentManager();
        // Every creation opens on the home tab, including after recreation, where the restored
        // home fragment is shown and the other restored fragments are hidden.
        switchFragment(mainTv);

        initRxBus();

        // Created once here because onResume calls timer.interval without a null check.
        if (timer == null) timer = new RxTimer();
        UpdateManager.getInstance().setContext(this).start();
    }

    private void initRxBus() {
        RxBus.getInstance().toObservable(MsgEvent.class)
                .subscribe(new Observer<MsgEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription in onSubscribe ties it to
                        // compositeDisposable, so it ends when onDestroy disposes the bundle.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MsgEvent tag) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.main_tv1, R.id.main_tv2, R.id.main_tv3, R.id.main_tv4})
    public void bottomOnClick(View view) {
        switchFragment(view);
    }


    private void switchFragment(View view) {
        // Must run before beginTransaction below, since resetTheme reuses the ft field for its own
        // hide transaction and commits it; the show or add transaction is then a separate commit.
        resetTheme();//切换页面前调用一次重置主题(modify:然后切换不同的主题)
        ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.main_tv1:
                // A tab's fragment is created and added to main_contaion only the first time that
                // tab is chosen; afterwards it is just shown again, keeping its state.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.main_contaion, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                Drawable drawable = getDrawable(R.drawable.tab1);
                mainTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                mainTv.setTextColor(getResources().getColor(R.color.themeTv));
                break;
            case R.id.main_tv2:
                if (companyFragment == null) {
                    companyFragment = new CompanyFragment();
                    ft.add(R.id.main_contaion, companyFragment);
                } else {
                    ft.show(companyFragment);
                }
                Drawable drawable2 = getDrawable(R.drawable.tab2);
                companyTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                companyTv.setTextColor(getResources().getColor(R.color.themeTv));
                break;
            case R.id.main_tv3:
                if (documentFragment == null) {
                    documentFragment = new DocumentFragment();
                    ft.add(R.id.main_contaion, documentFragment);
                } else {
                    ft.show(documentFragment);
                }
                Drawable drawable3 = getDrawable(R.drawable.tab3);
                documentTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
                documentTv.setTextColor(getResources().getColor(R.color.themeTv));
                break;
            case R.id.main_tv4:
                if (ucenterFragment == null) {
                    ucenterFragment = new UcenterFragment();
                    ft.add(R.id.main_contaion, ucenterFragment);
                } else {
                    ft.show(ucenterFragment);
                }
                Drawable drawable4 = getDrawable(R.drawable.tab5);
                ucenterTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
                ucenterTv.setTextColor(getResources().getColor(R.color.themeTv));
                break;
        }
        // Allowing state loss lets a tab switch go through even after onSaveInstanceState has run,
        // instead of throwing; such a change may be missing after restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 方法描述：切换fragment线性管理，预先都全部隐藏,全部图标颜色重置
     */
    private void resetTheme() {
        ft = fm.beginTransaction();
        Drawable drawable = getResources().getDrawable(R.drawable.tab11);
        Drawable drawable2 = getResources().getDrawable(R.drawable.tab22);
        Drawable drawable3 = getResources().getDrawable(R.drawable.tab33);
        Drawable drawable4 = getResources().getDrawable(R.drawable.tab55);

        mainTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mainTv.setTextColor(getResources().getColor(R.color.grey_999));
        companyTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        companyTv.setTextColor(getResources().getColor(R.color.grey_999));
        documentTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        documentTv.setTextColor(getResources().getColor(R.color.grey_999));
        ucenterTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        ucenterTv.setTextColor(getResources().getColor(R.color.grey_999));
        // Only fragments that already exist are hidden, so at first launch this transaction hides
        // nothing.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (companyFragment != null) {
            ft.hide(companyFragment);
        }
        if (documentFragment != null) {
            ft.hide(documentFragment);
        }
        if (ucenterFragment != null) {
            ft.hide(ucenterFragment);
        }
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys must match the ones read in onCreate; tabs never opened stay null and are skipped.
        if (homeFragment != null) getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
        if (companyFragment != null) getSupportFragmentManager().putFragment(outState, COMPANY_FRAGMENT_KEY, companyFragment);
        if (documentFragment != null) getSupportFragmentManager().putFragment(outState, DOCUMENT_FRAGMENT_KEY, documentFragment);
        if (ucenterFragment != null) getSupportFragmentManager().putFragment(outState, UCENTER_FRAGMENT_KEY, ucenterFragment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starting at 0 makes the first back press always fall into the toast branch, since the
     * current time is far more than 2000 ms past zero.
     */
    long firstTime = 0;

    /**
     * A video in full screen takes the press first. Otherwise two presses within 2000 ms finish
     * the activity, and a slower second press shows the hint again and restarts the 2000 ms window.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            firstTime = currentTime;
        } else {
            // 退出
            finish();
        }
    }


    /**
     * Lets code outside the activity compose RxLifecycle's bindToLifecycle into its own streams,
     * so they end with this activity's lifecycle.
     */
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 已登录且别名与当前用户不一致时重新设置推送别名
        if (MyApplication.getInstance().getLoginUid() != 0) {
            // Example: login uid 42 with stored alias "41" (or none) posts a message carrying
            // "42"; once the callback stores "42", later resumes send nothing.
            if (!String.valueOf(MyApplication.getInstance().getLoginUid()).equals(SharedPreferencesUtils.getInstance().getShared("alias"))) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, String.valueOf(MyApplication.getInstance().getLoginUid())));
            }
        }

        if (MyApplication.getInstance().isLogin()) {
            if (uid == MyApplication.getInstance().getLoginUid()) {
                return;
            }
            // Seconds, not milliseconds: the millisecond clock is divided by 1000.
            curTime = System.currentTimeMillis() / 1000;//获取当前的时间戳；
            // The tick copies the login uid into uid, which is what later makes onResume return
            // early for the same user.
            timer.interval(3000, 5 * 60 * 1000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    uid = MyApplication.getInstance().getLoginUid();
                }
            });
        } else {
            // On logout the timer stops and uid resets to 0, so the next login that is not uid 0
            // passes the equality check and restarts the timer.
            if (timer != null) timer.cancel();
            uid = 0;
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = null;
            // Code 0 stores the alias so onResume's comparison stops resending it; code 6002
            // retries the same alias after 60000 ms through mHandler; any other code is only
            // logged and not retried.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    TLog.error(logs);
                    // 建议这里往 SharePreference 里写一个成功设置的状态
                    SharedPreferencesUtils.getInstance().addShared("alias", alias);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    TLog.error(logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    TLog.error(logs);
            }
        }
    };


    /**
     * Created on the main thread with the activity, so the no-argument Handler uses the main
     * looper, and both the immediate and the delayed alias requests run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    TLog.error("Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    TLog.error("Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 点击EditText以外的区域EditText失去焦点,同时关闭虚拟键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling is done only on ACTION_DOWN, and that event still continues to the
        // normal dispatch afterwards so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //当前获取焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                v.clearFocus();
                //关闭键盘
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘.否则触发EditText的点击事件
     */

    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Only an EditText with focus can trigger hiding; a null or non-EditText focus returns
        // false.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at (100,200) sized 300x50 covers (100,200)-(400,250); a touch at (150,220)
            // returns false, and one at (150,300) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // A pending alias retry must not keep this activity alive.
        mHandler.removeCallbacksAndMessages(null);
        // Ends the RxBus subscription added in initRxBus.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (timer != null) {
            timer.cancel();
            // Nulling the timer is what onCreate's null check relies on when a new instance is set
            // up.
            timer = null;
        }
        // Pairs with setContext(this) in onCreate on the UpdateManager singleton.
        UpdateManager.getInstance().clear();
    }
}
