/*
 * Crop screen that loads the image named by the pic_path intent extra into a ClipImageLayout and,
 * on confirm, saves the cropped square as a JPEG under the external Pictures directory. It
 * finishes with RESULT_OK and a one-element pics list holding the saved path, or with
 * RESULT_CANCELED on cancel or when saving fails.
 */
package com.telsalia.ilife.plugin.album.fg.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.media.album.R;
import com.telsalia.router.RouterPath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.Logger;

@RouterPath
public class ImageCropPage extends BaseLitheActivity implements View.OnClickListener{

    private String picturePath;

    private ClipImageLayout clipLayout;
    private TextView ensureButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_crop_page);
        initView();
    }

    private void initView() {
        clipLayout = (ClipImageLayout) findViewById(R.id.layout_image_crop_page_cil);
        ensureButton = (TextView) findViewById(R.id.layout_image_crop_page_tv_ensure);
        cancelButton = (TextView) findViewById(R.id.layout_image_crop_page_tv_cancel);
        ensureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        loadPicturePath();
    }

    private void loadPicturePath() {
        Intent intent = getIntent();
        if (intent != null) {
            picturePath = intent.getStringExtra("pic_path");
            // With no path or an empty one nothing is loaded and the crop view shows no image.
            if (!TextUtils.isEmpty(picturePath)) {
                clipLayout.loadBitmapByPath(picturePath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.layout_image_crop_page_tv_ensure == id) {
            // Clipping happens synchronously on the click, from whatever the image view currently
            // draws.
            saveBitmap(clipLayout.clip());
        } else if (R.id.layout_image_crop_page_tv_cancel == id) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 保存位图到本地
     */
    private void saveBitmap(Bitmap bmp) {
        String dir = Environment.getExternalStorageDirectory() +  File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The timestamp has second resolution, so two saves within one second map to one name and
        // the existing file is deleted and replaced.
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; compress returns false when encoding fails, which leaves saved
            // false.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // saved is only set after flush and close succeed; any exception skips it, so an IO
            // failure ends with RESULT_CANCELED.
            saved = compressed;
            Logger.i("ImageCropPage", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the exception paths; on success it was already closed above.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!saved) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // The path is returned and the page finishes once the write succeeded.
        Intent data = new Intent();
        ArrayList<String> pics = new ArrayList<>();
        Logger.i("ImageCropPage", "take picture path=" + file.getAbsolutePath());
        pics.add(file.getAbsolutePath());
        // Callers read the result as a string array list under the pics key.
        data.putStringArrayListExtra("pics", pics);
        setResult(RESULT_OK, data);
        finish();
    }
}
