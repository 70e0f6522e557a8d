/*
 * Entry page for face checking: its one button opens the face recording page with option_type 1
 * and closes this page, so going back from recording does not return here.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "cloudface/FaceCheckPage")
public class FaceCheckPage extends BaseToolBarActivity implements View.OnClickListener {

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.cf_face_check);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enter_click_face_btn) {
            ParamBuilder paramBuilder = new ParamBuilder();
            // DriverOverPage opens the same record page with no parameters, so option_type is the
            // only difference between the two entries.
            paramBuilder.withInt("option_type", 1);
            CRGTRouter.to(this, "cloudface/RecordFacePage", paramBuilder);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_face_page);
        findViewById(R.id.enter_click_face_btn).setOnClickListener(this);
    }
}
