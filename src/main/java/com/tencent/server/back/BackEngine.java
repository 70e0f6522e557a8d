/*
 * Background service that brings up network and module subsystems once, driven by a state handler,
 * and then reacts to system messages. The handler only moves forward: a message with what 1 and an
 * arg1 above the current state takes state 0 or 1 through 2 to 3. Along the way it creates the
 * network module, registers messageListener for a set of message ids and starts the modules.
 */
package com.tencent.server.back;

import android.content.Intent;
import android.os.Build;
import android.os.Message;

import com.tencent.server.base.MeriService;

import pelmelix.common.internal.utils.Apn;
import pelmelix.common.userlog.UserLog;

import unnamed.ActivityHolder2;
import unnamed.AppContextProvider;
import unnamed.BackStateManager;
import unnamed.BaseHandler;
import unnamed.DebugReporter;
import unnamed.Logger;
import unnamed.MessageCenter;
import unnamed.ModuleStarter;
import unnamed.NamedHandler;
import unnamed.NetworkModule;
import unnamed.RuntimeManager;
import unnamed.ServiceLocator;

public class BackEngine extends MeriService
{
	static boolean initialized = false;
	static BackEngine instance;

	public BackEngine()
	{
		// Stores the latest constructed service in a static field so getInstance can reach it.
		// getInstance returns null until a service has been constructed.
		instance = this;

	}

	public static BackEngine getInstance()
	{
		return instance;
	}

	private BaseHandler stateHandler = new NamedHandler(60 * 1000,
			AppContextProvider.getHandler().getLooper(), "StateHandler")
	{
		private int mCurrentState = 0;

		@Override
		public void handleMessage(Message msg)
		{
			// Any pending message with what 2 is dropped at the start of every message, before
			// filtering.
			this.removeMessages(2);
			Logger.i("BackEngine", "[StateHandler]msg: " + msg.what + "|"
					+ msg.arg1 + "|" + msg.arg2 + ", current state: "
					+ mCurrentState);
			if (msg.what != 1) {
				return;
			}

			// Example: at state 0, a message with arg1 1 passes. Once the state is 3, arg1 must be
			// 4 or more, and those values land in cases that do nothing, so setup runs once.
			if (msg.arg1 <= mCurrentState) { // state filter
				return;
			}

			switch (mCurrentState) {
			case 0:
			case 1:
				// If a later step throws, the state stays at 2, and later messages fall into the
				// empty case 2, so setup is not retried.
				mCurrentState = 2;
				Logger.i("BackEngine", "[StateHandler]current state: "
						+ mCurrentState);

				try {

					// 三星4.3系统上延迟10s加载网络相关模块
					boolean isSpecialOS = (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && "samsung"
							.equals(Build.BRAND.toLowerCase()));
					// On API level 18 with the matching brand, network module creation is deferred
					// by 10 seconds on the app handler. Otherwise it runs immediately. A failure
					// is logged and does not stop listener registration.
					if (isSpecialOS) {
						AppContextProvider.getHandler().postDelayed(new Runnable(){

							@Override
							public void run()
							{
								NetworkModule.getInstance().onCreate();
							}}, 10 * 1000);
					} else {
						NetworkModule.getInstance().onCreate();
					}
					Logger.i("BackEngine", "samsung 4.3 os ? " + isSpecialOS);
				} catch (Exception e2) {
					Logger.i("BackEngine", "" + e2.getMessage());
				}

				// Takes the message center from service id 8. The cast throws if a different type
				// is registered there.
				MessageCenter cmg = (MessageCenter) ServiceLocator.getService(8);

				// 时间改变
				cmg.register(1011, messageListener);

				// APN改变
				cmg.register(1054, messageListener);
				cmg.register(1012, messageListener);
				cmg.register(1013, messageListener);

				cmg.register(1026, messageListener);
				cmg.register(1018, messageListener);
				cmg.register(1055, messageListener);

				cmg.register(1070, messageListener);
				cmg.register(1071, messageListener);

				cmg.register(1007, messageListener);

				cmg.register(1008, messageListener);

				ModuleStarter.getInstance().start();
				mCurrentState = 3;
				Logger.i("BackEngine", "[StateHandler]current state: "
						+ mCurrentState);

				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	MessageCenter.Listener messageListener = new MessageCenter.Listener()
	{
		@Override
		public void onMessage(int id, Intent param) {
			// Reports every received id before dispatching when debug reporting is enabled.
			if (DebugReporter.enabled) {
				DebugReporter.report("back_msg_rec", "msg_" + id);
			}

			switch (id) {
			case 1011: {
				UserLog.respondSystemTimeChange();
				break;
			}
			case 1054: {
				Apn.handleChange(AppContextProvider.getAppContext());
				break;
			}
			// 1012 marks the back state active and clears ActivityHolder2. 1013 marks it inactive
			// and refreshes the runtime and activity holders.
			case 1012: {
				BackStateManager.getInstance().setActive(true);
				ActivityHolder2.clear();

			}
				break;
			case 1013: {
				BackStateManager.getInstance().setActive(false);
				RuntimeManager.getInstance().refresh();
				ActivityHolder2.getInstance().refresh();
			}
				break;
			case 1026:
				BackStateManager.getInstance().update();
				break;
			// Ids that are registered but not handled here (1018, 1055, 1070, 1071, 1007 and 1008)
			// arrive and are ignored.
			default:
				break;
			}
		}
	};
}
