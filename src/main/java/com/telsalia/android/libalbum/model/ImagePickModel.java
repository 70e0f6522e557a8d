/*
 * Holds the shared state of an image picker: the folders and images read from the device media
 * store, the URLs already grouped, the camera output file and the picker options such as selection
 * limit, crop and preview. scanImage reads the media store on a worker thread and passes images to
 * a DataCallback in batches. packImageV2 can take each batch and group it incrementally, while
 * packImages rebuilds all folders from one full list; both keep a combined folder at index 0,
 * which hasReceivedMaxCount counts selections in. One instance is shared through getInstance until
 * release empties and drops it.
 */
package com.telsalia.android.libalbum.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.entities.ImageFolder;
import com.telsalia.android.libalbum.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * @des 相册数据Model层
 */
public class ImagePickModel {

    /**
     * Used by scanImage to reach the content resolver; release sets it to null.
     */
    public Context mContext;

    /**
     * Starts at -1, meaning no folder is chosen; getCurFolderImgs indexes mFolders with it, so it
     * must be set to a valid index first.
     */
    public int curFolderIndex = -1;

    public List<Image> mCurImageList;

    public List<ImageFolder> mFolders;

    /**
     * URLs already added by packImageV2, so an image arriving again in a later batch is skipped
     * instead of being listed twice.
     */
    public HashSet<String> imageUrls;

    /**
     * Shared instance; release resets it to null so the next getInstance call builds a fresh
     * model.
     */
    public static ImagePickModel mInstance;

    /**
     * Set by takePicture to the file the camera app is asked to write into, read back through
     * getTakeImagePath.
     */
    public File takeImageFile;

    public boolean multiMode = false;

    /**
     * Maximum number of selected images, 9 unless changed; hasReceivedMaxCount compares against
     * it.
     */
    public int selectLimit = 9;

    public boolean crop = false;

    public boolean preview = false;

    public boolean showCamera = true;

    /**
     * Collections start empty, not null, so the pack methods and setters can use them straight
     * away.
     */
    public ImagePickModel(Context context) {
        mContext = context;
        mCurImageList = new ArrayList<>();
        mFolders = new ArrayList<>();
        imageUrls = new HashSet<>();
    }

    /**
     * Double-checked locking so concurrent first calls create only one instance; the context of
     * the call that creates it is kept and later contexts are ignored.
     */
    public static ImagePickModel getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ImagePickModel.class) {
                if (mInstance == null){
                    mInstance = new ImagePickModel(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * After this the collections are null, so packImages and packImageV2 return without doing
     * anything until getInstance builds a new model.
     */
    public void release(){
        mContext = null;
        if (mFolders != null) {
            mFolders.clear();
        }
        mFolders = null;
        if (mCurImageList != null) {
            mCurImageList.clear();
        }
        mCurImageList = null;
        if (imageUrls != null) {
            imageUrls.clear();
        }
        imageUrls = null;
        curFolderIndex = -1;
        takeImageFile = null;
        mInstance = null;
    }

    /**
     * The name is prefix plus a timestamp to the second plus suffix, e.g. IMG_ + yyyyMMdd_HHmmss +
     * .jpg; two calls in the same second give the same name. The folder is created first if it is
     * missing.
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String fileFormat = "yyyyMMdd_HHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fileFormat, Locale.CHINA);
        String filename = prefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    /**
     * Returns everything before the last slash, e.g. /sdcard/DCIM/a.jpg gives /sdcard/DCIM; a URL
     * without a slash gives an empty string.
     */
    private String getFolderPath(Image image) {
        String path = image.getUrl();
        int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf != -1) {
            return path.substring(0, lastIndexOf);
        } else {
            return "";
        }
    }

    /**
     * Finds the folder with the same directory path by a linear scan, or appends a new one named
     * after the last path segment (/sdcard/DCIM becomes DCIM); appending keeps index 0 as the
     * combined folder.
     */
    private void putImageToFolder(Image image) {
        if (image == null) {
            return;
        }
        String folderPath = getFolderPath(image);
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        boolean isInsert = false;
        for (ImageFolder imageFolder : mFolders) {
            if (folderPath.equals(imageFolder.getPath())) {
                imageFolder.getImages().add(image);
                isInsert = true;
                break;
            }
        }
        if (!isInsert) {
            ImageFolder imageFolder = new ImageFolder();
            List<Image> imagesTemp = new ArrayList<>();
            imagesTemp.add(image);
            imageFolder.setImages(imagesTemp);
            imageFolder.setPath(folderPath);
            imageFolder.setName(folderPath.substring(folderPath.lastIndexOf("/") + 1));
            mFolders.add(imageFolder);
        }
    }

    public int getCurFolderIndex() {
        return curFolderIndex;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public String getTakeImagePath() {
        return takeImageFile == null ? null : takeImageFile.getAbsolutePath();
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public List<ImageFolder> getmFolders() {
        return mFolders;
    }

    /**
     * Copies into the existing list instead of replacing it, so references returned earlier by
     * getmFolders keep seeing the current content.
     */
    public void setmFolders(List<ImageFolder> mFolders) {
        this.mFolders.clear();
        this.mFolders.addAll(mFolders);
    }

    public List<Image> getmCurImageList() {
        return mCurImageList;
    }

    /**
     * Same copy-into-existing-list approach as setmFolders.
     */
    public void setmCurImageList(List<Image> mCurImageList) {
        this.mCurImageList.clear();
        this.mCurImageList.addAll(mCurImageList);
    }

    public void setCurFolderIndex(int curFolderIndex) {
        this.curFolderIndex = curFolderIndex;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Throws if curFolderIndex is still -1 or beyond the folder count.
     */
    public List<Image> getCurFolderImgs() {
        return mFolders.get(getCurFolderIndex()).getImages();
    }

    /**
     * Rebuilds every folder from one full list: index 0 holds the passed list itself, then one
     * folder per directory in HashMap key order, which is not defined. Null or empty input leaves
     * the current state untouched, and imageUrls is not updated here.
     */
    public void packImages(List<Image> images) {
        List<ImageFolder> folders = new ArrayList<>();
        if (images == null || images.isEmpty()) {
            return;
        }
        folders.clear();
        ImageFolder imageFolder = new ImageFolder();
        imageFolder.setImages(images);
        imageFolder.setName("所有图片");
        imageFolder.setSelected(true);
        folders.add(imageFolder);
        // Groups images by directory path; images whose URL has no slash appear only in the
        // combined folder.
        Map<String, List<Image>> map = new HashMap<>();
        for (int i = 0; i < images.size(); i++) {
            String child = getFolderPath(images.get(i));
            if (TextUtils.isEmpty(child)) {
                continue;
            }
            if (map.containsKey(child)) {
                map.get(child).add(images.get(i));
            } else {
                List<Image> list = new ArrayList<>();
                list.add(images.get(i));
                map.put(child, list);
            }
        }
        Set<String> set = map.keySet();
        for (String child : set) {
            ImageFolder temp = new ImageFolder();
            temp.setImages(map.get(child));
            temp.setPath(child);
            temp.setName(child.substring(child.lastIndexOf("/") + 1));
            folders.add(temp);
        }
        if(mFolders != null && mCurImageList != null) {
            mFolders.clear();
            mFolders.addAll(folders);
            mCurImageList.clear();
            mCurImageList.addAll(images);
        }
    }

    /**
     * Adds a batch on top of what is already grouped: the combined folder is created once, each
     * image is checked against imageUrls, and each new image goes both into folder 0 and into its
     * directory folder via putImageToFolder.
     */
    public void packImageV2(List<Image> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mFolders == null || mCurImageList == null || imageUrls == null) {
            return;
        }
        if(mFolders.size() == 0){
            ImageFolder imageFolder = new ImageFolder();
            imageFolder.setImages(new ArrayList<Image>());
            imageFolder.setName("所有图片");
            imageFolder.setSelected(true);
            mFolders.add(imageFolder);
        }
        for (Image image : data) {
            if(imageUrls.contains(image.getUrl())){
                continue;
            }
            imageUrls.add(image.getUrl());
            // Relies on index 0 being the combined folder, created just above or by packImages.
            ImageFolder imageFolder = mFolders.get(0);
            if(imageFolder != null && imageFolder.getImages() != null){
                imageFolder.getImages().add(image);
            }
            putImageToFolder(image);
        }
    }

    /**
     * Starts a new thread on every call and invokes the callback on that thread, not the main
     * thread. Results come in batches of 30 and a final call with the remainder, e.g. 65 usable
     * images give 30, 30 and 5; the final call happens even when the remainder is empty. On an
     * exception the trace is printed and no further callback follows.
     */
    public void scanImage(final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    Uri dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] proj = {
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT,
                            MediaStore.Images.Media._ID};
                    // Newest images first, so the earliest batches hold the most recent photos.
                    String fileOrder = "date_added DESC";
                    cursor = mContext.getContentResolver().query(dataUri, proj,
                            null, null, fileOrder);
                    List<Image> temp = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String _data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String _display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        long _date_added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        int _width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        int _height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        File imageFile = new File(_data);
                        // Missing or zero-length files are skipped and do not count toward a
                        // batch.
                        if (!imageFile.exists() || imageFile.length() <= 0) {
                            continue;
                        }
                        Image image = new Image(_data, _display_name, _date_added, _width, _height);
                        temp.add(image);
                        // deliver results in batches of 30
                        if(temp.size() == 30){
                            callback.onSuccess(new ArrayList<>(temp));
                            temp.clear();
                        }
                    }
                    callback.onSuccess(new ArrayList<>(temp));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing, leaving takeImageFile unchanged, when no app can handle the capture intent.
     * The file goes under DCIM/camera on external storage when Utils.existSDCard says it is
     * available, otherwise under the data directory.
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (openCameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            if(Utils.existSDCard()){
                takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            }else{
                takeImageFile = Environment.getDataDirectory();
            }
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            Uri uri = null;
            if (takeImageFile != null) {
                // Up to API 23 a plain file URI is passed; on later versions a FileProvider
                // content URI is used instead, and each app that may handle the intent is granted
                // read and write access to it so the camera can write the photo.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(takeImageFile);
                } else {
                    uri = FileProvider.getUriForFile(activity, Utils.getFileProviderName(activity), takeImageFile);
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(openCameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                                .FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            activity.startActivityForResult(openCameraIntent, requestCode);
        }
    }

    /**
     * Counts selected images in folder 0 and returns true once the count reaches selectLimit, e.g.
     * with the limit 9, nine selections give true and eight give false. Needs at least one folder
     * to exist.
     */
    public boolean hasReceivedMaxCount(){
        int size = 0;
        for (int i = 0; i < mFolders.get(0).getImages().size(); i++) {
            if (mFolders.get(0).getImages().get(i).isSelected()){
                size++;
            }
        }
        return ((size < selectLimit)? false:true);
    }

    /**
     * Receives each batch of images from scanImage on its worker thread.
     */
    public interface DataCallback {
        void onSuccess(List<Image> images);
    }

}
