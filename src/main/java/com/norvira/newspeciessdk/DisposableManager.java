/*
 * Gathers RxJava subscriptions in one CompositeDisposable so their owner can cancel all of them
 * with a single call.
 */
package com.norvira.newspeciessdk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * RxJava 订阅管理
 */

public class DisposableManager {
    private CompositeDisposable disposables;

    public DisposableManager() {
        this.disposables = new CompositeDisposable();
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposables added after this call are disposed at once.
     */
    public void dispose() {
        disposables.dispose();
    }

}
