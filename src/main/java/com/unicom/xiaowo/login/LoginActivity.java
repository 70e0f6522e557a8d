/*
 * Hosts one of three delegate screens inside a single translucent Android activity, chosen by the
 * integer extra under "activity_id": 1 gives LocalLoginActivity, 2 gives LocalAuthActivity, 3
 * gives LocalWebActivity, and any other value finishes the activity at once. Lifecycle, key,
 * touch, result and new-intent callbacks are passed by method name through ReflectInvoker to the
 * delegate, always with this activity as the leading Context argument. For callbacks that can be
 * consumed, a Boolean true from the delegate skips the platform default, while null or false lets
 * it run. A static field remembers the running instance so that finishActivity can close it from
 * elsewhere.
 */
package com.unicom.xiaowo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unicom.xiaowo.login.reflect.ReflectInvoker;
import com.unicom.xiaowo.login.util.AppLogger;
import com.unicom.xiaowo.login.ui.LocalActivityBase;
import com.unicom.xiaowo.login.ui.LocalAuthActivity;
import com.unicom.xiaowo.login.ui.LocalLoginActivity;
import com.unicom.xiaowo.login.ui.LocalWebActivity;

/**
 *
* @ClassName: LoginActivity 
* @Description: 该类主要用于实例化加载的activity，并把当前activity传入到内部，生命周期回调通过反射转发给它
*/
public class LoginActivity extends Activity {

	/**
	 * Delegate created in onCreate. It stays null when the id is unknown, and then every forwarded
	 * callback returns null without invoking anything.
	 */
	private Object mLocalActivity ;
	
	private static final String ACTIVITYID = "activity_id";
	
	/**
	 * Shared across instances. It is set only after a delegate loads, and it is cleared by
	 * finishActivity or by onDestroy of that same instance.
	 */
	private static Activity mActivity = null;
	
	/**
	 * Central path for every forwarded callback. The null guard keeps later callbacks harmless
	 * after onCreate has finished the activity for an unknown id.
	 */
	private Object callLocalMethod(String methodName, Class<?>[] paramTypes, Object[] params) {
		if (mLocalActivity == null) {
			return null;
		}
		
	    return ReflectInvoker.invoke(mLocalActivity, methodName, paramTypes, params);
	}
	
	/**
	 * Finishes the remembered instance if it is still alive, then drops the reference. Any
	 * exception is swallowed, so callers get no signal of failure, and nothing happens when no
	 * delegate-backed instance is recorded.
	 */
	public static void finishActivity()
	{
	    try
	    {
	        if (mActivity != null && !mActivity.isFinishing())
	        {
	            mActivity.finish();
	            mActivity = null;
	        }
	    }
	    catch (Exception e)
	    {
	    }
	}
	
	
	/**
	 *
	* @Title: loadLocalActivity 
	* @Description: 根据activity_id 实例化当前本地 LocalActivityBase 并返回，未知的id返回null
	* @param: @param activity
	* @param: @param hashId
	* @param: @return      
	* @return: Object      
	 */
	private Object loadLocalActivity(Activity activity, int hashId) {
		AppLogger.log("loadLocalActivity:"+hashId);
		LocalActivityBase localActivity = null;
		// Example: an intent carrying activity_id 2 yields a LocalAuthActivity, while a missing
		// extra reads as 0, falls to the default branch and returns null.
		switch (hashId) {
			case 0x01: {
				localActivity = new LocalLoginActivity();
				break;
			}
			case 0x02: {
				localActivity = new LocalAuthActivity();
				break;
			}
			case 0x03: {
				localActivity = new LocalWebActivity();
				break;
			}
			default: {
				localActivity = null;
				break;
			}
		}
		
		return localActivity;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A null result, including the no-delegate case, counts as false, so the platform's own
	    // result handling still runs.
	    Boolean result = (Boolean) callLocalMethod("onActivityResult", new Class<?>[] {
	        Context.class, int.class,int.class, Intent.class
	    }, new Object[] {
	        this, requestCode, resultCode, data
	    });
	    
	    if (result == null || !result) {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}

	@Override
	public void onBackPressed() {
        // Only an explicit true from the delegate stops the default back handling, which would
        // otherwise finish the activity.
        Boolean result = (Boolean) callLocalMethod("onBackPressed", new Class<?>[] {
                Context.class,
            }, new Object[] {
                this,
            });
	    
	    if (result == null || !result) {
	    	super.onBackPressed();
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// The id is resolved before mActivity is assigned, so an unknown id finishes this instance
		// without ever exposing it to finishActivity.
		mLocalActivity = loadLocalActivity(this, getIntent().getIntExtra(ACTIVITYID, 0));
		if (mLocalActivity == null) {
			finish();
		}else {
		    mActivity = this;
	    	// The delegate receives this activity and the saved state, letting it build its UI on
	    	// the host.
	    	callLocalMethod("onCreate", new Class<?>[] {
	    		Context.class,
	    		Bundle.class,
	    	}, new Object[] {
	    		this,
	    		savedInstanceState,
	    	});
		}
	}

	@Override
	public void onDestroy() {
		// The delegate tears down before the platform destroy runs, while the activity is still
		// usable.
		callLocalMethod("onDestroy", new Class<?>[] {
			Context.class,
		}, new Object[] {
			this,
		});
		super.onDestroy();
		// The identity check stops this instance from clearing a newer instance that recorded
		// itself in its own onCreate.
		if (mActivity == this) {
			mActivity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    Boolean result = (Boolean) callLocalMethod("onKeyDown", new Class<?>[] {
	        Context.class, int.class,KeyEvent.class,
	    }, new Object[] {
	        this, keyCode, event,
	    });
	    
	    // When the delegate reports true, the event counts as consumed; otherwise the platform's
	    // key handling decides the return value.
	    if (result != null && result) {
	        return true;
	    }
	    
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
	    Boolean result = (Boolean) callLocalMethod("onKeyLongPress", new Class<?>[] {
	        Context.class, int.class,KeyEvent.class,
	    }, new Object[] {
	        this, keyCode, event,
	    });
	    
	    if (result != null && result) {
	        return true;
	    }
	    
		return super.onKeyLongPress(keyCode, event);
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    Boolean result = (Boolean) callLocalMethod("onKeyUp", new Class<?>[] {
	        Context.class, int.class,KeyEvent.class,
	    }, new Object[] {
	        this, keyCode, event,
	    });
	    
	    if (result != null && result) {
	        return true;
	    }
	    
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    Boolean result = (Boolean) callLocalMethod("onNewIntent", new Class<?>[] {
	        Context.class, Intent.class,
	    }, new Object[] {
	        this, intent,
	    });
	    
	    if (result == null || !result) {
		super.onNewIntent(intent);
	    }
	}

	@Override
	public void onPause() {
		// Pause and stop reach the delegate before the platform call, while start and resume call
		// the platform first and the delegate after.
		callLocalMethod("onPause", new Class<?>[] {
			Context.class,
		}, new Object[] {
			this,
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		callLocalMethod("onResume", new Class<?>[] {
			Context.class,
		}, new Object[] {
			this,
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		callLocalMethod("onStart", new Class<?>[] {
			Context.class,
		}, new Object[] {
			this,
		});
	}

	@Override
	public void onStop() {
		callLocalMethod("onStop", new Class<?>[] {
			Context.class,
		}, new Object[] {
			this,
		});
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    Boolean result = (Boolean) callLocalMethod("onTouchEvent", new Class<?>[] {
	        Context.class, MotionEvent.class,
	    }, new Object[] {
	        this, event,
	    });
	    
	    if (result != null && result) {
	        return true;
	    }
	    
		return super.onTouchEvent(event);
	}
}
