/*
 * Declares callbacks that match the Android activity lifecycle, so an implementer can receive
 * creation, start, resume, pause, stop, destroy, new-intent and activity-result events.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * 生命周期方法
 */
public interface IActivityLifeCycle {

    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    void onNewIntent(final Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
