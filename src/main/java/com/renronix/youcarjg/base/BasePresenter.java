/*
 * Holds one view reference between attatchView and detachView, and mView is null after detach.
 */
package com.renronix.youcarjg.base;

/**
 * 持有界面的 Presenter，界面销毁时解绑
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attatchView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
