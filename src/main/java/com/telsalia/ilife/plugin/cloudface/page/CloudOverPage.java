/*
 * Last page of the flow: both the finish button and toolbar back report success through
 * CloudFaceUtil and then close the page.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.util.CloudFaceUtil;
import com.telsalia.router.RouterPath;

@RouterPath(path = "cloudface/CloudOverPage")
public class CloudOverPage extends BaseToolBarActivity implements View.OnClickListener {

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.cf_cloud_face);
    }

    @Override
    public void onClick(View v) {
        // Only this button sends the success report; clicks from any other view with this listener
        // are ignored.
        if (v.getId() == R.id.cloud_over_btn) {
            CloudFaceUtil.sendCloudFaceOk(this);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_over_page);
        findViewById(R.id.cloud_over_btn).setOnClickListener(this);
    }

    /**
     * Back is treated as completion here, unlike the main page, where toolbar back sends an error.
     */
    @Override
    public void onToolBarNavigationClick() {
        CloudFaceUtil.sendCloudFaceOk(this);
        finish();
    }
}
