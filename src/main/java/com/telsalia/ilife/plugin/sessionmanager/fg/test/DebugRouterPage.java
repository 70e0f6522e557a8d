/*
 * Debug screen for trying router URLs by hand. It has four button and text-field pairs. Each
 * button reads the current text of its paired EditText and passes it, together with an
 * ActivityHolder wrapping this activity, to the Router singleton's open method. The four handlers
 * are identical except for the view ids they look up.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import unnamed.ActivityHolder;
import unnamed.Router;

@RouterPath
public class DebugRouterPage extends BaseLitheActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_debug_router_page);
        // Must run after setContentView, because findViewById returns the views only once the
        // layout is inflated.
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_router_rn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at click time, so edits made after binding are picked up. An
                // empty field is passed on as an empty string without any check.
                String url = ((EditText) findViewById(R.id.et_router_rn)).getText().toString();
                Router.getInstance().open(new ActivityHolder(DebugRouterPage.this), url);
            }
        });

        findViewById(R.id.btn_router_web).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ((EditText) findViewById(R.id.et_router_web)).getText().toString();
                Router.getInstance().open(new ActivityHolder(DebugRouterPage.this), url);
            }
        });

        findViewById(R.id.btn_router_netcar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ((EditText) findViewById(R.id.et_router_netcar)).getText().toString();
                Router.getInstance().open(new ActivityHolder(DebugRouterPage.this), url);
            }
        });

        findViewById(R.id.btn_router_tel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ((EditText) findViewById(R.id.et_router_tel)).getText().toString();
                Router.getInstance().open(new ActivityHolder(DebugRouterPage.this), url);
            }
        });
    }

}
