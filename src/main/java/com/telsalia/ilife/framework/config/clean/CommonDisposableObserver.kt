/*
 * Base RxJava observer whose callbacks, errors included, do nothing, so subclasses override only
 * what they need.
 */
package com.telsalia.ilife.framework.config.clean

import io.reactivex.observers.DisposableObserver

abstract class CommonDisposableObserver<T> : DisposableObserver<T>() {
    override fun onNext(t: T) {
        //nothing...
    }

    override fun onComplete() {
        //nothing...
    }

    override fun onError(e: Throwable) {
        //nothing...
    }
}
