package com.alipay.mobile.beehive.photo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.alipay.mobile.beehive.photo.data.PhotoContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The transparent album screen opens the system gallery and hands the picked photo (copied locally) to its selection. */
@RunWith(RobolectricTestRunner.class)
public class SystemPhotoTransparentActivityTest {

    /** The gallery app's provider: serves one stored file. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedVideoIsCopiedAndHandedToTheSelection() throws Exception {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        byte[] video = new byte[3000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        Gallery.photo = File.createTempFile("gallery", ".mp4");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            out.write(video);
        }
        Robolectric.setupContentProvider(Gallery.class, "media.gallery");
        PhotoContext selection = new PhotoContext();
        PhotoContext.put("12", selection);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SystemPhotoTransparentActivity.class)
                .putExtra("contextIndex", "12").putExtra("SELECT_VIDEO_ONLY", true);
        Activity screen = Robolectric.buildActivity(SystemPhotoTransparentActivity.class, start).setup().get();

        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("video/*", gallery.intent.getType());

        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.gallery/photos/31")));
        assertTrue(AppHost.waitFor(screen::isFinishing, 5000));

        String copy = selection.selectedList.get(0).getPhotoPath();
        assertTrue(copy, copy.startsWith(new File(screen.getCacheDir(), "temp/pictures").getPath()));
        assertTrue(copy.endsWith(".mp4"));
        assertArrayEquals(video, Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void cancelledPickerClosesTheScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SystemPhotoTransparentActivity.class)
                .putExtra("contextIndex", "3");
        Activity screen = Robolectric.buildActivity(SystemPhotoTransparentActivity.class, start).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("image/*", gallery.intent.getType());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPickedWhileTheScreenWasRecreatedReachesTheSelection() throws Exception {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        Gallery.photo = File.createTempFile("gallery", ".mp4");
        Files.write(Gallery.photo.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(Gallery.class, "media.gallery");
        PhotoContext selection = new PhotoContext();
        PhotoContext.put("14", selection);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SystemPhotoTransparentActivity.class)
                .putExtra("contextIndex", "14").putExtra("SELECT_VIDEO_ONLY", true);
        ActivityController<SystemPhotoTransparentActivity> controller =
                Robolectric.buildActivity(SystemPhotoTransparentActivity.class, start).setup();
        ShadowActivity.IntentForResult gallery = shadowOf(controller.get()).getNextStartedActivityForResult();
        // the system recreates the screen (e.g. the device turns) while the gallery is open
        Activity screen = controller.recreate().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.gallery/photos/32")));
        assertTrue(AppHost.waitFor(screen::isFinishing, 5000));
        assertArrayEquals(new byte[]{1, 2, 3},
                Files.readAllBytes(new File(selection.selectedList.get(0).getPhotoPath()).toPath()));
    }
}
