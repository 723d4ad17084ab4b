/*
 * A lazily created, process-wide event bus over a PublishSubject. toObservable filters the stream
 * to one event class, and subscribers receive only events emitted after they subscribe.
 */
package com.renronix.youcarjg.callback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：toObservable 按类型订阅事件
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * toSerialized lets several threads emit without breaking the subject's one-at-a-time
     * contract.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking; volatile on instance makes the fully built object visible to
        // other threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
