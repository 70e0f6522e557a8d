// Stand-in for AndroidX LoaderManager internals (not served here): each loader lives in a LiveData held by a ViewModel of the owner.
package androidx.loader.app;

import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.loader.content.Loader;

class LoaderManagerImpl extends LoaderManager {
    private final LifecycleOwner mOwner;
    private final LoaderViewModel mViewModel;

    static class LoaderInfo<D> extends MutableLiveData<D> implements Loader.OnLoadCompleteListener<D> {
        final int mId;
        final Bundle mArgs;
        final Loader<D> mLoader;
        LifecycleOwner mOwner;
        LoaderObserver<D> mObserver;

        LoaderInfo(int id, Bundle args, Loader<D> loader) {
            mId = id;
            mArgs = args;
            mLoader = loader;
            loader.registerListener(id, this);
        }

        @Override
        protected void onActive() {
            mLoader.startLoading();
        }

        @Override
        protected void onInactive() {
            mLoader.stopLoading();
        }

        void setCallback(LifecycleOwner owner, LoaderCallbacks<D> callback) {
            LoaderObserver<D> observer = new LoaderObserver<>(mLoader, callback);
            if (mObserver != null) removeObserver(mObserver);
            mOwner = owner;
            mObserver = observer;
            observe(owner, observer);
        }

        void destroy() {
            mLoader.cancelLoad();
            mLoader.abandon();
            if (mObserver != null) {
                removeObserver(mObserver);
                if (mObserver.mDelivered) mObserver.mCallback.onLoaderReset(mLoader);
            }
            mLoader.unregisterListener(this);
            mLoader.reset();
        }

        @Override
        public void onLoadComplete(Loader<D> loader, D data) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(data);
            } else {
                postValue(data);
            }
        }
    }

    static class LoaderObserver<D> implements Observer<D> {
        final Loader<D> mLoader;
        final LoaderCallbacks<D> mCallback;
        boolean mDelivered;

        LoaderObserver(Loader<D> loader, LoaderCallbacks<D> callback) {
            mLoader = loader;
            mCallback = callback;
        }

        @Override
        public void onChanged(D data) {
            mCallback.onLoadFinished(mLoader, data);
            mDelivered = true;
        }
    }

    public static class LoaderViewModel extends ViewModel {
        final SparseArray<LoaderInfo<?>> mLoaders = new SparseArray<>();

        public LoaderViewModel() {
        }

        @Override
        protected void onCleared() {
            for (int i = 0; i < mLoaders.size(); i++) mLoaders.valueAt(i).destroy();
            mLoaders.clear();
        }
    }

    LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        mOwner = owner;
        mViewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(LoaderViewModel.class);
    }

    private static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) throw new IllegalStateException("Loaders must be used on the main thread");
    }

    private <D> Loader<D> createAndInstall(int id, Bundle args, LoaderCallbacks<D> callback) {
        Loader<D> loader = callback.onCreateLoader(id, args);
        if (loader == null) throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
        LoaderInfo<D> info = new LoaderInfo<>(id, args, loader);
        mViewModel.mLoaders.put(id, info);
        info.setCallback(mOwner, callback);
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
        checkMainThread();
        LoaderInfo<D> info = (LoaderInfo<D>) mViewModel.mLoaders.get(id);
        if (info == null) return createAndInstall(id, args, callback);
        info.setCallback(mOwner, callback);
        return info.mLoader;
    }

    @Override
    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
        checkMainThread();
        destroyLoader(id);
        return createAndInstall(id, args, callback);
    }

    @Override
    public void destroyLoader(int id) {
        checkMainThread();
        LoaderInfo<?> info = mViewModel.mLoaders.get(id);
        if (info != null) {
            info.destroy();
            mViewModel.mLoaders.remove(id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D> Loader<D> getLoader(int id) {
        LoaderInfo<D> info = (LoaderInfo<D>) mViewModel.mLoaders.get(id);
        return info == null ? null : info.mLoader;
    }
}
