/*
 * Shows the device's images in a three-column grid, lets the user pick one or several, and returns
 * the chosen paths to the caller as a string list under PICS_PARAM. onCreate copies three boolean
 * extras into the shared ImagePickModel singleton and builds the views. The first window focus
 * runs the storage permission check, which either starts the image scan or waits for
 * onRequestPermissionsResult. The scan callback posts its result to a main-looper Handler, whose
 * doLoadFinished fills the model's folders and refreshes both adapters. The page ends through
 * sendResult, an item tap, the preview page, the camera or the crop page, and onDestroy releases
 * the singleton.
 */
package com.telsalia.android.libalbum.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.libalbum.R;
import com.telsalia.android.libalbum.adapter.ImageFolderListAdapter;
import com.telsalia.android.libalbum.adapter.ImageSelectAdapter;
import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.entities.ImageFolder;
import com.telsalia.android.libalbum.entities.ImageList;
import com.telsalia.android.libalbum.model.ImagePickModel;
import com.telsalia.android.libalbum.util.Utils;
import com.telsalia.android.libalbum.widget.FolderPopupWindow;
import com.telsalia.android.libalbum.widget.GridSpacingItemDecoration;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.Router;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupUtilFactory;
import unnamed.PopWindowUtil;

/**
 * Registers the page with the router under this path; the page itself opens "album/PreviewPage"
 * and "album/ImageCropPage" the same way.
 */
@RouterPath(path = "album/ImageGridPage")
public class ImageGridPage extends AppCompatActivity {

    public static final String TAG = "ImageGridPage";
    /**
     * The three extras below are read as booleans that default to false in onCreate and are stored
     * on the model, not on this page.
     */
    public static final String EXTRA_PARAM_IS_MULTIMODEL = "is_multi_model";
    public static final String EXTRA_PARAM_IS_SHOW_CAMERA = "is_show_camera";
    public static final String EXTRA_PARAM_IS_CROP = "is_crop";
    /**
     * Extra key for the ArrayList of image paths set on every RESULT_OK this page returns; the
     * crop page's result is read with the same key.
     */
    public static final String PICS_PARAM = "pics";
    public static final String CROP_PIC_PATH_PARAM = "pic_path";
    /**
     * The three request codes below are told apart in onActivityResult: preview sends the current
     * selection, camera returns or crops the taken photo, and crop forwards the crop result.
     */
    public static final int REQUEST_CODE_PREVIEW = 2;
    public static final int REQUEST_CODE_CROP = 6;
    public static final int REQUEST_CODE_TAKE = 4;
    /**
     * Used by both the layout manager and the spacing decoration, so the column count and the
     * spacing stay in step.
     */
    public static final int SPAN_COUNT = 3;

    public TextView mFolderName;
    public TextView mPreview;
    public TextView mSendBtn;
    public RelativeLayout mEmptyPanel;
    public RelativeLayout mBottomPanel;
    public RecyclerView mRecyclerView;
    public ImageSelectAdapter mAdater;
    public ImagePickModel mImagePickModel;
    /**
     * Set on the first focus gain so the permission check and data load run once per instance, not
     * on every later focus change.
     */
    public boolean initFocus;

    /**
     * Matched in onRequestPermissionsResult to tell the storage request from the camera request.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x001;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x003;
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTENER = 0x005;

    /**
     * Popups shown next to the system permission dialog and dismissed when the matching permission
     * result arrives.
     */
    public PopWindowUtil popWindowFileTopUtil;
    public PopWindowUtil popWindowCameraUtil;


    /**
     * Each entry not yet granted gets its own request under REQUEST_CODE_PERMISSION in
     * checkPermission.
     */
    public String[] allpermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public FolderPopupWindow popupWindow;

    /**
     * Backing list of picFolderAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list reference.
     */
    public List<ImageFolder> mDatas;
    public static final int MSG_BASE = 1000;
    public static final int MSG_LOAD_DATA_FINISHED = MSG_BASE + 1;
    public static final int MSG_CHANGE_FOLDER = MSG_BASE + 2;

    /**
     * Bound to the main looper, so grid and folder updates posted from the scan callback run on
     * the UI thread whichever thread calls the callback.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case MSG_LOAD_DATA_FINISHED:
                    // Ignores a message that carries no bundle, so the empty view is not shown for
                    // it.
                    if (msg.getData() == null) {
                        return;
                    }
                    // The "images" key must match the one initData writes into the bundle.
                    ImageList dataList = (ImageList) msg.getData().getSerializable("images");
                    doLoadFinished(dataList);
                    break;
                case MSG_CHANGE_FOLDER:
                    // A folder change before any folders are loaded is dropped, so get(index)
                    // below cannot fail on an empty folder list.
                    if (mImagePickModel == null || mImagePickModel.getmFolders() == null
                            || mImagePickModel.getmFolders().isEmpty()) {
                        return;
                    }
                    // Points the model's current list at the images of the folder chosen in the
                    // popup, then redraws the grid.
                    mImagePickModel.setmCurImageList(mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).getImages());
                    mAdater.notifyDataSetChanged();
                    break;
            }
        }
    };
    public ImageFolderListAdapter picFolderAdapter;

    /**
     * Collects each permission that is not yet granted and requests it. When none is missing, the
     * image scan starts at once. Otherwise the load waits for onRequestPermissionsResult, which
     * calls initData only if everything was granted.
     */
    private void checkPermission() {
        int requestCode = REQUEST_CODE_PERMISSION;
        List<String> mFailedPermissions = new ArrayList<>();
        for (String p : allpermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                mFailedPermissions.add(p);
                // Created before the request so the popup is on screen while the system dialog is
                // up.
                popWindowFileTopUtil = PopupUtilFactory.factory.createFileTopPopup(this);
                ActivityCompat.requestPermissions(this,
                        new String[]{p},
                        requestCode);
            }
        }
        if (mFailedPermissions.size() == 0) {
            initData();
        }
    }

    /**
     * Builds a new folder popup on every open. A tap on a folder other than the current one moves
     * the selected flag from the old folder to the new one, updates the index, refreshes the list,
     * closes the popup and updates the title. It then posts MSG_CHANGE_FOLDER so the grid switch
     * runs through the handler. A tap on the current folder does nothing and leaves the popup
     * open.
     */
    private void createPopupFolderList() {
        popupWindow = new FolderPopupWindow(this, picFolderAdapter);
        popupWindow.setOnItemClickListener(new FolderPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != mImagePickModel.getCurFolderIndex()) {
                    mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).setSelected(false);
                    mImagePickModel.setCurFolderIndex(position);
                    mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).setSelected(true);
                    picFolderAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    mFolderName.setText(mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).getName());
                    mHandler.sendEmptyMessage(MSG_CHANGE_FOLDER);
                }
            }
        });
        // The bottom panel's height is read here, at click time after layout, so the popup can be
        // offset to leave that panel visible.
        int winHeight = mBottomPanel.getHeight();
        popupWindow.setMargin(winHeight);
    }

    /**
     * Runs on the main thread with the scan result. It passes the raw list to the model's
     * packImageV2 and then reads the folders from the model. The folder adapter is updated before
     * the empty check, so it matches the model even when nothing is found. A null list or a
     * missing model goes straight to the empty view.
     */
    private void doLoadFinished(ImageList list) {
        if (list == null || mImagePickModel == null) {
            showEmpty();
            return;
        }

        mImagePickModel.packImageV2(list.imageList);
        updateFoldImage();

        // The empty view is chosen when there are no folders, or when the folder at index 0 is
        // null or has no images, even if other folders hold some.
        if (mImagePickModel.getmFolders() == null || mImagePickModel.getmFolders().isEmpty()
                || mImagePickModel.getmFolders().get(0) == null ||
                mImagePickModel.getmFolders().get(0).getImages() == null ||
                mImagePickModel.getmFolders().get(0).getImages().isEmpty()) {
            showEmpty();
            return;
        }
        // -1 means no folder has been chosen yet. On a first load the index becomes 0, so the
        // title and grid show the first folder.
        if (mImagePickModel.getCurFolderIndex() == -1) {
            mImagePickModel.setCurFolderIndex(0);
        }
        mFolderName.setText(mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).getName());
        mImagePickModel.setmCurImageList(mImagePickModel.getmFolders().get(mImagePickModel.getCurFolderIndex()).getImages());
        mAdater.notifyDataSetChanged();
    }

    /**
     * Does nothing until folders exist and the current folder has images, then builds the popup
     * and shows it above the bottom panel, or dismisses it if it reports showing.
     */
    private void doOpenFolderList() {
        if (mImagePickModel.getmFolders() == null || mImagePickModel.getmCurImageList().isEmpty()) {
            return;
        }

        createPopupFolderList();
        picFolderAdapter.notifyDataSetChanged();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(mBottomPanel, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Called by the adapter on each check change. It counts the selected images in the folder at
     * index 0 and updates the two buttons. With 3 selected they read "发送(3/9)" and "预览(3)" and are
     * enabled. With none selected both are disabled with their plain labels.
     */
    private void doPicChecked() {
        if (mImagePickModel == null || mImagePickModel.getmFolders() == null
                || mImagePickModel.getmFolders().size() < 1) {
            return;
        }
        int selectedCount = 0;
        try {
            List<Image> list = mImagePickModel.getmFolders().get(0).getImages();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount == 0) {
                mSendBtn.setEnabled(false);
                mPreview.setEnabled(false);
                mSendBtn.setText("发送");
                mPreview.setText("预览");
            } else {
                mSendBtn.setEnabled(true);
                mPreview.setEnabled(true);
                mSendBtn.setText("发送(" + selectedCount + "/9)");
                mPreview.setText("预览(" + selectedCount + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the URLs of the selected images in folder 0 and opens the preview at its first item
     * with album index -1. With nothing selected it does not navigate. A RESULT_OK from the
     * preview comes back through onActivityResult and sends the selection.
     */
    private void doPreview() {
        ArrayList<String> selectedList = new ArrayList<>();
        for (int i = 0; i < mImagePickModel.getmFolders().get(0).getImages().size(); i++) {
            if (mImagePickModel.getmFolders().get(0).getImages().get(i).isSelected()) {
                selectedList.add(mImagePickModel.getmFolders().get(0).getImages().get(i).getUrl());
            }
        }
        if (selectedList.isEmpty()) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        paramBuilder.setRequestCode(REQUEST_CODE_PREVIEW);
        paramBuilder.withStringArrayList("pic_urls_param", selectedList);
        paramBuilder.withInt("pic_selected_index_param", 0);
        paramBuilder.withInt("pic_selected_album_index", -1);

        Router.toActivity(this, "album/PreviewPage", paramBuilder);
    }

    /**
     * Handles a tap on a grid cell. The adapter position is taken one step lower when the camera
     * cell is shown, so with the camera on, a tap at position 4 becomes image index 3. Multi mode
     * opens the preview with the selected URLs, the tapped index and the current folder index.
     * Single mode either crops the tapped image or returns it at once.
     */
    private void doPreviewByItemClick(int selectedPic) {
        if (mImagePickModel.isShowCamera()) {
            --selectedPic;
        }
        if (mImagePickModel.isMultiMode()) {
            ArrayList<String> selectedList = new ArrayList<>();
            for (int i = 0; i < mImagePickModel.getmFolders().get(0).getImages().size(); i++) {
                if (mImagePickModel.getmFolders().get(0).getImages().get(i).isSelected()) {
                    selectedList.add(mImagePickModel.getmFolders().get(0).getImages().get(i).getUrl());
                }
            }
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            paramBuilder.setRequestCode(REQUEST_CODE_PREVIEW);
            paramBuilder.withStringArrayList("pic_urls_param", selectedList);
            paramBuilder.withInt("pic_selected_index_param", selectedPic);
            paramBuilder.withInt("pic_selected_album_index", mImagePickModel.getCurFolderIndex());
            Router.toActivity(this, "album/PreviewPage", paramBuilder);
        } else {
            // The crop source is looked up in the current folder, not in folder 0.
            if (mImagePickModel.isCrop()) {
                jumpToCropPage(mImagePickModel.getmFolders()
                        .get(mImagePickModel.getCurFolderIndex())
                        .getImages()
                        .get(selectedPic)
                        .getUrl());
            } else {
                // Returns the tapped image as a one-item list. When the model has no folders, the
                // page finishes without setResult, so the caller sees the default canceled result.
                Intent intent = new Intent();
                ArrayList<String> list = new ArrayList<>();
                if (mImagePickModel.getmFolders() != null) {
                    if (mImagePickModel.getCurFolderImgs() != null) {
                        list.add(mImagePickModel.getCurFolderImgs().get(selectedPic).getUrl());
                    }
                    intent.putStringArrayListExtra(PICS_PARAM, list);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }

    }

    /**
     * Returns the selected URLs from folder 0, or an empty list rather than null when there is
     * nothing to read, so callers can pass the result straight into an Intent.
     */
    private ArrayList<String> getSelectedPic() {
        ArrayList<String> list = new ArrayList<>();
        if (mImagePickModel == null || mImagePickModel.getmFolders() == null
                || mImagePickModel.getmFolders().size() < 1) {
            return list;
        }
        try {
            List<Image> curImages = mImagePickModel.getmFolders().get(0).getImages();
            for (int i = 0; i < curImages.size(); i++) {
                if (curImages.get(i).isSelected()) {
                    list.add(curImages.get(i).getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Starts the model's scan. Each result is wrapped in ImageList so it fits in a Bundle as a
     * Serializable, then sent to mHandler as MSG_LOAD_DATA_FINISHED.
     */
    private void initData() {
        ImagePickModel.getInstance(this).scanImage(new ImagePickModel.DataCallback() {
            @Override
            public void onSuccess(List<Image> images) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_DATA_FINISHED;
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", new ImageList(images));
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Binds views, sets up the grid and the listeners, and fills the folder list from any folders
     * the model already holds. It reads isMultiMode, isShowCamera and mDatas, so onCreate must set
     * the model flags and create mDatas before calling it.
     */
    private void initView() {
        mFolderName = findViewById(R.id.folder_name);
        mPreview = findViewById(R.id.preview_btn);
        mSendBtn = findViewById(R.id.send_text);
        mBottomPanel = findViewById(R.id.bottom_panel);
        mRecyclerView = findViewById(R.id.recyclerview);
        ImageView indicatorImage = findViewById(R.id.text_indicator);
        ImageView backIcon = findViewById(R.id.back_icon);
        mEmptyPanel = findViewById(R.id.empty_panel);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mRecyclerView.setLayoutManager(mLayoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(SPAN_COUNT,
                Utils.dpToPx(2), true);
        mRecyclerView.addItemDecoration(decoration);
        // The adapter is given the model's current image list at creation; later folder changes
        // notify it through mAdater.
        mAdater = new ImageSelectAdapter(this, mImagePickModel.getmCurImageList());
        mRecyclerView.setAdapter(mAdater);
        mFolderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOpenFolderList();
            }
        });
        indicatorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOpenFolderList();
            }
        });
        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPreview();
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGridPage.this.finish();
            }
        });
        mAdater.setPicCheckChangeListener(new ImageSelectAdapter.OnPicCheckChangeListener() {
            @Override
            public void onChange() {
                doPicChecked();
            }
        });
        mAdater.setItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int selectedPic) {
                doPreviewByItemClick(selectedPic);
            }
        });
        mDatas.clear();
        if (mImagePickModel.getmFolders() != null) {
            mDatas.addAll(mImagePickModel.getmFolders());
        }
        picFolderAdapter = new ImageFolderListAdapter(this, mDatas);
        // In single mode the send and preview buttons are hidden, because a tap on an image ends
        // the pick itself.
        if (!mImagePickModel.isMultiMode()) {
            mSendBtn.setVisibility(View.GONE);
            mPreview.setVisibility(View.GONE);
        }
        // The camera listener is attached only when the camera cell is shown. Without the CAMERA
        // permission it shows a popup and requests it, and the photo is taken later in
        // onRequestPermissionsResult. Otherwise it takes the photo at once with REQUEST_CODE_TAKE.
        if (mImagePickModel.isShowCamera()) {
            mAdater.setCameraClickListener(new ImageSelectAdapter.OnCameraClickListener() {
                @Override
                public void onCameraClick() {
                    if (ContextCompat.checkSelfPermission(ImageGridPage.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        popWindowCameraUtil = PopupUtilFactory.factory.createCameraPopup(ImageGridPage.this);
                        ActivityCompat.requestPermissions(ImageGridPage.this, new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_PERMISSION_CAMERA);
                    } else {
                        ImagePickModel.getInstance(getApplicationContext())
                                .takePicture(ImageGridPage.this, REQUEST_CODE_TAKE);
                    }
                }
            });
        }
    }

    /**
     * Opens the crop page with the image path; its result comes back in onActivityResult under
     * REQUEST_CODE_CROP.
     */
    private void jumpToCropPage(String url) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        paramBuilder.setRequestCode(REQUEST_CODE_CROP);
        paramBuilder.withString(CROP_PIC_PATH_PARAM, url);
        Router.toActivity(this, "album/ImageCropPage", paramBuilder);
    }

    /**
     * Returns the selected paths, possibly an empty list, with RESULT_OK and closes the page.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PICS_PARAM, getSelectedPic());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When the camera cell is shown, the grid stays visible even with no images, so the camera can
     * still be reached.
     */
    private void showEmpty() {
        if (mImagePickModel == null) {
            return;
        }
        if (!mImagePickModel.isShowCamera()) {
            mEmptyPanel.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the model's folders into mDatas and refreshes the popup list. picFolderAdapter is
     * created in initView, which runs before any load can finish.
     */
    private void updateFoldImage() {
        mDatas.clear();
        if (mImagePickModel != null && mImagePickModel.getmFolders() != null) {
            mDatas.addAll(mImagePickModel.getmFolders());
        }
        picFolderAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a synthetic ACTION_CANCEL at coordinates 0,0 so the RecyclerView treats its touch
     * stream as ended and stops an ongoing scroll.
     */
    public void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed preview returns the selection as it stands in this page's model.
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK) {
            sendResult();
        } else if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            // In crop mode a missing photo path shows an error and leaves the page open. Otherwise
            // the photo goes to the crop page.
            if (mImagePickModel.isCrop()) {
                if (TextUtils.isEmpty(mImagePickModel.getTakeImagePath())) {
                    Toast.makeText(this, getString(R.string.camera_error), Toast.LENGTH_LONG).show();
                    return;
                }
                jumpToCropPage(mImagePickModel.getTakeImagePath());
            } else {
                // Without crop the page always finishes with RESULT_OK. The list holds the photo
                // path, or is empty after the error toast when no path was recorded.
                Intent intent = new Intent();
                ArrayList<String> list = new ArrayList<>();
                if (TextUtils.isEmpty(mImagePickModel.getTakeImagePath())) {
                    Toast.makeText(this, getString(R.string.camera_error), Toast.LENGTH_LONG).show();
                } else {
                    String msg = "take picture path=" + mImagePickModel.getTakeImagePath();
                    list.add(mImagePickModel.getTakeImagePath());
                }
                intent.putStringArrayListExtra(PICS_PARAM, list);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            // Forwards the crop page's path list unchanged. Null data finishes without a result,
            // so the caller sees it as canceled.
            if (data != null) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(PICS_PARAM, data.getStringArrayListExtra(PICS_PARAM));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Model flags must be set before initView, which reads them to hide buttons and attach the
     * camera listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_grid_layout);
        mDatas = new ArrayList<>();
        String msg = "ImageGridPage onCreate hashcode=" + this.hashCode();
        // The model is a process-wide singleton, so the flags set below change shared state until
        // onDestroy calls release.
        mImagePickModel = ImagePickModel.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            boolean showCamera = intent.getBooleanExtra(EXTRA_PARAM_IS_SHOW_CAMERA, false);
            boolean multiModel = intent.getBooleanExtra(EXTRA_PARAM_IS_MULTIMODEL, false);
            boolean isCrop = intent.getBooleanExtra(EXTRA_PARAM_IS_CROP, false);
            mImagePickModel.setMultiMode(multiModel);
            mImagePickModel.setShowCamera(showCamera);
            mImagePickModel.setCrop(isCrop);
        }
        initView();
    }

    /**
     * Stops any running scroll before the model is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null && mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            forceStopRecyclerViewScroll(mRecyclerView);
        }
        mImagePickModel.release();
    }

    /**
     * Storage: the helper popup is dismissed, any denial sets the shared storage-denied flag and
     * closes the page, and full approval starts the scan. Camera: the popup is dismissed, a grant
     * takes the photo, and a denial sets the camera-denied flag and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (popWindowFileTopUtil != null) {
                popWindowFileTopUtil.getPopupWindow().dismiss();
            }
            boolean premission = true;
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_DENIED) {
                    premission = false;
                    break;
                }
            }
            if (premission) {
                initData();
            } else {
                PopWindowUtil.permissionState.setStorageDenied(true);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (popWindowCameraUtil != null) {
                popWindowCameraUtil.getPopupWindow().dismiss();
            }
            // The length check keeps an empty result array from being indexed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickModel.getInstance(this).takePicture(ImageGridPage.this, REQUEST_CODE_TAKE);
            } else {
                PopWindowUtil.permissionState.setCameraDenied(true);
                Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        String msg = "ImageGridPage onResume hashcode=" + this.hashCode();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The check waits for the first focus gain, when the window is on screen, so the
        // permission popup and system dialog appear over a shown page.
        if (hasFocus && !initFocus) {
            initFocus = true;
            checkPermission();
        }
    }
}
