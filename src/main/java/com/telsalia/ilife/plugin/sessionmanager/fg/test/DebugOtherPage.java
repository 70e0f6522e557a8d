/*
 * Opens a static debug screen: on creation the activity only inflates layout_debug_other_page and
 * adds no behaviour of its own.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;

public class DebugOtherPage extends BaseLitheActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_debug_other_page);
    }

}
