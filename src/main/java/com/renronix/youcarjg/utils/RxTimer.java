/*
 * Runs a callback on the Android main thread, either once after a delay (timer) or repeatedly
 * (interval). The latest subscription is kept in one Disposable field so cancel can stop it. Each
 * new timer or interval replaces that field, so cancel stops only the most recent one.
 */
package com.renronix.youcarjg.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimer {
    private Disposable mDisposable;

    /**
     * Fires once: after the delay the action receives 0, then completion disposes the subscription
     * through cancel.
     */
    public void timer(long milliseconds, final RxAction rxAction) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * Emits 0, 1, 2 and so on, the first after milliseconds and each next one interval later. For
     * example, 1000 and 500 fire at 1.0 s, 1.5 s and 2.0 s. It never completes, so only cancel
     * stops it.
     */
    public void interval(long milliseconds, long interval, final RxAction rxAction) {
        Observable.interval(milliseconds, interval, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cancel() {
        // These checks make cancel do nothing before any subscription exists and on repeated
        // calls.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    public interface RxAction {
        void action(long number);
    }
}
