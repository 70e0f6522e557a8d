/*
 * Shows a static throughput description page. It has a toolbar title from a string resource and a
 * fixed layout, and no other logic.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;

public class ThroughputDescriptionPage extends BaseToolBarActivity {

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_throughput_description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_throughput_description);
    }
}
