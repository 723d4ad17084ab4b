/*
 * Base fragment for screens that inflate a layout once, bind its views, create and attach a
 * presenter, and implement BaseView so presenters can drive loading, empty and error states.
 * onCreateView builds all of this on its first call and caches the view. onDestroy detaches the
 * presenter and releases the bindings. The optional empty layout shows loading, no-data and retry
 * states, and MyApplication supplies login state and user properties.
 */
package com.renronix.youcarjg.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.model.DialogModel;
import com.renronix.youcarjg.ui.LoginActivity;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.weight.CustomDialog;
import com.renronix.youcarjg.weight.EmptyLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;

import io.reactivex.ObservableTransformer;

public abstract class BaseFragment<P extends BasePresenter> extends RxAppCompatDialogFragment implements BaseView, EmptyLayout.OnRetryListener {
    private View view;
    public P mPresenter;
    private Unbinder unbinder;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; later calls, such as when the fragment returns from the
        // back stack, get the same cached view without rebinding or creating a second presenter.
        if (view == null) {
            view = inflater.inflate(attachLayoutRes(), container, false);
            // Binding comes before createPresenter and initViews so bound fields, including
            // mEmptyLayout, are already set when subclasses use them.
            unbinder = ButterKnife.bind(this, view);
            createPresenter();
            // createPresenter may leave mPresenter null, in which case attaching is skipped
            // instead of failing.
            if (mPresenter != null) {
                mPresenter.attatchView(this);
            }
            // initViews runs after the presenter is attached, so subclasses may start requests
            // from it.
            initViews();
        }
        return view;
    }

    protected abstract void createPresenter();

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    /**
     * 判断 空字符串
     */
    public boolean isEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    public String getAvatar() {
        // User details are read from MyApplication properties by key, e.g. "user.avatar" for the
        // avatar.
        return MyApplication.getInstance().getProperty("user.avatar");
    }

    public String getUname() {
        return MyApplication.getInstance().getProperty("user.username");
    }

    public String getRealStatus() {
        return MyApplication.getInstance().getProperty("user.realname_status");
    }

    @Override
    public void showLoading() {
        // empty_layout is bound as optional, so a layout without it leaves this field null and
        // these state calls do nothing.
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(1);
        }
    }

    public boolean isLogin() {
        return MyApplication.getInstance().isLogin();
    }

    public void cleanLoginInfo() {
        MyApplication.getInstance().cleanLoginInfo();
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    public void toLogin() {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setContent("您尚未登录，请先登录");
        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
        // Clicking the dialog starts LoginActivity from the hosting activity.
        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        // HTTP status errors come as null: ExceptionHandle has handled them itself.
        if (e == null) return;
        // For example, code 1001 with message "解析错误" shows the toast "1001-解析错误".
        ToastUtils.showToast(e.code + "-" + e.message);
    }

    @Override
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
            // This fragment implements EmptyLayout.OnRetryListener and registers itself as the
            // retry handler.
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void hideNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(4);
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls destoryDialog on the activity's CustomDialog each time the fragment pauses.
        CustomDialog.getInstance(getActivity()).destoryDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Because the view is kept across onCreateView calls, bindings are released here in
        // onDestroy rather than when the view goes away; unbinder is null if no view was ever
        // created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
