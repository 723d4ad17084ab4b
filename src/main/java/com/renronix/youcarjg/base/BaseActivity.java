/*
 * Drives a fixed onCreate order for subclasses. It inflates the layout from attachLayoutRes,
 * styles the status bar, binds views, sets the title, lets the subclass create its presenter,
 * attaches it and then calls initViews. The BaseView callbacks that presenters call map loading
 * and empty states onto EmptyLayout status codes and errors onto toasts. onDestroy detaches the
 * presenter and releases the bindings.
 */
package com.renronix.youcarjg.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.weight.EmptyLayout;
import com.renronix.youcarjg.weight.MyTitleBar;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;

/**
 * Base for activities with an optional presenter, title bar and EmptyLayout, as BaseFragment is
 * for fragments. The title bar shows the activity's label unless the subclass sets another title.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    /**
     * Set by the subclass in createPresenter. If it stays null, the attach and detach steps are
     * skipped.
     */
    public P mPresenter;
    private Unbinder unbinder;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.my_title_bar)
    public MyTitleBar myTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks up views in it.
        setContentView(attachLayoutRes());
        // An overridable hook; BaseActivityForNoStatusBar replaces it with a no-op.
        initStatusBar();
        unbinder = ButterKnife.bind(this);
        // Null when the layout has no title bar.
        if (myTitleBar != null) {
            myTitleBar.setTitle(getTitle().toString());
        }
        createPresenter();
        if (mPresenter != null) {
            // Attached before initViews, so requests started there can already call back into this
            // view.
            mPresenter.attatchView(this);
        }
        initViews();
    }

    protected void initStatusBar() {
        // White bar with dark icons; fitsSystemWindows keeps the content below the status bar.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    protected abstract int attachLayoutRes();

    protected abstract void createPresenter();

    protected abstract void initViews();

    public String getUname() {
        return MyApplication.getInstance().getProperty("user.username");
    }

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(1);
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        // HTTP status errors come as null: ExceptionHandle has handled them itself.
        if (e == null) return;
        // Joins the code and message with a dash: code 1002 with message "timeout" shows
        // "1002-timeout".
        ToastUtils.showToast(e.code + "-" + e.message);
    }

    @Override
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
        }
    }

    @Override
    public void hideNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(4);
        }
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ends streams composed with it at the lifecycle event that matches the one they were
        // subscribed in, so a request started in onCreate stops at onDestroy.
        return this.bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // After this the presenter's mView is null.
            mPresenter.detachView();
        }
        if (unbinder != null) {
            // unbind nulls the bound fields, and a second call would throw, so the guard and this
            // single call keep it to once.
            unbinder.unbind();
        }
    }
}
