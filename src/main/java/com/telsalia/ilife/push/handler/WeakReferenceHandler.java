/*
 * A Handler that holds its target only through a WeakReference and passes each message, with the
 * resolved target, to the abstract two-argument handleMessage. Messages that arrive after the
 * target has been collected are dropped. Because the one-argument override is final, subclasses
 * cannot skip that check.
 */
package com.telsalia.ilife.push.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 使用弱引用的Handler来解决内存泄漏问题
 * </pre>
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	public static final String TAG = "WeakReferenceHandler";
	public WeakReference<T> mReference;

	/**
	 * 只会绑定到主线程
	 * @param t T
	 */
	public WeakReferenceHandler(T t){
		super(Looper.getMainLooper());
		mReference = new WeakReference<>(t);
	}

	public WeakReferenceHandler(T t, Looper looper) {
		super(looper);
		mReference = new WeakReference<>(t);
	}

	/**
	 * Called only with a non-null store.
	 */
	public abstract void handleMessage(T store, Message msg);

	@Override
	public final void handleMessage(Message msg){
		T store = mReference.get();
		if(store == null) {
			return;
		}
		handleMessage(store, msg);
	}

}
