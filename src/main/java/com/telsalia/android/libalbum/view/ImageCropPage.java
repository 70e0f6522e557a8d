package com.telsalia.android.libalbum.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.android.libalbum.R;
import com.telsalia.android.libalbum.model.ImagePickModel;
import com.telsalia.ilife.plugin.album.fg.view.ClipImageLayout;
import com.telsalia.router.RouterPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops the picture given in {@link ImageGridPage#CROP_PIC_PATH_PARAM} to the square of the clip
 * box. Confirming saves the square as a JPEG beside the camera's pictures and returns RESULT_OK
 * with a one-item {@link ImageGridPage#PICS_PARAM} list; cancelling returns RESULT_CANCELED.
 */
@RouterPath(path = "album/ImageCropPage")
public class ImageCropPage extends AppCompatActivity implements View.OnClickListener {

    public ClipImageLayout mClipLayout;
    public TextView mEnsureBtn;
    public TextView mCancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_crop_page);
        mClipLayout = findViewById(R.id.layout_image_crop_page_cil);
        mEnsureBtn = findViewById(R.id.layout_image_crop_page_tv_ensure);
        mCancelBtn = findViewById(R.id.layout_image_crop_page_tv_cancel);
        mEnsureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        String path = getIntent() == null ? null : getIntent().getStringExtra(ImageGridPage.CROP_PIC_PATH_PARAM);
        // A missing path leaves the crop box empty; confirming then saves an empty square.
        if (!TextUtils.isEmpty(path)) {
            mClipLayout.loadBitmapByPath(path);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_image_crop_page_tv_ensure) {
            File file = saveBitmap(mClipLayout.clip());
            if (file == null) {
                setResult(RESULT_CANCELED);
            } else {
                ArrayList<String> pics = new ArrayList<>();
                pics.add(file.getAbsolutePath());
                Intent data = new Intent();
                data.putStringArrayListExtra(ImageGridPage.PICS_PARAM, pics);
                setResult(RESULT_OK, data);
            }
            finish();
        } else if (v.getId() == R.id.layout_image_crop_page_tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Writes the crop as a JPEG (quality 90); null when it can't be written. */
    private File saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        File file = ImagePickModel.createFile(folder, "IMG_CROP_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
