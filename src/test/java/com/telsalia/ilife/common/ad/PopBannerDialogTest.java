package com.telsalia.ilife.common.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.tencent.qqpimsecure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import Protocol.CRGTVideo.TVideoBanner;
import unnamed.BannerItem;

/** The Wi-Fi pop-banner dialog (built, shown by nothing), over the main tabs after the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopBannerDialogTest {

    private static TVideoBanner banner(int id, String url) {
        TVideoBanner b = new TVideoBanner();
        b.id = id;
        b.pictureUrl = "http://127.0.0.1:1/banner" + id + ".png";
        b.actionUrl = url;
        return b;
    }

    @Test
    public void closeDismissesAndAPageOpensItsLink() throws Exception {
        Activity main = AppHost.start();
        PopBannerDialog dialog = new PopBannerDialog(main, Arrays.<BannerItem>asList(
                banner(1, "https://example.com/one"), banner(2, "https://example.com/two")), 5);
        dialog.show();
        AppHost.idle(500);
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/pop-banner-dialog.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        decor.findViewById(R.id.iv_pop_banner_close).performClick();
        AppHost.idle(500);
        assertFalse(dialog.isShowing());

        dialog = new PopBannerDialog(main, Arrays.<BannerItem>asList(banner(3, "https://example.com/three")), 5);
        dialog.show();
        AppHost.idle(500);
        View page = ((ViewGroup) dialog.findViewById(R.id.iv_pop_banner_close).getParent().getParent()).getChildAt(0);
        page = ((ViewGroup) page).getChildAt(0);
        page.performClick();
        AppHost.idle(1000);
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(main).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(main.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertTrue(opened.getExtras() + " " + opened.getDataString(),
                (opened.getExtras() + " " + opened.getDataString()).contains("example.com/three"));
    }
}
