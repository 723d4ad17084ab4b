/*
 * Loads chart data for the home view. It builds the request through MyLoader, ties it to the
 * view's lifecycle and shows loading while the request runs. It then passes either the ChartsModel
 * or the handled error back to the view.
 */
package com.renronix.youcarjg.presenter;

import com.renronix.youcarjg.base.BasePresenter;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.ChartsModel;
import com.renronix.youcarjg.presenter.contract.HomeContract;

import io.reactivex.functions.Consumer;

/**
 * 首页统计图：type 为 w/p/k，cid 为企业 id（0 为全部）
 */
public class HomePresenter extends BasePresenter<HomeContract.View> {

    public void getCharts(String type, String cid) {
        // mView must be attached, because it is dereferenced as soon as the chain is built.
        new MyLoader().getCharts(type, cid)
                .compose(mView.<ChartsModel>bindLifecycle())
                .doOnSubscribe(disposable -> mView.showLoading())
                .doFinally(() -> mView.hideLoading())
                .subscribe(new Consumer<ChartsModel>() {
                    @Override
                    public void accept(ChartsModel chartsModel) throws Exception {
                        mView.loadCharts(chartsModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ExceptionHandle converts the throwable, and showErr ignores a null
                        // result.
                        mView.showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
