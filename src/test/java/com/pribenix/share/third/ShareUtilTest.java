package com.pribenix.share.third;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pribenix.share.bean.ShareInfoBean;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The player's share sheet over the main tabs: its targets show, and 取消 closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilTest {

    @Test
    public void thePlayerShareSheetShowsItsTargetsAndCancelClosesIt() throws Exception {
        Activity main = AppHost.start();
        ShareInfoBean bean = new ShareInfoBean();
        bean.setShareTitle("G1 北京南-上海虹桥");
        ShareUtil share = ShareUtil.getInstance();
        share.playerToShare(main, bean, (ShareUtil.OnCancelListener) null);
        AppHost.idle(500);
        View sheet = share.playerShareWindow.getWindow().getDecorView();
        String shown = AppHost.screenText(sheet);
        assertTrue(shown, shown.contains("[分享] [微信] [朋友圈] [QQ] [QQ空间] [微博] [取消]"));

        Bitmap bitmap = Bitmap.createBitmap(Math.max(sheet.getWidth(), 1), Math.max(sheet.getHeight(), 1), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/share-player.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(AppHost.clickText(sheet, "取消"));
        assertFalse(share.playerShareWindow.isShowing());
    }
}
