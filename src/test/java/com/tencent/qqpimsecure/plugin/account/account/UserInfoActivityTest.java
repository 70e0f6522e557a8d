package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.uilib.dialog.dialog.CRGTDatePickerDialog;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import backend.AccountEndpoints;

/**
 * Personal info (account/personalinfo): the nickname row opens the nickname page, which saves on the
 * server; the gender and birthday rows open their pickers, the head the album; what is confirmed is
 * saved on the server and the row shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    @Test
    public void theProfileChangesAreSavedOnTheServerAndShown() throws Exception {
        Activity main = AppHost.start();
        assertTrue(AppHost.login(main, "13900000006"));
        // Me, then its head
        ((ViewGroup) main.findViewById(R.id.session_main_tab)).getChildAt(3).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.clickText(main, "旅客139****0006"), 5000));
        UserInfoActivity info = AppHost.follow(main, UserInfoActivity.class);
        // the title bar on top, then the titled rows
        assertTrue(AppHost.onScreenText(info), AppHost.onScreenText(info).startsWith("[个人信息] [头像] [昵称] [性别] [生日] [手机号]"));

        info.findViewById(R.id.layout_userinfo_page_item_nickname).performClick();
        Activity edit = AppHost.follow(info);
        assertEquals(UpdateNickNamePage.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.layout_userinfo_update_page_et_nickName)).setText("小明");
        edit.findViewById(R.id.layout_userinfo_update_page_tv_save).performClick();
        assertTrue(AppHost.waitFor(edit::isFinishing, 5000));

        assertEquals("小明", AccountEndpoints.profileOf("13900000006").getString("nickName"));
        assertEquals("小明", AccountTools.getMainAccountInfo().nickName);

        // gender: 女 then 取消 changes nothing; 女 then 确定 is saved
        info.item_sex.performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        AppHost.clickText(sex.getWindow().getDecorView(), "女");
        AppHost.clickText(sex.getWindow().getDecorView(), "取消");
        AppHost.idle(500);
        assertEquals("", info.item_sex.getContent());
        assertEquals(0, AccountEndpoints.profileOf("13900000006").getIntValue("gender"));
        info.item_sex.performClick();
        sex = ShadowDialog.getLatestDialog();
        AppHost.clickText(sex.getWindow().getDecorView(), "女");
        png(sex, "userinfo-sex.png");
        AppHost.clickText(sex.getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(() -> "女".equals(info.item_sex.getContent()), 5000));

        // birthday: the year wheel turned to 1990, then 确定
        info.item_birthday.performClick();
        CRGTDatePickerDialog date = (CRGTDatePickerDialog) ShadowDialog.getLatestDialog();
        date.mDatePicker.getWheelYearPicker().setSelectedItemPosition(1990 - 1900);
        assertTrue(AppHost.idleUntil(() -> shot(date) != null && String.format("%tY", date.mSelectDate).equals("1990"), 5000));
        png(date, "userinfo-birthday.png");
        AppHost.clickText(date.getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(() -> info.item_birthday.getContent().startsWith("1990-"), 5000));
        assertEquals(info.item_birthday.getContent(), AccountEndpoints.profileOf("13900000006").getString("birthday"));

        // the head: a picture from the album, cut square, uploaded; the head shows its address
        CheckHost.photos(info, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        info.item_head.performClick();
        Intent gridIntent = CheckHost.nextIntent(info);
        Activity grid = CheckHost.build(gridIntent);
        CheckHost.focus(grid);
        ((RecyclerView) grid.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cropIntent = CheckHost.nextIntent(grid);
        Activity crop = CheckHost.build(cropIntent);
        android.widget.ImageView zoom = (android.widget.ImageView) ((android.view.ViewGroup) crop.findViewById(R.id.layout_image_crop_page_cil)).getChildAt(0);
        CheckHost.await(() -> zoom.getDrawable() != null);
        crop.getWindow().getDecorView().measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
        crop.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        crop.findViewById(R.id.layout_image_crop_page_tv_ensure).performClick();
        shadowOf(grid).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(info).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(AppHost.idleUntil(() -> !AccountEndpoints.profileOf("13900000006").getString("icon").isEmpty(), 5000));
        String icon = AccountEndpoints.profileOf("13900000006").getString("icon");
        assertTrue(icon, icon.startsWith("https://file.example/upload/"));
        // the image request the head started (Glide keeps it on the view)
        assertTrue(AppHost.idleUntil(() -> info.item_head.iv_head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null, 5000));
        assertEquals(icon, ReflectionHelpers.getField(info.item_head.iv_head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
        AppHost.png(info, new File("target/screens/userinfo.png"));

        // opened again from Me: the stored gender
        info.finish();
        AppHost.comeBack(main);
        assertTrue(AppHost.idleUntil(() -> AppHost.clickText(main, "小明"), 5000));
        UserInfoActivity again = AppHost.follow(main, UserInfoActivity.class);
        assertEquals("女", again.item_sex.getContent());
    }

    /** The birthday picker confirmed as it opened (on today): today is saved and shown. */
    @Test
    public void theBirthdayConfirmedUnturnedIsTheDayShown() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.login(splash, "13900000016"));
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/personalinfo", CRGTRouter.buildParams());
        UserInfoActivity info = AppHost.follow(splash, UserInfoActivity.class);
        info.item_birthday.performClick();
        CRGTDatePickerDialog date = (CRGTDatePickerDialog) ShadowDialog.getLatestDialog();
        AppHost.clickText(date.getWindow().getDecorView(), "确定");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        assertTrue(info.item_birthday.getContent(), AppHost.idleUntil(() -> today.equals(info.item_birthday.getContent()), 5000));
        assertEquals(today, AccountEndpoints.profileOf("13900000016").getString("birthday"));
    }

    /** The dialog's window laid out on a phone's width and drawn (its wheels move on as they are drawn). */
    private static Bitmap shot(Dialog dialog) {
        android.view.View decor = dialog.getWindow().getDecorView();
        decor.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.AT_MOST);
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(1080, decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    private static void png(Dialog dialog, String name) throws Exception {
        new File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name)) {
            shot(dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
