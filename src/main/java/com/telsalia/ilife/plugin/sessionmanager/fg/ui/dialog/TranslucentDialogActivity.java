/*
 * Reads the int "task_type" extra from the launching intent and passes any non-zero value, with
 * this activity as host, to FlowTaskHandler.handleTask. The activity finishes at once when there
 * is no intent, when the type is missing or 0, or when the handler returns false. Otherwise it
 * stays open for the handler.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FlowTaskHandler;
import unnamed.Logger;

public class TranslucentDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int taskType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            taskType = intent.getIntExtra("task_type", 0);
            if (taskType != 0) {
                boolean result = FlowTaskHandler.handleTask(taskType, this);
                if (!result) {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

        // Logs 0 when the intent was missing or carried no task type.
        Logger.d("gxtest","flow tans activity, taskType= " + taskType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
