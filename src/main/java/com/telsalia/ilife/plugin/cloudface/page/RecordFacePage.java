/*
 * Runs a camera page that captures a face either as a short video read against a four-character
 * code or as a single preview frame after a countdown, depending on an option type taken from the
 * launching intent. Each onResume starts the camera's background thread, opens the camera either
 * directly or through the surface listener, and asks for camera and audio permission. A grant
 * posts one delayed message to mHandler, which then drives the flow step by step through the
 * shared counter mNums. The presenter reports back through queryOver, showError, showLoading and
 * showVerifyCode. misRecording locks navigation during capture, and mDestroyed stops any pending
 * messages once the page is gone.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.camera.AutoFitTextureView;
import com.telsalia.ilife.plugin.cloudface.mvppresenter.RecordFacePresenter;
import com.telsalia.ilife.plugin.cloudface.mvpview.RecordFaceView;
import com.telsalia.ilife.plugin.cloudface.util.CloudFaceUtil;
import com.telsalia.ilife.plugin.cloudface.view.loading.CFLoadingDialog;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileHelper;

/**
 * 录制视频页面
 */

@RouterPath(path = "cloudface/RecordFacePage")
public class RecordFacePage extends MvpBasePage<RecordFaceView, RecordFacePresenter> implements View.OnClickListener, RecordFaceView {

    public static final String TAG = "RecordFacePage";

    public AutoFitTextureView mTextureView;
    public LinearLayout mVerifyCodeView;
    public TextView mVerifyCodeView1;
    public TextView mVerifyCodeView2;
    public TextView mVerifyCodeView3;
    public TextView mVerifyCodeView4;
    public Button mStartBtn;
    public LinearLayout mCheckFaceTextView;
    /**
     * Created in onCreate and bound to the texture view; it is opened in onResume and closed, with
     * its background thread stopped, in onPause.
     */
    public com.telsalia.ilife.plugin.cloudface.camera.CameraManagerEx mCameraManager;
    /**
     * Message codes for mHandler: MSG_NEXT_TIME steps the code-reading video, MSG_NEXT_NUM steps
     * the option type 1 countdown, and the two permission codes start or close the page.
     */
    public static final int MSG_NEXT_TIME = 1;
    public static final int MSG_CPERMISSON_OK = 2;
    public static final int MSG_PERMISSON_NO = 3;
    public static final int MSG_NEXT_NUM = 4;
    /**
     * Milliseconds between highlighting one code character and the next while recording.
     */
    public static final int EVERY_NUM_TIME = 800;

    /**
     * Shared step counter: it counts up from 0 during video recording and down from 4 during the
     * countdown, and the two flows never run at once.
     */
    public int mNums = 0;
    public TextView mCheckFaceNumTextView;

    public CFLoadingDialog mLoadingDialog = null;

    /**
     * Permissions are requested on every onResume, so this flag lets only the first grant post
     * MSG_CPERMISSON_OK and start the flow.
     */
    public boolean mPermissonOk = false;
    /**
     * Delayed messages can still arrive after destruction, so handler cases check this flag and
     * return early.
     */
    public boolean mDestroyed = false;

    /**
     * True while capture runs; onBackPressed and onToolBarNavigationClick do nothing while it is
     * set.
     */
    public boolean misRecording = false;
    /**
     * Bound to the main looper, so every case runs on the UI thread and may touch views directly.
     */
    public Handler mHandler = new Handler(AppHolder.getApplication().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_NEXT_TIME:
                    if (mDestroyed) {
                        return;
                    }
                    // Trace from onClick, which sets mNums to 0 and posts after 200 ms: characters
                    // 0 to 3 are highlighted at about 200, 1000, 1800 and 2600 ms. The fifth
                    // message sees mNums at 4, skips the highlight, fails the post-increment test
                    // and enters the stop branch.
                    if (mNums < 4) {
                        focusNum(mNums);
                    }
                    if (mNums++ < 4) {
                        mHandler.sendEmptyMessageDelayed(MSG_NEXT_TIME, EVERY_NUM_TIME);
                    } else {
                        // Recording stops before the file check, and onClick deleted any older
                        // file first, so an existing file here comes from this recording; if it is
                        // absent, the dialog's only button closes the page.
                        mCameraManager.stopRecordingVideo();
                        misRecording = false;
                        File videoFile = new File(getPresenter().getVideoPath("mp4"));
                        if (videoFile.exists()) {
                            getPresenter().upoadVideoFile();
                        } else {
                            new CRGTCommonDialogBuilder(RecordFacePage.this)
                                    .buildContent(ResUtil.getPluginString(R.string.cf_retry_cloud_face_error))
                                    .buildOneButtonText(ResUtil.getPluginString(R.string.yes_confirm))
                                    .buildOneButtonClickListener(new DialogOneButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            getActivity().finish();
                                        }
                                    })
                                    .createDialog().show();
                        }
                    }
                    break;
                // Both denial and permission error close the page without reporting.
                case MSG_PERMISSON_NO:
                    getActivity().finish();
                    break;
                case MSG_CPERMISSON_OK:
                    if (mDestroyed) {
                        return;
                    }
                    mTextureView.setVisibility(View.VISIBLE);
                    // Type 0 asks the presenter for a code, which returns through showVerifyCode;
                    // type 1 starts the countdown at once; any other value only shows the preview.
                    if (getPresenter().getOptionType() == 0) {
                        getPresenter().queryFaceCodeInfo();
                    } else if (getPresenter().getOptionType() == 1) {
                        startFaceCheck();
                    }
                    break;
                case MSG_NEXT_NUM:
                    if (mDestroyed) {
                        return;
                    }
                    // Trace from startFaceCheck, which sets 4 and shows it: at 1 s the text
                    // becomes 3, at 2 s 2, and at 3 s 1, when the frame is taken; at 4 s mNums
                    // reaches 0 and upoadVideoFile is called instead of posting again.
                    if (--mNums > 0) {
                        refreshNumText(mNums);
                        if (mNums == 1) {
                            takePicture();
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_NEXT_NUM, 1000);
                    } else {
                        misRecording = false;
                        getPresenter().upoadVideoFile();
                    }
                    break;
            }
        }
    };

    @Override
    @Nullable
    public String getPageTitle() {
        return getString(R.string.cf_open_face);
    }

    /**
     * Resets all four characters to gray text on white, then highlights the one at index; an index
     * outside 0 to 3, such as the -1 from showError, leaves none highlighted.
     */
    private void focusNum(int index) {

        int normalColor = ResUtil.getPluginColor(R.color.c_cf_font_gray_50);
        mVerifyCodeView1.setTextColor(normalColor);
        mVerifyCodeView2.setTextColor(normalColor);
        mVerifyCodeView3.setTextColor(normalColor);
        mVerifyCodeView4.setTextColor(normalColor);
        int focusColor = ResUtil.getPluginColor(R.color.c_cf_white);

        mVerifyCodeView1.setBackgroundColor(focusColor);
        mVerifyCodeView2.setBackgroundColor(focusColor);
        mVerifyCodeView3.setBackgroundColor(focusColor);
        mVerifyCodeView4.setBackgroundColor(focusColor);

        int focusNumberColor = ResUtil.getPluginColor(R.color.c_cf_white);
        switch (index) {
            case 0:
                mVerifyCodeView1.setTextColor(focusNumberColor);
                mVerifyCodeView1.setBackgroundResource(R.drawable.cf_num_focus_bg);
                break;
            case 1:
                mVerifyCodeView2.setTextColor(focusNumberColor);
                mVerifyCodeView2.setBackgroundResource(R.drawable.cf_num_focus_bg);
                break;
            case 2:
                mVerifyCodeView3.setTextColor(focusNumberColor);
                mVerifyCodeView3.setBackgroundResource(R.drawable.cf_num_focus_bg);
                break;
            case 3:
                mVerifyCodeView4.setTextColor(focusNumberColor);
                mVerifyCodeView4.setBackgroundResource(R.drawable.cf_num_focus_bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap during recording only stops it; otherwise the old file is deleted and a new
        // recording starts at the same path. A failed delete is printed and ignored.
        if (v.getId() == R.id.start_record_btn) {
            if (mCameraManager.isRecordingVideo()) {
                mCameraManager.stopRecordingVideo();
            } else {
                misRecording = true;
                mNums = 0;
                try {
                    FileHelper.deleteFile(new File(getPresenter().getVideoPath("mp4")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCameraManager.startRecordingVideo(getPresenter().getVideoPath("mp4"));
                // The button is hidden so the sequence cannot be restarted while it runs;
                // showError and showVerifyCode make it visible again.
                mHandler.sendEmptyMessageDelayed(MSG_NEXT_TIME, 200);
                mStartBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_face_page);
        findViewById(R.id.start_record_btn).setOnClickListener(this);
        mTextureView = findViewById(R.id.surfaceview);
        mCheckFaceTextView = findViewById(R.id.check_face_text_view);
        mVerifyCodeView = findViewById(R.id.verify_code_view);
        mStartBtn = findViewById(R.id.start_record_btn);
        mCheckFaceNumTextView = findViewById(R.id.cf_face_check_time_num_view);
        mCameraManager = new com.telsalia.ilife.plugin.cloudface.camera.CameraManagerEx(getActivity());
        mCameraManager.setTextureView(mTextureView);
        mVerifyCodeView1 = findViewById(R.id.verify_code1);
        mVerifyCodeView2 = findViewById(R.id.verify_code2);
        mVerifyCodeView3 = findViewById(R.id.verify_code3);
        mVerifyCodeView4 = findViewById(R.id.verify_code4);
        // Defaults to 0 when the extra is absent; the presenter stores it, and every later branch
        // reads it back from there.
        int setOptionType = getActivity().getIntent().getIntExtra("option_type", 0);
        getPresenter().setOptionType(setOptionType);

        Map<String, String> ocMap = new HashMap<>();
        ocMap.put("CP", "RecordFacePage");
        // The start event code depends on whether this is the type 0 or the type 1 flow.
        ReportStartService.reportEvent(setOptionType == 0 ? "360003" : "360004", 300000, ocMap);
    }

    @Override
    public void onDestroy() {
        Map<String, String> ocMap = new HashMap<>();
        ocMap.put("CP", "RecordFacePage");
        ReportStartService.reportEvent("460003", 400000, ocMap);

        super.onDestroy();
        mDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the camera before stopping its thread mirrors onResume, which starts the thread
        // before any openCamera call.
        mCameraManager.closeCamera();
        mCameraManager.stopBackgroundThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraManager.startBackgroundThread();
        // If the texture already exists, no availability callback will come, so the camera is
        // opened here instead. The last argument matches the one used in
        // onSurfaceTextureAvailable.
        if (mTextureView.isAvailable()) {
            // Opening the camera here at the view's current size covers the case where no
            // availability callback will arrive.
            mCameraManager.openCamera(mTextureView.getWidth(), mTextureView.getHeight(), "1");
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }

        CrgtPermissionHelper.requestPermissions(getActivity(), new CrgtPermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                CRGTLog.d(TAG, "permisson OK");
                if (!mPermissonOk) {
                    mPermissonOk = true;
                    // The 500 ms delay spaces the start of the flow from the permission result;
                    // mTextureView is made visible only when this message runs.
                    mHandler.sendEmptyMessageDelayed(MSG_CPERMISSON_OK, 500);
                }
            }

            @Override
            public void onDenied() {
                CRGTLog.d(TAG, "permisson Fial");
                mHandler.sendEmptyMessage(MSG_PERMISSON_NO);
            }

            @Override
            public void onError() {
                CRGTLog.d(TAG, "permisson Fial");
                mHandler.sendEmptyMessage(MSG_PERMISSON_NO);
            }
        }, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
    }

    @Override
    @NonNull
    public RecordFacePresenter createPresenter() {
        return new RecordFacePresenter();
    }

    public TextureView.SurfaceTextureListener mSurfaceTextureListener
            = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            CRGTLog.i(TAG, "onSurfaceTextureAvailable");
            mCameraManager.openCamera(width, height, "1");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // Keeps the preview transform in step with the new view size.
            mCameraManager.configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    @Override
    public void onBackPressed() {
        if (misRecording) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onToolBarNavigationClick() {
        // Leaving through the toolbar reports a failure for the current option type and finishes
        // the activity; during capture it is ignored.
        if (!misRecording) {
            sendError();
        }
    }

    private void sendError() {
        if (getPresenter().getOptionType() == 1) {
            CloudFaceUtil.sendOpenDoorError(getActivity());
        } else {
            CloudFaceUtil.sendCloudFaceError(getActivity());
        }
        getActivity().finish();
    }

    private void refreshNumText(int nums) {
        // The plugin string is used as a format pattern with the remaining count as its argument.
        mCheckFaceNumTextView.setText(String.format(ResUtil.getPluginString(R.string.cf_face_check_eye_times), nums));
    }

    private void startFaceCheck() {
        misRecording = true;
        mNums = 4;
        refreshNumText(mNums);
        mCheckFaceTextView.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_NEXT_NUM, 1000);
    }

    private void takePicture() {
        // Takes the currently displayed preview frame from the texture view, not a separate camera
        // still.
        getPresenter().saveImg(mTextureView.getBitmap());
    }

    @Override
    public void queryOver(int result, String errorInfo) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Only result 0 acts. Type 1 reports success and closes; other types route to the
        // cloudface/CloudOverPage page and close. Any other result only dismisses the loading
        // dialog.
        if (result == 0) {
            if (getPresenter().getOptionType() == 1) {
                CloudFaceUtil.sendOpenDoorOk(getActivity());
                getActivity().finish();
            } else {
                CRGTRouter.to(this, "cloudface/CloudOverPage", null);
                getActivity().finish();
            }
        }
    }

    @Override
    public void showError(String message) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // The left button reports failure and closes the page. The right button retries: type 1
        // reruns the countdown, while other types clear the highlight and show the same code and
        // start button again without asking for a new code.
        new CRGTCommonDialogBuilder(this)
                .buildContent(message)
                .buildLeftText(ResUtil.getPluginString(R.string.cf_cancel))
                .buildRightText(ResUtil.getPluginString(R.string.cf_retry_cloud_face))
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        sendError();

                        ReportStartService.reportEvent("550002", 500000);
                    }

                    @Override
                    public void onRightClick() {
                        if (getPresenter().getOptionType() == 1) {
                            startFaceCheck();
                        } else {
                            focusNum(-1);
                            mVerifyCodeView.setVisibility(View.VISIBLE);
                            mStartBtn.setVisibility(View.VISIBLE);
                        }

                        ReportStartService.reportEvent("550003", 500000);
                    }
                })
                .createDialog()
                .show();
    }

    @Override
    public void showLoading(String message) {
        // One loading dialog is created lazily and reused, and every presenter callback dismisses
        // it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CFLoadingDialog(getActivity());
        }
        mLoadingDialog.setLoadingText(message);
        mLoadingDialog.show();
    }

    @Override
    public void showVerifyCode(String code) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // A null code or one shorter than four characters leaves the code row hidden; only the
        // first four characters are shown, so "12345" displays as 1, 2, 3, 4.
        if (code != null && code.length() >= 4) {
            mVerifyCodeView1.setText("" + code.charAt(0));
            mVerifyCodeView2.setText("" + code.charAt(1));
            mVerifyCodeView3.setText("" + code.charAt(2));
            mVerifyCodeView4.setText("" + code.charAt(3));
            mVerifyCodeView.setVisibility(View.VISIBLE);
            mStartBtn.setVisibility(View.VISIBLE);
        }
    }
}
