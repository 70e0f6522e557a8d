/*
 * Bound service exposing an IPC stub. Clients use it to register one callback per session id, to
 * unregister it, and to send calls that are forwarded to TaskSessionManager. Callbacks are kept in
 * both a RemoteCallbackList and a map keyed by session id, and lock keeps the two in step because
 * binder calls arrive on several threads. Every session added to TaskSessionManager gets the same
 * local SessionCallback, not the client's callback.
 */
package com.tencent.server.back;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseArray;

import unnamed.ITaskCallback;
import unnamed.ITaskService;
import unnamed.Logger;
import unnamed.TaskSessionManager;

public class BackForTaskService extends Service
{
	private ITaskService.Stub binder = new IpcStub();

	private SessionCallback callback = new SessionCallback() {
	};

	private final RemoteCallbackList<ITaskCallback> callbacks = new RemoteCallbackList<ITaskCallback>();
	private final SparseArray<ITaskCallback> sessionCallbacks = new SparseArray<ITaskCallback>();

	private final Object lock = new Object();

	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	
	public class IpcStub extends ITaskService.Stub
	{
		@Override
		public void registerCallback(int sessionId, ITaskCallback callback) throws RemoteException
		{
			Logger.i("test bind", "regCallback" + "| sessionId: " + sessionId);
			// Session ids must be 0 or more and the callback must be non-null, otherwise nothing
			// is stored and an error is logged. Reusing an id replaces its map entry.
			if (sessionId > -1 && callback != null) {
				synchronized (lock) {
					callbacks.register(callback);
					sessionCallbacks.put(sessionId, callback);
				}
				TaskSessionManager.getInstance().addSession(sessionId, BackForTaskService.this.callback);
			} else
				Logger.e("test bind", "regCallback| err occurs, session id cannot less than 0 or callback cannot be null.");
		}

		@Override
		public void unregisterCallback(int sessionId) throws RemoteException
		{
			Logger.i("test bind", "unregCallback| sessionId: " + sessionId);
			// Ids from 0 up are removed; negatives are just logged.
			if (sessionId < 0) {
				Logger.e("test bind", "regCallback" + "| err occurs, session id cannot less than 0.");
			} else {
				synchronized (lock) {
					// The callback is looked up by id first because RemoteCallbackList unregisters
					// by callback object, not by id.
					ITaskCallback callback = sessionCallbacks.get(sessionId);
					if (callback != null) {
						callbacks.unregister(callback);
						sessionCallbacks.remove(sessionId);
					}
				}

				// Session removal runs even when no callback was stored for this id.
				TaskSessionManager.getInstance().removeSession(sessionId);
			}
		}

		@Override
		public int onIpcCall(int clientId, int functionId, Bundle args, Bundle extra)
				throws RemoteException {
			Logger.d("test bind", "onIpcCall| clientId: " + clientId + ". functionId: " + functionId);
			TaskSessionManager.getInstance().dispatch(clientId, functionId, args, extra);
			// Returns 0 whatever dispatch does.
			return 0;
		}
	}

	public static interface SessionCallback
	{
		
	}
}
