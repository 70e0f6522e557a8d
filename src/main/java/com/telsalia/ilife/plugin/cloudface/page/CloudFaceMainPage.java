/*
 * Screen where the user scans two driver images, agrees to a protocol and submits them. Tapping
 * either preview opens the scan page with request code 1003 and an img_type of 1 or 2, and the
 * scan result code (1 or 2) decides which path field and preview receive the returned img_path.
 * When both paths are set, submit hands them to the presenter and starts the upload; results come
 * back through showLoading, showError or queryOver, which share one lazily created loading dialog.
 * queryOver forwards the DriverInfo to the confirmation page and finishes, while errors and
 * toolbar back report a cloud-face error and finish.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.model.DriverInfo;
import com.telsalia.ilife.plugin.cloudface.mvppresenter.CloudFaceMainPresenter;
import com.telsalia.ilife.plugin.cloudface.mvpview.CloudFaceMainView;
import com.telsalia.ilife.plugin.cloudface.util.CloudFaceUtil;
import com.telsalia.ilife.plugin.cloudface.view.loading.CFLoadingDialog;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.HashMap;
import java.util.Map;

@RouterPath(path = "cloudface/CloudFaceMainPage")
public class CloudFaceMainPage extends MvpBasePage<CloudFaceMainView, CloudFaceMainPresenter>
        implements View.OnClickListener, CloudFaceMainView {
    public static final String TAG = "CloudFaceMainPage";

    /**
     * File path of the first scanned image, stored by onActivityResult when the result code is 1;
     * while it is null or empty, submit stays disabled and a click only shows a toast.
     */
    public String mDriverImg1;
    /**
     * Second image path, filled the same way for result code 2.
     */
    public String mDriverImg2;
    public ImageView mPreviewImage1;
    public ImageView mPreviewImage2;
    public CheckBox mAgreeCheckbox;
    public Button mSubmitBtn;
    public TextView mProtocolView;
    /**
     * Created on the first showLoading call and reused afterwards; queryOver and showError dismiss
     * it only if it exists, so they also work when no loading was ever shown.
     */
    public CFLoadingDialog mLoadingDialog = null;

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.cloud_face_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1003 with a positive result code are handled; zero or
        // negative codes leave both stored paths as they were.
        if (requestCode != 1003
                || resultCode <= 0) {
            return;
        }
        String imgPath = data.getStringExtra("img_path");
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        // the result code tells which of the two images was scanned
        if (resultCode == 1) {
            mDriverImg1 = imgPath;
            // decodeFile with null options decodes the whole file; if decoding fails it returns
            // null and the preview is cleared, yet the path is still stored.
            mPreviewImage1.setImageBitmap(BitmapFactory.decodeFile(imgPath, null));
        } else if (resultCode == 2) {
            mDriverImg2 = imgPath;
            mPreviewImage2.setImageBitmap(BitmapFactory.decodeFile(imgPath, null));
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The preview images double as tap targets, and each launches the scan page with img_type
        // naming its slot and request code 1003, which onActivityResult matches.
        if (vid == R.id.driver_img1) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withInt("img_type", 1);
            paramBuilder.setRequestCode(1003);
            CRGTRouter.to(this, "cloudface/ScanDriverPage", paramBuilder);
        } else if (vid == R.id.driver_img2) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withInt("img_type", 2);
            paramBuilder.setRequestCode(1003);
            CRGTRouter.to(this, "cloudface/ScanDriverPage", paramBuilder);
        } else if (vid == R.id.submit_driver_img_btn) {
            // Both paths are checked again here, so a click with one missing shows a toast instead
            // of reaching the presenter.
            if (TextUtils.isEmpty(mDriverImg1) || TextUtils.isEmpty(mDriverImg2)) {
                CRGTToastUtil.showToast(ResUtil.getPluginString(R.string.cf_first_select_img));
            } else {
                // Both paths are passed to the presenter before the upload is started.
                getPresenter().setDriverImg(mDriverImg1, mDriverImg2);
                getPresenter().upoadImgFile();
            }
        } else if (vid == R.id.user_protocal_view) {
            WebBrowserModule.getInstance().launchPage(v.getContext(), "https://static.company.example/safeagreement/");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_main_page);
        findViewById(R.id.submit_driver_img_btn).setOnClickListener(this);
        findViewById(R.id.driver_img1).setOnClickListener(this);
        findViewById(R.id.driver_img2).setOnClickListener(this);
        // The previews are the same views that were given click listeners above, so each one both
        // shows its scan and starts a new scan.
        mPreviewImage1 = (ImageView) findViewById(R.id.driver_img1);
        mPreviewImage2 = (ImageView) findViewById(R.id.driver_img2);
        mAgreeCheckbox = (CheckBox) findViewById(R.id.cf_checkbox_protocal_agree);
        mSubmitBtn = (Button) findViewById(R.id.submit_driver_img_btn);
        mProtocolView = (TextView) findViewById(R.id.user_protocal_view);
        mProtocolView.setOnClickListener(this);
        // Submit is enabled only when the box is checked and both paths are set; any other
        // combination gives the gray background and disables it.
        mAgreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheked) {
                CRGTLog.i(TAG, "onCheckedChanged isCheked:" + isCheked);
                if (isCheked) {
                    if (TextUtils.isEmpty(mDriverImg1) || TextUtils.isEmpty(mDriverImg2)) {
                        mSubmitBtn.setBackground(ResUtil.getPluginDrawable(R.drawable.cf_submit_gray_btn_bg));
                        mSubmitBtn.setEnabled(false);
                    } else {
                        mSubmitBtn.setBackground(ResUtil.getPluginDrawable(R.drawable.cf_submit_custom_btn_bg));
                        mSubmitBtn.setEnabled(true);
                    }
                } else {
                    mSubmitBtn.setBackground(ResUtil.getPluginDrawable(R.drawable.cf_submit_gray_btn_bg));
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
        // Reports the page-start event, tagged with this page's TAG under the key CP.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("CP", TAG);
        ReportStartService.reportEvent("360001",
                300000, paramMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        CRGTLog.i(TAG, "mAgreeCheckbox.isChecked:" + mAgreeCheckbox.isChecked());
        // Same rule as the checkbox listener, recomputed on every resume so path changes made
        // while the page was not in front are reflected; here backgrounds are set by resource id
        // rather than through ResUtil.
        if (mAgreeCheckbox.isChecked()) {
            if (TextUtils.isEmpty(mDriverImg1) || TextUtils.isEmpty(mDriverImg2)) {
                mSubmitBtn.setBackgroundResource(R.drawable.cf_submit_gray_btn_bg);
                mSubmitBtn.setEnabled(false);
            } else {
                mSubmitBtn.setBackgroundResource(R.drawable.cf_submit_custom_btn_bg);
                mSubmitBtn.setEnabled(true);
            }
        } else {
            mSubmitBtn.setBackgroundResource(R.drawable.cf_submit_gray_btn_bg);
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Toolbar back counts as an aborted flow: an error is sent through CloudFaceUtil before the
     * activity closes.
     */
    @Override
    public void onToolBarNavigationClick() {
        CloudFaceUtil.sendCloudFaceError(getActivity());
        getActivity().finish();
    }

    /**
     * The driver data is sent as a Parcelable under driver_info, the key DriverOverPage reads, and
     * this page is finished so back does not return to it.
     */
    @Override
    public void queryOver(DriverInfo driverInfo) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("driver_info", driverInfo);
        CRGTRouter.to(this, "cloudface/DriverOverPage", paramBuilder);
        getActivity().finish();
    }

    /**
     * The dialog's only button reports the error and closes the activity, so a failed upload ends
     * the flow instead of allowing another try on this page.
     */
    @Override
    public void showError(String error) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(this);
        builder.buildContent(error)
                .buildOneButtonText(ResUtil.getPluginString(R.string.cf_cancel))
                .buildOneButtonClickListener(new DialogOneButtonClickListener() {
                    @Override
                    public void onClick() {
                        CloudFaceUtil.sendCloudFaceError(getActivity());
                        getActivity().finish();
                    }
                }).createDialog().show();
    }

    /**
     * Repeated calls reuse the same dialog and only change its text.
     */
    @Override
    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new CFLoadingDialog(getActivity());
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.show();
    }

    @NonNull
    @Override
    public CloudFaceMainPresenter createPresenter() {
        return new CloudFaceMainPresenter();
    }
}
