/*
 * Runs a version check with no view: when an update is offered, it starts VersionCheckActivity
 * with the info under the "update_info" extra, and a failure or a "no update" answer is dropped.
 */
package com.telsalia.ilife.common.version;

import android.content.Intent;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.common.AppHolder;

public class VersionHelper {
	public static void checkVersion() {
		new VersionApi().checkVersion(new Callback<VersionGetMessageResponse>() {
			@Override
			public void onSuccess(VersionGetMessageResponse response) {
				VersionUpdateInfo info = VersionUpdateInfo.createVersionUpdateInfo(response);
				if (info == null) {
					return;
				}

				Intent intent = new Intent(AppHolder.getContext(), VersionCheckActivity.class);
				intent.putExtra("update_info", info);
				// The start goes through the application context, which has no task of its own, so
				// NEW_TASK is required.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				AppHolder.getContext().startActivity(intent);
			}

			@Override
			public void onFailed(int errorCode, String errorMessage) {

			}
		});
	}
}
