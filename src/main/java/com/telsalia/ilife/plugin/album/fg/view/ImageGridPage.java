/*
 * Runs an image picker screen. On create it copies the camera, multi-select and crop flags from
 * the launching intent into the shared AlbumManager, builds a three-column grid, and loads albums
 * once storage permission is granted. The load callback posts its result to a main-looper Handler,
 * so the manager, adapter and views are only updated on the UI thread; picking a folder from the
 * popup changes the manager's current album index and refreshes the grid through the same Handler.
 * Picks are returned as a "pics" string list result, either at once or after the preview, camera
 * or crop screen sends back RESULT_OK.
 */
package com.telsalia.ilife.plugin.album.fg.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.album.fg.PiAlbum;
import com.telsalia.ilife.plugin.media.album.R;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ResHelper;
import unnamed.FolderAdapter;
import unnamed.ImageAdapter;
import unnamed.PhotoItem;
import unnamed.ImageList;
import unnamed.AlbumManager;
import unnamed.FolderPopup;
import unnamed.GridSpacingItemDecoration;
import unnamed.Logger;
import unnamed.RouteParams;

/**
 * The grid adapter, the folder popup and the send and preview buttons all read and write one
 * AlbumManager instance. The album list, current album index, current images and per-item selected
 * flags are kept there, not in fields of this activity.
 */
@RouterPath
public class ImageGridPage extends BaseLitheActivity {
    private AlbumManager imageManager;
    private TextView folderNameText;
    private TextView previewButton;
    private TextView sendButton;
    private RelativeLayout bottomPanel;
    private RelativeLayout emptyPanel;
    private RecyclerView mRecyclerView;
    private ImageView folderIndicator;
    private ImageView backIcon;
    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private FolderPopup folderPopup;
    /**
     * Storage permissions that must be held before albums load; each one that is missing is
     * requested on its own under request code 1, which onRequestPermissionsResult handles.
     */
    private String[] requiredPermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tied to the main looper so the album callback can post from any thread and the views are
     * still touched on the UI thread. Message 1001 carries a freshly loaded ImageList and message
     * 1002 follows a folder switch in the popup.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // The guard avoids calling get(currentAlbumIndex) on a missing or empty album
                    // list, where it would throw; otherwise the chosen album's images become the
                    // manager's current images and the grid is redrawn.
                    if (imageManager != null && imageManager.getAlbums() != null
                            && !imageManager.getAlbums().isEmpty()) {
                        imageManager.setCurrentImages(imageManager.getAlbums()
                                .get(imageManager.getCurrentAlbumIndex()).getImages());
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1001:
                    if (msg.getData() != null) {
                        // Reads the Serializable that initData stored under the "images" key;
                        // applyImageList handles a null value itself.
                        ImageList imageList = (ImageList) msg.getData().getSerializable("images");
                        applyImageList(imageList);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_grid_layout);
        Logger.info("hahaha", "ImageGridPage onCreate hashcode=" + this.hashCode());
        imageManager = AlbumManager.getInstance(PiAlbum.getApplicationContext());
        Intent intent = getIntent();
        // Any extra that is absent defaults to false, giving single select, no camera tile and no
        // crop. The flags are set before initView because it reads isMultiMode and isShowCamera to
        // choose button visibility and the camera listener.
        if (intent != null) {
            boolean isShowCamera = intent.getBooleanExtra("is_show_camera", false);
            boolean isMultiMode = intent.getBooleanExtra("is_multi_model", false);
            boolean cropMode = intent.getBooleanExtra("is_crop", false);
            imageManager.setMultiMode(isMultiMode);
            imageManager.setShowCamera(isShowCamera);
            imageManager.setCropMode(cropMode);
        }
        // Views are created before loading starts, since the load result handler writes to
        // folderNameText and imageAdapter.
        initView();
        checkPermissionsAndLoad();
    }

    @Override
    public void onResume() {
        Logger.info("hahaha", "ImageGridPage onResume hashcode=" + this.hashCode());
        super.onResume();
    }


    private void initView() {
        folderNameText = (TextView) findViewById(R.id.folder_name);
        previewButton = (TextView) findViewById(R.id.preview_btn);
        sendButton = (TextView) findViewById(R.id.send_text);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottom_panel);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        folderIndicator = (ImageView) findViewById(R.id.text_indicator);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        emptyPanel = (RelativeLayout) findViewById(R.id.empty_panel);
        // Three columns; the spacing decoration gets the same span count and a 2 dp gap converted
        // to pixels.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dpToPx(2), true));
        // The adapter starts with whatever current images the manager holds now; loaded data
        // reaches the grid later when the manager's current images are set and
        // notifyDataSetChanged runs.
        imageAdapter = new ImageAdapter(this, imageManager.getCurrentImages());
        mRecyclerView.setAdapter(imageAdapter);
        folderNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPopup();
            }
        });
        folderIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPopup();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedPics();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageAdapter.setOnSelectionChangedListener(new ImageAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateSendButtons();
            }
        });
        imageAdapter.setOnItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onImageClicked(position);
            }
        });
        folderAdapter = new FolderAdapter(this, imageManager.getAlbums());
        // In single mode a tap returns or crops the image at once, so the send and preview buttons
        // are hidden.
        if (!imageManager.isMultiMode()) {
            sendButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }
        if (imageManager.isShowCamera()) {
            imageAdapter.setOnCameraClickListener(new ImageAdapter.CameraClickListener() {
                @Override
                public void onCameraClick() {
                    // 跳转到系统照相机
                    if (ContextCompat.checkSelfPermission(ImageGridPage.this,
                            Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Without camera permission, it asks for it under request code 3 and the
                        // camera is opened from onRequestPermissionsResult once it is granted.
                        ActivityCompat.requestPermissions(ImageGridPage.this, new String[]{Manifest.permission.CAMERA},
                                3);
                    } else {
                        // With permission already held, it opens the camera under request code 4,
                        // and onActivityResult handles the photo.
                        AlbumManager.getInstance(PiAlbum.getApplicationContext()).openCamera(ImageGridPage.this, 4);
                    }
                }
            });
        }
    }

    /**
     * Does nothing until albums exist and the current image list is non-empty. The popup is built
     * lazily on the first tap, after layout, so bottomPanel.getHeight() in setupFolderPopup
     * returns the measured height rather than 0.
     */
    private void toggleFolderPopup() {
        if (imageManager.getAlbums() == null || imageManager.getCurrentImages().isEmpty()) {
            return;
        }
        if (folderPopup == null) {
            setupFolderPopup();
        }
        // Rows are refreshed before every show so that setSelected changes from earlier folder
        // switches are drawn.
        folderAdapter.notifyDataSetChanged();
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.showAtLocation(bottomPanel, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void setupFolderPopup() {
        folderPopup = new FolderPopup(this, folderAdapter);
        folderPopup.setOnFolderClickListener(new FolderPopup.OnFolderClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap on the folder already shown is ignored. Otherwise the selected flag moves
                // from the old album to the new one around the index change, the title updates,
                // and the grid refresh goes through message 1002.
                if (position != imageManager.getCurrentAlbumIndex()) {
                    imageManager.getAlbums().get(imageManager.getCurrentAlbumIndex()).setSelected(false);
                    imageManager.setCurrentAlbumIndex(position);
                    imageManager.getAlbums().get(imageManager.getCurrentAlbumIndex()).setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    folderPopup.dismiss();
                    folderNameText.setText(imageManager.getAlbums().get(imageManager.getCurrentAlbumIndex()).getName());
                    mHandler.sendEmptyMessage(1002);
                }
            }
        });
        folderPopup.setMargin(bottomPanel.getHeight());
    }

    /**
     * Starts the album scan. The callback does not touch views; it wraps the list in an ImageList
     * and posts it as message 1001 for handleMessage to apply.
     */
    private void initData() {
        AlbumManager manager = AlbumManager.getInstance(this);
        manager.loadAlbums(new AlbumManager.AlbumCallback() {
            @Override
            public void onImagesLoaded(List<PhotoItem> images) {
                Message message = mHandler.obtainMessage();
                message.what = 1001;
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", new ImageList(images));
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Falls back to the empty state when nothing usable loaded: a null ImageList, a null or empty
     * album list, or a first album that is null or has no images. Only album 0 is tested, so a
     * load whose later albums hold images but whose first is empty still shows as empty.
     */
    private void applyImageList(ImageList imageList) {
        if (imageList == null || imageManager == null) {
            showEmptyState();
            return;
        }
        imageManager.setAlbums(imageList.images);
        if (imageManager.getAlbums() == null|| imageManager.getAlbums().isEmpty()
                || imageManager.getAlbums().get(0) == null
                || imageManager.getAlbums().get(0).getImages() == null
                || imageManager.getAlbums().get(0).getImages().isEmpty()) {
            showEmptyState();
            return;
        }
        notifyImageDataChanged();
    }

    private void notifyImageDataChanged() {
        // An index of -1 means no album has been chosen yet, so the first load picks album 0; a
        // later load keeps the index already set by the folder popup.
        if (imageManager.getCurrentAlbumIndex() == -1) {
            imageManager.setCurrentAlbumIndex(0);
        }
        folderNameText.setText(imageManager.getAlbums()
                .get(imageManager.getCurrentAlbumIndex()).getName());
        imageManager.setCurrentImages(imageManager.getAlbums()
                .get(imageManager.getCurrentAlbumIndex()).getImages());
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * With the camera tile on, the grid stays visible and the empty panel stays hidden even when
     * there are no images.
     */
    private void showEmptyState() {
        if (imageManager == null) {
            return;
        }
        if (!imageManager.isShowCamera()) {
            emptyPanel.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads at once only if every permission is already held. If any is missing, loading waits for
     * onRequestPermissionsResult with code 1, and each missing permission is asked for in its own
     * request.
     */
    private void checkPermissionsAndLoad() {
        boolean allGranted = true;
        for (int i=0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                ActivityCompat.requestPermissions(this, new String[]{requiredPermissions[i]}, 1);
            }
        }
        if (allGranted) {
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is cancelled, counts as denied: a
                // result of {GRANTED} loads the albums, while {} or any DENIED entry closes the
                // screen.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    initData();
                } else {
                    finish();
                }
                break;
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: opens the camera with request code 4, the same as the direct path
                    // set up in initView.
                    AlbumManager.getInstance(this).openCamera(this, 4);
                } else {
                    // 权限被拒绝

                    Toast.makeText(this, ResHelper.getString(R.string.no_camera_permission),
                            Toast.LENGTH_LONG).show();
                }
                // Denied or cancelled: only a toast from string resources is shown, and the camera
                // stays closed.
                break;
            default:
                break;
        }
    }

    /**
     * Counts the selected items in album 0, not in the current album, then sets both buttons. For
     * example, 3 selected enables both and shows (3/9) on send and (3) on preview; 0 selected
     * disables both and shows the labels without a count. If an exception is thrown it is printed
     * and the buttons keep their previous state.
     */
    private void updateSendButtons() {
        if (imageManager == null
                || imageManager.getAlbums() == null
                || imageManager.getAlbums().size() < 1) {
            return;
        }
        try {
            int selectedCount = 0;
            List<PhotoItem> images = imageManager.getAlbums().get(0).getImages();
            for(int i=0;i<images.size();i++){
                if(images.get(i).isSelected()){
                    selectedCount++;
                }
            }
            if (selectedCount == 0) {
                sendButton.setEnabled(false);
                previewButton.setEnabled(false);
                sendButton.setText("发送");
                previewButton.setText("预览");
            } else {
                sendButton.setEnabled(true);
                previewButton.setEnabled(true);
                sendButton.setText("发送(" + selectedCount + "/9)");
                previewButton.setText("预览(" + selectedCount + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always finishes with RESULT_OK, even when the list is empty because nothing is selected.
     */
    private void returnSelectedPics() {
        Intent intent = new Intent();

        intent.putStringArrayListExtra("pics", collectSelectedPics());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uses the same album-0 scan as updateSendButtons and keeps the URLs in list order. If no
     * albums exist it returns an empty list; if an exception is thrown it returns whatever was
     * collected before it.
     */
    private ArrayList<String> collectSelectedPics() {
        ArrayList<String> imageArray = new ArrayList<>();
        if (imageManager == null
                || imageManager.getAlbums() == null
                || imageManager.getAlbums().size() < 1) {
            return imageArray;
        }
        try {
            List<PhotoItem> images = imageManager.getAlbums().get(0).getImages();
            for (int i=0; i < images.size(); i++) {
                if (images.get(i).isSelected()) {
                    imageArray.add(images.get(i).getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageArray;
    }

    /**
     * Passes only the selected URLs, starting at index 0 with album index -1, and returns early
     * when none are selected. Request code 2 lets onActivityResult return the selection when the
     * preview ends with RESULT_OK.
     */
    private void openPreview() {
        int currentPosition = 0;
        ArrayList<String> allImages = new ArrayList<>();
        for (int i = 0; i < imageManager.getAlbums().get(0).getImages().size(); i++) {
            if (imageManager.getAlbums().get(0).getImages().get(i).isSelected()) {
                allImages.add(imageManager.getAlbums().get(0).getImages().get(i).getUrl());
            }
        }
        if (allImages.isEmpty()) {
            return;
        }
        RouteParams routeParams = new RouteParams();
        routeParams.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        routeParams.putStringList("pic_urls_param", allImages);
        routeParams.putInt("pic_selected_index_param", currentPosition);
        routeParams.putInt("pic_selected_album_index", -1);
        routeParams.navigate(this, "album/PreviewPage", 2);
    }

    private void onImageClicked(int position) {
        int selectPos = position;
        // With the camera tile shown, adapter positions are one ahead of image indexes, so
        // position 5 maps to image 4.
        if (imageManager.isShowCamera()) {
            selectPos -= 1;
        }
        // Multi mode opens the preview with the selected URLs of album 0, the tapped image index
        // and the current album index, under the same request code 2 as openPreview.
        if (imageManager.isMultiMode()) {
            ArrayList<String> allImages = new ArrayList<>();
            for (int i = 0; i < imageManager.getAlbums().get(0).getImages().size(); i++) {
                if (imageManager.getAlbums().get(0).getImages().get(i).isSelected()) {
                    allImages.add(imageManager.getAlbums().get(0).getImages().get(i).getUrl());
                }
            }
            RouteParams routeParams = new RouteParams();
            routeParams.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            routeParams.putStringList("pic_urls_param", allImages);
            routeParams.putInt("pic_selected_index_param", selectPos);
            routeParams.putInt("pic_selected_album_index", imageManager.getCurrentAlbumIndex());
            routeParams.navigate(this, "album/PreviewPage", 2);
        } else {
            // Single mode without crop returns the tapped image's URL as a one-item "pics" list
            // and closes; with crop on, the URL goes to the crop page first.
            if (!imageManager.isCropMode()) {
                Intent intent = new Intent();
                ArrayList<String> imageArray = new ArrayList<>();
                imageArray.add(imageManager.getAlbums().get(imageManager.getCurrentAlbumIndex()).getImages().get(selectPos).getUrl());
                intent.putStringArrayListExtra("pics", imageArray);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                openCrop(imageManager.getAlbums().get(imageManager.getCurrentAlbumIndex()).getImages().get(selectPos).getUrl());
            }
        }
    }

    /**
     * The crop page is started with request code 6, so onActivityResult passes its "pics" list
     * back to the caller.
     */
    private void openCrop(String path) {
        RouteParams routeParams = new RouteParams();
        routeParams.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        routeParams.putString("pic_path", path);
        routeParams.navigate(this, "album/ImageCropPage", 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("ImageGridPage", "onActivityResult");
        // A resultCode of -1 equals RESULT_OK. When the preview is confirmed, the selection is
        // rebuilt from the manager's album data; nothing is read from the preview's returned data.
        if (requestCode == 2 && resultCode == -1) {
            Logger.info("ImageGridPage","预览返回");
            returnSelectedPics();
        } else if (requestCode == 4 && resultCode == -1) {
            Logger.info("ImageGridPage","拍照返回");
            // The photo path comes from the manager's camera file and not from the returned
            // intent. In crop mode the photo goes to the crop page, and otherwise its path is
            // returned at once.
            if (imageManager.isCropMode()) {
                openCrop(imageManager.getCameraFile().getAbsolutePath());
            } else {
                Intent intent = new Intent();
                ArrayList<String> imageArray1 = new ArrayList<>();
                Logger.info("ImageGridPage", "take picture path=" + imageManager.getCameraFile().getAbsolutePath());
                imageArray1.add(imageManager.getCameraFile().getAbsolutePath());
                intent.putStringArrayListExtra("pics", imageArray1);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 6 && resultCode == -1) {
            // The crop page's "pics" list is copied into this screen's result. Without data no
            // result is set here, but the screen still finishes.
            if (data != null) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("pics", data.getStringArrayListExtra("pics"));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A scroll state other than 0 means the grid is still moving, so a cancel event ends its
        // touch handling before the manager is released.
        if (mRecyclerView != null && mRecyclerView.getScrollState() != 0) {
            cancelRecyclerTouch(mRecyclerView);
        }
        Logger.info("ImageGridPage", "recycle release");
        imageManager.release();
    }

    /**
     * Builds an ACTION_CANCEL event at (0,0) whose down and event times are both now, and
     * dispatches it straight to the given view.
     */
    public void cancelRecyclerTouch(RecyclerView recyclerView) {
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
    }
}
