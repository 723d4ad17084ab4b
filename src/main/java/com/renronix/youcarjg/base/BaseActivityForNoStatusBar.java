package com.renronix.youcarjg.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;

/**
 * Base for full-screen activities that draw their own status bar (the splash): no title bar and no
 * EmptyLayout.
 */
public abstract class BaseActivityForNoStatusBar<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    public P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        unbinder = ButterKnife.bind(this);
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attatchView(this);
        }
        initViews();
    }

    protected abstract int attachLayoutRes();

    protected abstract void createPresenter();

    protected abstract void initViews();

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        ToastUtils.showToast(e.code + "-" + e.message);
    }

    @Override
    public void hideNoData() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
