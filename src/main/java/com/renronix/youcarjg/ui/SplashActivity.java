/*
 * Shows a full-screen splash image, loaded with Glide, and fades it from 0.8 to 1.0 alpha over
 * 1000 ms. When the fade ends it opens MainActivity if a user is logged in and LoginActivity
 * otherwise, then finishes itself. If the splash asset is a GIF, it plays only once. onStop and
 * onDestroy cancel the fade, and onDestroy also detaches its listener.
 */
package com.renronix.youcarjg.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivityForNoStatusBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 项目名称：YouCar
 * 类描述:闪屏
 */
public class SplashActivity extends BaseActivityForNoStatusBar {

    @BindView(R.id.splash_img)
    ImageView img;
    private String adImg;
    private ObjectAnimator alphaAnimIn;
    /**
     * ObjectAnimator resolves this property name to the view's setAlpha.
     */
    private static final String ANIMATOR_STYLE = "alpha";
    private static final int ANIMATOR_DURATION = 1 * 1000;
    private static final float ANIMATOR_VALUE_START = 0.8f;
    private static final float ANIMATOR_VALUE_END = 1.0f;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明状态栏，不写默认也是透明色；
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();

        Glide.with(this).load(R.mipmap.icon_splash).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's default behavior.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Only GIF results are changed: their loop count is set to 1 so the animation
                // plays once. Returning false still lets Glide put the resource into img itself.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    gifDrawable.setLoopCount(1);//播放一次gif
                }
                return false;
            }
        }).into(img);
        alphaAnimIn = ObjectAnimator.ofFloat(img, ANIMATOR_STYLE, ANIMATOR_VALUE_START, ANIMATOR_VALUE_END);
        alphaAnimIn.setDuration(ANIMATOR_DURATION);
        alphaAnimIn.start();
        // Attaching the listener after start still works, because the end arrives on a later frame
        // of the main thread.
        alphaAnimIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reached when the 1000 ms fade completes, and also when a running fade is
                // cancelled, since Android's Animator.cancel delivers onAnimationEnd to listeners
                // as well.
                setJumpToMain();
            }
        });
    }

    // 页面跳转流程处理
    private void setJumpToMain() {
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != alphaAnimIn) {
            // Cancelling a fade that is still running triggers onAnimationEnd, so leaving the
            // splash early still goes on to setJumpToMain; a fade that has already ended is not
            // affected.
            alphaAnimIn.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != alphaAnimIn) {
            alphaAnimIn.cancel();
            // Listeners are removed after cancel, so a cancel here can still reach setJumpToMain
            // if the fade was running; clearing them and the field then releases the activity
            // reference held by the listener.
            alphaAnimIn.removeAllListeners();
            alphaAnimIn = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
