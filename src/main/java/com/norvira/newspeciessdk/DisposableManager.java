package com.norvira.newspeciessdk;

import io.reactivex.disposables.a;
import io.reactivex.disposables.b;

/**
 * RxJava 订阅管理
 */

public class DisposableManager {
    /**
     * add() and dispose() always act on this one container, created once in the constructor and
     * never replaced.
     */
    private a disposables;

    public DisposableManager() {
        this.disposables = new a();
    }

    public void add(b disposable) {
        disposables.a(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }

}
