package com.renronix.youcarjg.base;

/**
 * Base for full-screen activities that set up their own status bar (the splash).
 */
public abstract class BaseActivityForNoStatusBar<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    protected void initStatusBar() {
        // 全屏页面在 initViews 中自行设置状态栏
    }
}
