package com.telsalia.ilife.common.cordova.plugins.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

/** The Media plugin: an H5 page saves a picture it drew into the phone's downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    @Test
    public void pngFromThePageIsSavedToDownloads() throws Exception {
        Activity app = AppHost.consented();
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/review.html");
        BufferedImage drawn = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        drawn.setRGB(5, 5, 0xFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(drawn, "png", png);
        String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());

        String answer = page.exec("Media", "savePng", "Media1", "[\"" + data + "\"]");

        assertTrue(answer, answer.contains(" S01 Media1 "));
        assertTrue(answer, answer.contains("\"code\":0"));
        assertTrue(AppHost.findText(ShadowToast.getLatestToast().getView(), "图片保存成功") != null);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.startsWith("ann_review_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        byte[] bytes = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap kept = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, kept.getWidth());
        assertEquals(30, kept.getHeight());
        assertEquals(0xFFFF0000, kept.getPixel(5, 5));
    }
}
