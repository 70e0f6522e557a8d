/*
 * Callbacks through which the presenter reports check results and the end of the update flow, and
 * gets the Activity that hosts its dialogs.
 */
package com.telsalia.ilife.common.version;

import android.app.Activity;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface VersionCheckView extends MvpView {

	void onTipsUpdate(VersionUpdateInfo info);

	void onForeUpdate(VersionUpdateInfo info);

	void onFinish(boolean foreUpdated);

	Activity getActivity();

	void onIgnore(int errorCode, String errorMessage);

}
