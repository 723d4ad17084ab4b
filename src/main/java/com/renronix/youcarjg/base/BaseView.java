/*
 * Contract between presenters and screens: loading, empty, error and refresh display, an error
 * toast, a context, and a transformer that ties streams to the view's lifecycle.
 */
package com.renronix.youcarjg.base;

import android.content.Context;

import com.renronix.youcarjg.http.ExceptionHandle;

import io.reactivex.ObservableTransformer;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showErr(ExceptionHandle.ResponeThrowable e);

    void showNoData();

    void hideNoData();

    void finishRefresh();

    void showErrorMsg(String msg);

    Context getContext();

    <T> ObservableTransformer<T, T> bindLifecycle();
}
