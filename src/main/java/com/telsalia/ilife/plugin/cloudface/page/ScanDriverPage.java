/*
 * Runs a camera screen that captures or picks one photo of a licence, crops it to an on-screen
 * mask and returns the saved file path to the caller. onResume starts the CameraManagerEx
 * background thread and opens the camera on the TextureView once its surface exists; onPause
 * closes both. A shutter tap grabs the preview frame and posts MSG_TAKE_IMG_OVER to mHandler,
 * which crops it. An album pick comes back through onActivityResult and posts MSG_SELECT_ONE_IMG.
 * Both paths switch to the preview layout, where confirming saves or reuses mImagePath and
 * finishes with mImageType as the result code.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.camera.AutoFitTextureView;
import com.telsalia.ilife.plugin.cloudface.camera.CameraManagerEx;
import com.telsalia.ilife.plugin.cloudface.util.FileUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 描述：行驶证扫描页面
 */
@RouterPath(path = "cloudface/ScanDriverPage")
public class ScanDriverPage extends BaseLitheActivity implements View.OnClickListener {
    public static final String TAG = "ScanDriverPage";

    public RelativeLayout mTopView;
    public TextView mTitleTextView;
    public ImageView mPreviewView;
    public AutoFitTextureView mTextureView;
    public CameraManagerEx mCameraManager;
    public RelativeLayout mPreviewLayout;
    public RelativeLayout mCameraLayout;
    public FrameLayout mFrameMaskView;

    //消息
    public static final int MSG_SELECT_ONE_IMG = 1;    //选择一张图片
    public static final int MSG_TAKE_IMG_OVER = 2;     //拍照完成


    /**
     * Read from the "img_type" extra. It picks the title and mask (1 or 2), becomes part of the
     * saved file name and is used as the result code on confirm.
     */
    public int mImageType; //图片类型
    /**
     * Set by an album pick or by saveImg. It is cleared on cancel or back from the preview, and
     * set to null when saving fails, which the confirm handler treats as failure.
     */
    public String mImagePath;
    /**
     * Holds the whole preview frame until MSG_TAKE_IMG_OVER replaces it with the cropped region.
     * It stays null for album picks, so confirm then returns mImagePath unchanged.
     */
    public Bitmap mSaveBitmap;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_driver_page);
        mTopView = findViewById(R.id.top_view);
        mTitleTextView = findViewById(R.id.camera_title_text);
        mPreviewLayout = findViewById(R.id.preview_layout);
        mCameraLayout = findViewById(R.id.camera_layout);
        mFrameMaskView = findViewById(R.id.img_view_mask);
        mPreviewView = findViewById(R.id.take_pic_view);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.photos).setOnClickListener(this);
        findViewById(R.id.take_picture).setOnClickListener(this);
        findViewById(R.id.img_ok_btn).setOnClickListener(this);
        findViewById(R.id.img_cancel_btn).setOnClickListener(this);
        mTextureView = findViewById(R.id.surfaceview);
        mCameraManager = new CameraManagerEx(this);
        mCameraManager.setTextureView(mTextureView);
        // Defaults to 1 when the caller sends no type.
        mImageType = getIntent().getIntExtra("img_type", 1);
        // This request only logs its outcome; the request in onResume is the one that closes the
        // page when the camera permission is refused.
        CrgtPermissionHelper.requestPermission(this, Manifest.permission.CAMERA, new CrgtPermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                CRGTLog.d(TAG, "success");
            }

            @Override
            public void onDenied() {
                CRGTLog.d(TAG, "fail");
            }

            @Override
            public void onError() {
                CRGTLog.d(TAG, "fail");
            }
        });

        // Any type other than 1 or 2 keeps the title and mask from the layout.
        if (mImageType == 1) {
            mTitleTextView.setText(R.string.cf_take_img1_title);
            mFrameMaskView.setBackgroundResource(R.drawable.ic_cfid_mask1);
        } else if (mImageType == 2) {
            mFrameMaskView.setBackgroundResource(R.drawable.ic_cfid_mask2);
            mTitleTextView.setText(R.string.cf_take_img2_title);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume in reverse order: the camera is closed before the background thread it
        // was opened on is stopped.
        mCameraManager.closeCamera();
        mCameraManager.stopBackgroundThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background thread must exist before openCamera is called, either here or later from
        // the surface listener.
        mCameraManager.startBackgroundThread();
        // When returning from the album the surface usually still exists, so the camera opens at
        // once. On a first start the listener opens it when the surface becomes available.
        if (mTextureView.isAvailable()) {
            mCameraManager.openCamera(mTextureView.getWidth(), mTextureView.getHeight(), "0");
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
        CrgtPermissionHelper.requestPermission(this, Manifest.permission.CAMERA, new CrgtPermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                mTextureView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        });
    }

    /**
     * Opens the camera with the surface's own size and reapplies the preview transform whenever
     * that size changes.
     */
    public TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mCameraManager.openCamera(width, height, "0");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mCameraManager.configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to the album page in onClick.
        if (requestCode == 1000) { //选取一张图片时候
            if (data == null) {
                return;
            }
            // Only the first returned path is used; a missing or empty list leaves the camera view
            // as it is.
            List<String> tempPaths = data.getStringArrayListExtra("pics");
            if (tempPaths == null || tempPaths.size() == 0) {
                return;
            }

            if (tempPaths.size() > 0) {
                CRGTLog.i(TAG, "select img:" + tempPaths.get(0));
                Message msg = new Message();
                msg.what = MSG_SELECT_ONE_IMG;
                msg.obj = tempPaths.get(0);
                mHandler.sendMessage(msg);
            }
        } else if (requestCode == 1001) {
            if (data == null) {
                return;
            }
            String imgPath = data.getStringExtra("img_path");
            if (!TextUtils.isEmpty(imgPath)) {
                CRGTLog.i(TAG, "confirm img:" + imgPath);
            } else {
                return;
            }
            finish();
        }
    }


    /**
     * Bound to the main looper so the view changes in handleMessage run on the UI thread.
     */
    public Handler mHandler = new Handler(AppHolder.getApplication().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT_ONE_IMG:
                    mImagePath = (String) msg.obj;
                    showPreview();
                    showImg(mImagePath);
                    break;
                case MSG_TAKE_IMG_OVER:
                    try {
                        // The crop origin is the mask's window position minus main_layout's window
                        // position. For example, a mask at (40, 300) in a root at (0, 80) gives a
                        // crop starting at (40, 220), sized to the mask's width and height. This
                        // relies on the grabbed bitmap's pixels lining up with main_layout's
                        // coordinates.
                        int[] location = new int[2];
                        mFrameMaskView.getLocationInWindow(location);
                        LinearLayout linearLayout = findViewById(R.id.main_layout);
                        int[] locationRoot = new int[2];
                        linearLayout.getLocationInWindow(locationRoot);
                        CRGTLog.i(TAG, "bitmap size:" + mSaveBitmap.getWidth() + "*" + mSaveBitmap.getHeight());
                        CRGTLog.i(TAG, "截取位置，大小:" + (location[0] - locationRoot[0]) + "," + (location[1] - locationRoot[1]) + ";" +
                                mFrameMaskView.getWidth() + "," + mFrameMaskView.getHeight());
                        // If the rectangle falls outside the bitmap, or the bitmap is null, an
                        // exception is thrown. The catch then clears mSaveBitmap and the camera
                        // view stays on screen.
                        mSaveBitmap = Bitmap.createBitmap(mSaveBitmap, location[0] - locationRoot[0], location[1] - locationRoot[1], mFrameMaskView.getWidth(), mFrameMaskView.getHeight());
                        showPreview();
                        showImg(mSaveBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSaveBitmap = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void saveImg(Bitmap bitmap) {
        // The name depends only on the type, so each capture of a type overwrites the previous
        // file for that type. The JPEG is written at quality 60.
        mImagePath = FileUtil.getDataFolderName() + File.separator + "driver" + mImageType + ".jpg";
        File file = new File(mImagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // A null path tells the confirm handler that saving failed.
            mImagePath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the preview, back returns to the camera and discards the capture instead of leaving
        // the page.
        if (mPreviewLayout.getVisibility() == View.VISIBLE) {
            showCameraView();
            mImagePath = null;
            mSaveBitmap = null;
        } else {
            super.onBackPressed();
        }
    }

    private void showCameraView() {
        mPreviewLayout.setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.VISIBLE);
    }

    private void showPreview() {
        mCameraLayout.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) { //返回
            finish();
        } else if (id == R.id.photos) {
            ParamBuilder builder = new ParamBuilder();
            // The album page is told to hide its camera entry and allow only a single selection;
            // its result arrives in onActivityResult with request code 1000.
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.withBoolean("is_show_camera", false);
            builder.withBoolean("is_multi_model", false);
            builder.setRequestCode(1000);
            CRGTRouter.to(this, "album/ImageGridPage", builder);
        } else if (id == R.id.take_picture) {
            // Grabs the current preview frame at the TextureView's size. Cropping is done through
            // the handler rather than inline.
            mSaveBitmap = mTextureView.getBitmap();
            mHandler.sendEmptyMessage(MSG_TAKE_IMG_OVER);
        } else if (id == R.id.img_cancel_btn) {//预览，取消
            showCameraView();
            mImagePath = null;
            mSaveBitmap = null;
        } else if (id == R.id.img_ok_btn) {//预览，确定
            // A captured bitmap is saved first and its new path returned. A failed save ends the
            // page with RESULT_CANCELED.
            if (mSaveBitmap != null) {
                saveImg(mSaveBitmap);
                if (mImagePath == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            } else {
                TextUtils.isEmpty(mImagePath);
            }
            Intent intent = new Intent();
            intent.putExtra("img_path", mImagePath);
            // The result code is mImageType rather than RESULT_OK. For an album pick the returned
            // path is the selected file itself.
            setResult(mImageType, intent);
            finish();
        }
    }

    private void showImg(String path) {
        // decodeFile returns null for an unreadable file, which leaves the preview image empty.
        mPreviewView.setImageBitmap(BitmapFactory.decodeFile(path, null));
    }

    private void showImg(Bitmap bitmap) {
        mPreviewView.setImageBitmap(bitmap);
    }
}
