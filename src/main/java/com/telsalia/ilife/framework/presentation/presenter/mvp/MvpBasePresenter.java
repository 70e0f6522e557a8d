package com.telsalia.ilife.framework.presentation.presenter.mvp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.lang.ref.WeakReference;

/**
 * Base presenter that holds its view weakly. Work that touches the view goes through
 * {@link #ifViewAttached(ViewAction)}, which silently skips it once the view is gone.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Something to run against the view while it is attached.
     */
    public interface ViewAction<V> {
        void run(@NonNull V view);
    }

    private WeakReference<V> viewRef;
    private Handler mainHandler;

    @UiThread
    @Override
    public void attachView(@NonNull V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The attached view, or null when none is attached (or it was collected).
     */
    @UiThread
    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Runs the action only while a view is attached. Network callbacks that run on a worker thread
     * are handed to the main thread, where the view may be touched.
     */
    public void ifViewAttached(@NonNull ViewAction<V> action) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(() -> ifViewAttached(action));
            return;
        }
        final V view = getView();
        if (view != null) {
            action.run(view);
        }
    }

    /**
     * @param exceptionIfViewNotAttached throw instead of skipping when no view is attached
     */
    public void ifViewAttached(boolean exceptionIfViewNotAttached, @NonNull ViewAction<V> action) {
        final V view = getView();
        if (view != null) {
            action.run(view);
        } else if (exceptionIfViewNotAttached) {
            throw new IllegalStateException("No View attached to Presenter");
        }
    }

    /**
     * Runs the task on the main thread after delayMillis. Tasks still pending are dropped when the
     * view is detached.
     */
    public void runDelayed(@NonNull Runnable task, long delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(task, delayMillis);
    }

    @UiThread
    @Override
    public void detachView() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @UiThread
    @Override
    public void destroy() {
    }

    @UiThread
    @Deprecated
    @Override
    public void detachView(boolean retainInstance) {
        detachView();
        if (!retainInstance) {
            destroy();
        }
    }
}
