package com.telsalia.android.libalbum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Album picker (album/ImageGridPage): multi-select with preview (album/PreviewPage), and crop mode (album/ImageCropPage). */
@RunWith(RobolectricTestRunner.class)
public class ImageGridPageTest {

    private static Bitmap picture(int color) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Activity build(Intent intent) throws Exception {
        return CheckHost.build(intent);
    }

    @Test
    public void twoCheckedPhotosArePreviewedAndSent() throws Exception {
        Activity app = CheckHost.start();
        List<File> photos = CheckHost.photos(app, picture(Color.RED), picture(Color.GREEN), picture(Color.BLUE));
        Activity grid = CheckHost.route(app, "album/ImageGridPage", CRGTRouter.buildParams().withBoolean("is_multi_model", true));
        CheckHost.focus(grid);
        RecyclerView list = grid.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick();
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(1).performClick();

        grid.findViewById(R.id.preview_btn).performClick();
        Intent previewIntent = CheckHost.nextIntent(grid);
        Activity preview = build(previewIntent);
        assertTrue(AppHost.screenText(preview), AppHost.screenText(preview).contains("1/2"));
        preview.findViewById(R.id.send_text).performClick();
        shadowOf(grid).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(grid.isFinishing());
        List<String> picked = shadowOf(grid).getResultIntent().getStringArrayListExtra("pics");
        assertEquals(2, picked.size());
        // newest first
        assertTrue(picked.contains(photos.get(2).getAbsolutePath()));
        assertTrue(picked.contains(photos.get(0).getAbsolutePath()));
        CheckHost.destroyFinished();
    }

    @Test
    public void previewTakesNoTenthPhoto() throws Exception {
        Activity app = CheckHost.start();
        Bitmap[] pictures = new Bitmap[10];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = picture(Color.rgb(20 * i, 0, 0));
        }
        CheckHost.photos(app, pictures);
        Activity grid = CheckHost.route(app, "album/ImageGridPage", CRGTRouter.buildParams().withBoolean("is_multi_model", true));
        CheckHost.focus(grid);
        RecyclerView list = grid.findViewById(R.id.recyclerview);
        for (int i = 0; i < 9; i++) {
            ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(1).performClick();
        }
        // the tenth photo opened in the preview and checked there
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Activity preview = build(CheckHost.nextIntent(grid));
        preview.findViewById(R.id.choose_check).performClick();

        String send = ((android.widget.TextView) preview.findViewById(R.id.send_text)).getText().toString();
        assertTrue(send, send.contains("9/9"));
        CheckHost.destroyFinished();
    }

    @Test
    public void cropModeReturnsTheSquareCut() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.photos(app, picture(Color.YELLOW));
        Activity grid = CheckHost.route(app, "album/ImageGridPage", CRGTRouter.buildParams().withBoolean("is_crop", true));
        CheckHost.focus(grid);
        ((RecyclerView) grid.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent cropIntent = CheckHost.nextIntent(grid);
        Activity crop = build(cropIntent);
        assertTrue(crop instanceof ImageCropPage);
        android.widget.ImageView zoom = (android.widget.ImageView) ((android.view.ViewGroup) crop.findViewById(R.id.layout_image_crop_page_cil)).getChildAt(0);
        CheckHost.await(() -> zoom.getDrawable() != null);
        crop.getWindow().getDecorView().measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        crop.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        crop.findViewById(R.id.layout_image_crop_page_tv_ensure).performClick();
        shadowOf(grid).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        List<String> picked = shadowOf(grid).getResultIntent().getStringArrayListExtra("pics");
        File cut = new File(picked.get(0));
        assertTrue(cut.getName(), cut.getName().startsWith("IMG_CROP_") && cut.getName().endsWith(".jpg"));
        assertTrue(cut.length() > 0);
        CheckHost.destroyFinished();
    }

    @Test
    public void cameraCellWithoutACameraAppStartsNothing() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.photos(app, picture(Color.CYAN));
        shadowOf(app.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity grid = CheckHost.route(app, "album/ImageGridPage", CRGTRouter.buildParams().withBoolean("is_show_camera", true));
        CheckHost.focus(grid);
        // no app on this phone takes pictures (nothing answers ACTION_IMAGE_CAPTURE)
        ((RecyclerView) grid.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertNull(CheckHost.nextIntentNow(grid));
        CheckHost.destroyFinished();
    }
}
