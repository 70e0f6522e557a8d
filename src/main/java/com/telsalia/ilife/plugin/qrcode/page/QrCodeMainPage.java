/*
 * Hosts a camera QR scan page. The scanner manager hands each result to process: non-empty content
 * goes to the scan model, and anything else reports a failure and schedules the camera to resume.
 * The model is built with this page as its QrCodeScanView, and those view methods here show
 * toasts, toggle the loading overlay, or open one of two bottom dialogs. In each dialog, confirm
 * opens the number-auth page and cancel resumes scanning. Choosing the album icon opens a gallery
 * page for a result, and only the first returned path is decoded from file. Every camera restart
 * goes through resumeScan, which allows one pending two-second delayed resume at a time.
 */
package com.telsalia.ilife.plugin.qrcode.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.qrcode.QrCodeScanModel;
import com.telsalia.ilife.plugin.qrcode.QrCodeScanView;
import com.telsalia.ilife.plugin.qrcode.impl.QrCodeScanModelImpl;
import com.telsalia.ilife.plugin.qrcode.view.dialog.Login12306Dialog;
import com.telsalia.ilife.plugin.qrcode.view.dialog.Validation12306Dialog;
import com.telsalia.qr.QrCodeManager;
import com.telsalia.qr.ScanResultProcessor;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.util.DensityUtils;
import com.tencent.qqpimsecure.R;

import java.util.List;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import unnamed.ScanResult;

@RouterPath(path = "trip/qrcode")
public class QrCodeMainPage extends BaseLitheActivity implements ScanResultProcessor, View.OnClickListener, QrCodeScanView {
    /**
     * Wraps the ZBar scanner view and delivers its results to process; set once in onCreate.
     */
    public QrCodeManager qrCodeManager;
    public static final  String TAG = "xiao1";

    /**
     * Cleared in onDestroy, after which process skips both the fetch and the failure report.
     */
    public QrCodeScanModel qrCodeQueryModel;
    public static Handler handler = new Handler();
    /**
     * Non-null only while a delayed resume is queued, which is how resumeScan avoids stacking
     * restarts.
     */
    public Runnable mResumeScanRunnable;

    public static final int REQUEST_CODE_PHOTOS_PAGE = 1000;
    public static final int REQUEST_CODE_TICKER_PAGE = 1001;
    public static final int REQUEST_CODE_12306_PAGE = 1002;

    /**
     * Read from the launching intent and written back under the same key by getExtra.
     */
    public String mResultToViewId;
    public Bundle mBundleData;

    public FrameLayout  mLoadingLayout;
    public ProgressBar  mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_qrcode);

        mLoadingLayout = findViewById(R.id.layout_loading);
        mProgressBar   = findViewById(R.id.progressbar);

        // Either extra may be absent, in which case getExtra re-adds a null under that key.
        mResultToViewId = getIntent().getStringExtra("JUMPTOVIEWURI");
        mBundleData     = getIntent().getBundleExtra("bundle_data");

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.photos).setOnClickListener(this);

        qrCodeQueryModel = new QrCodeScanModelImpl( this);
        qrCodeManager = new QrCodeManager(this, (ZBarScannerView) findViewById(R.id.scanner_view), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued resume so resumeCamera is not run after the page is gone.
        handler.removeCallbacks(mResumeScanRunnable);

        if (qrCodeQueryModel != null) {
            qrCodeQueryModel.destroy();
            qrCodeQueryModel = null;
        }
    }

    @Override
    public boolean process(ScanResult result) {
        if (result != null && !TextUtils.isEmpty(result.getContent())) {
            if (qrCodeQueryModel != null) {
                qrCodeQueryModel.fetchDataFromDecodedContent(result.getContent());
            }
        } else {
            if (qrCodeQueryModel != null) qrCodeQueryModel.scanFail();
            resumeScan();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.photos:
                // Schedules the camera restart before leaving, so it is resumed two seconds later
                // whether or not an image comes back.
                resumeScan();
                ParamBuilder builder = new ParamBuilder();
                // Asks for single selection without a camera option.
                builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                builder.withBoolean("is_show_camera", false);
                builder.withBoolean("is_multi_model", false);
                builder.setRequestCode(REQUEST_CODE_PHOTOS_PAGE);
                CRGTRouter.to(this, "album/ImageGridPage", builder);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the gallery returns no data or an empty "pics" list, scanning resumes. Otherwise only
        // the first path is decoded.
        if (requestCode == REQUEST_CODE_PHOTOS_PAGE) {
            if (data == null) {
                resumeScan();
                return;
            }
            List<String> list = data.getStringArrayListExtra("pics");
            if (list == null || list.size() == 0) {
                resumeScan();
                return;
            }
            qrCodeManager.detectFromFile(list.get(0));
        } else if (requestCode == REQUEST_CODE_TICKER_PAGE) {
            resumeScan();
            if (requestCode == REQUEST_CODE_PHOTOS_PAGE)
                finish();
        } else if (requestCode == REQUEST_CODE_12306_PAGE) {
            resumeScan();
        }
    }

    @Override
    public void resumeScan() {
        if (mResumeScanRunnable != null) return;
        mResumeScanRunnable = new Runnable() {
            @Override
            public void run() {
                mResumeScanRunnable = null;
                qrCodeManager.resumeCamera();
            }
        };
        handler.postDelayed(mResumeScanRunnable, 2000);
    }

    @Override
    public Bundle getExtra() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bundle.putString("JUMPTOVIEWURI", mResultToViewId);
                bundle.putBundle("bundle_data",mBundleData);
                return bundle;
            }
        }
        return null;
    }

    @Override
    public void showTextHint(String msg) {
        CRGTToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hideLoading() {
       // Uses INVISIBLE, so the overlay keeps its layout space while hidden.
       mLoadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishView() {
        finish();
    }


    @Override
    public void showValidation12306Dialog(String msg) {
        new Validation12306Dialog(this)
                .setText(msg)
                .setListener(new Validation12306Dialog.Listener() {
                    @Override
                    public void onValidate() {
                        go12306Page();
                    }

                    @Override
                    public void onCancel() {
                        resumeScan();
                    }
                })
                .show();
    }

    @Override
    public void showLogin12306Dialog(String msg) {
        new Login12306Dialog(this)
                .setText(msg)
                .setListener(new Login12306Dialog.Listener() {
                    @Override
                    public void onValidate() {
                        go12306Page();
                    }
                    @Override
                    public void onCancel() {
                        resumeScan();
                    }
                })
                .show();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * 跳转到12306登录页面
     */
    private void go12306Page() {
        // Logs the event before the auth page opens. The auth page is not started with any of this
        // page's request codes.
        ReportStartService.reportEvent("510016", 500000);
        AccountTools.startNumberAuthPage(this, "1");
    }

    /**
     * 显示正在查询的 loading
     */
    private void showLoading() {
        // Resets the spinner drawable on every show before making the overlay visible.
        setIndeterminateDrawable(mProgressBar, R.drawable.qrcode_loading);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void setIndeterminateDrawable(ProgressBar progressBar, @DrawableRes int res) {
        // Gives the drawable square bounds of DensityUtils.dp2px(19f) on each side before using it
        // as the indeterminate drawable.
        int dp40 = DensityUtils.dp2px(19f);
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, dp40, dp40);
        progressBar.setIndeterminateDrawable(drawable);
    }
}
