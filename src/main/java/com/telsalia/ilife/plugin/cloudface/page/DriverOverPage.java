/*
 * Shows the driver data recognized from the scanned images and lets the user go on to face
 * recording or scan again. onCreate reads the DriverInfo Parcelable under driver_info, as sent by
 * CloudFaceMainPage.queryOver, fills five text views from it and reports the page-start event.
 * Retry reports an event, opens a new main page and finishes this one, so scanning starts over
 * with no stored image paths; entering face recording leaves this page in place.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.model.DriverInfo;
import com.telsalia.router.RouterPath;

import java.util.HashMap;
import java.util.Map;

@RouterPath(path = "cloudface/DriverOverPage")
public class DriverOverPage extends BaseToolBarActivity implements View.OnClickListener {
    public static final String TAG = "DriverOverPage";
    public TextView mDriverIdView;
    public TextView mDriverLevelView;
    public TextView mDriverStartDateView;
    public TextView mDriverEndDateView;
    public TextView mDriverNameView;

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.cf_driver_info_confirm);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.img_back) {
            finish();
        } else if (vid == R.id.enter_cloud_face_btn) {
            // No parameters are passed, so the record page gets no option_type, unlike the call
            // from FaceCheckPage, which passes 1.
            CRGTRouter.to(this, "cloudface/RecordFacePage", null);
        } else if (vid == R.id.click_retry_camera_view) {
            // This event is reported without the CP map used for the page-start event.
            ReportStartService.reportEvent("550001",
                    500000);
            CRGTRouter.to(this, "cloudface/CloudFaceMainPage", null);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_over_page);
        mDriverNameView = (TextView) findViewById(R.id.driver_info_name_view);
        mDriverIdView = (TextView) findViewById(R.id.driver_info_id_view);
        mDriverLevelView = (TextView) findViewById(R.id.driver_info_level_view);
        mDriverStartDateView = (TextView) findViewById(R.id.driver_info_start_date_view);
        mDriverEndDateView = (TextView) findViewById(R.id.driver_info_end_date_view);
        findViewById(R.id.enter_cloud_face_btn).setOnClickListener(this);
        findViewById(R.id.click_retry_camera_view).setOnClickListener(this);
        // If the extra is missing, the text views keep their layout content and the buttons still
        // work.
        DriverInfo driverInfo = getIntent().getParcelableExtra("driver_info");
        if (driverInfo != null) {
            mDriverNameView.setText(driverInfo.name);
            mDriverLevelView.setText(driverInfo.licenseLevel);
            mDriverIdView.setText(driverInfo.licenseNo);
            mDriverStartDateView.setText(driverInfo.licenseStartTime);
            mDriverEndDateView.setText(driverInfo.licenseEndTime);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("CP", TAG);
        ReportStartService.reportEvent("360002",
                300000, paramMap);
    }
}
