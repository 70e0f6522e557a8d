package com.telsalia.ilife.framework.config.clean;

import com.telsalia.ilife.framework.config.KExecutor;
import com.telsalia.ilife.framework.config.clean.executor.MainThread;
import com.telsalia.ilife.framework.config.clean.executor.PostExecutionThread;
import com.telsalia.ilife.framework.config.clean.executor.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A unit of business logic (clean architecture interactor). The observable a subclass builds is
 * subscribed on the thread executor and observed on the post-execution thread (the main thread by
 * default). Each execution's disposable is kept until {@link #clear()} or {@link #dispose()}.
 *
 * @param <T>      result type
 * @param <Params> request type; may be null
 */
public abstract class UseCase<T, Params> {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private CompositeDisposable disposables;

    public UseCase() {
        this(KExecutor.INSTANCE.getExecutor(), MainThread.getInstance());
    }

    public UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Builds the observable that does the work for one execution.
     */
    public abstract Observable<T> buildUseCaseObservable(Params params);

    public void execute(DisposableObserver<T> observer, Params params) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        Observable<T> observable = buildUseCaseObservable(params);
        if (observable == null) {
            observer.onError(new NullPointerException("buildUseCaseObservable returned null"));
            return;
        }
        observable = observable
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler());
        addDisposable(observable.subscribeWith(observer));
    }

    public void execute(DisposableObserver<T> observer) {
        execute(observer, null);
    }

    /**
     * Disposes the running executions; the use case can be executed again afterwards.
     */
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Disposes the running executions; a later execute starts a fresh set.
     */
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }
}
