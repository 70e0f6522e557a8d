package com.telsalia.ilife.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's image options (CrgtGlideModule, which Glide applies at its start): on a phone low on
 * memory, images without alpha are decoded at two bytes a pixel, as the album's thumbnails show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrgtGlideModuleTest {

    @Test
    public void lowMemoryPhoneDecodesOpaquePhotosAsRgb565() throws Exception {
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        Activity app = CheckHost.start();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.setHasAlpha(false);
        CheckHost.photos(app, photo);

        Activity grid = CheckHost.route(app, "album/ImageGridPage", CRGTRouter.buildParams());
        CheckHost.focus(grid);
        ViewGroup item = (ViewGroup) ((RecyclerView) grid.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView;
        ImageView thumb = (ImageView) item.getChildAt(0);
        CheckHost.await(() -> thumb.getDrawable() instanceof BitmapDrawable);

        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getConfig());
        CheckHost.destroyFinished();
    }
}
