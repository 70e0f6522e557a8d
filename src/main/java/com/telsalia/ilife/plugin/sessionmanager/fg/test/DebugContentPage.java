/*
 * A debug activity on the debug/DebugContentPage route that only inflates
 * layout_debug_content_page when created and has no logic of its own.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

@RouterPath(path = "debug/DebugContentPage")
public class DebugContentPage extends BaseLitheActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_debug_content_page);
    }
}
