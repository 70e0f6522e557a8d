/*
 * Gives each posted task an integer handle and keeps a weak reference under it, so a caller can
 * cancel by handle without keeping the task alive. MessageLoop registers tasks on post and removes
 * them after they run, and all access goes through one lock.
 */
package pelmelix.common.messageloop;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * taskHandler
 */
public class TaskHandler {

	private int mHandle;
	private final Object mLock;
	private SparseArray<WeakReference<ITask>> mTasks;

	/**
	 * 构造方法
	 */
	public TaskHandler() {
		mLock = new Object();
		mHandle = 0;
		mTasks = new SparseArray<WeakReference<ITask>>(10);
	}

	int addTask(ITask task) {
		synchronized (mLock) {
			// Handles run 1, 2, … up to 1000001 and then wrap to 1; a wrapped handle replaces any
			// older entry still stored under it.
			if (mHandle > 1000000) {
				mHandle = 1;
			} else {
				mHandle++;
			}
			task.setHandle(mHandle);
			mTasks.append(mHandle, new WeakReference<ITask>(task));
			return mHandle;
		}
	}

	void remove(ITask task) {
		synchronized (mLock) {
			// A task that was never registered keeps its default handle, and removing that key
			// does nothing if it is absent.
			mTasks.remove(task.getHandle());
		}
	}
	
	/**
	 * 取消task
	 * 
	 * @param handle
	 *            task的handle
	 */
	public void cancel(int handle) {
	    synchronized (mLock) {
	        WeakReference<ITask> existTask = mTasks.get(handle);
	        if (existTask != null) {
	            ITask task = existTask.get();
	            // The weak reference may already be cleared, in which case the cancel does
	            // nothing.
	            if (task != null) {
	                task.cancel();
	            }
	        }
	    }
	}
}
