package com.telsalia.android.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.android.file.UpLoadFile;
import com.telsalia.android.file.UploadConfig;
import com.telsalia.android.file.listener.UploadTaskListener;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.http.CRGTHttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A file upload (UpLoadFile, type 0: UploadFileTask) hands the listener the URL the server gave the file. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileTaskTest {

    @Test
    public void uploadedFileUrlReachesTheListener() throws Exception {
        Activity app = AppHost.consented();
        File file = new File(app.getCacheDir(), "report.jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        List<List<String>> successes = new ArrayList<>();
        new UploadConfig.Builder(app, new UpLoadFile())
                .setFile(file.getAbsolutePath())
                .setUploadUrl(CRGTHttpApi.URL_UPLOAD_FILE_PAGE)
                .setListener(new UploadTaskListener() {
                    @Override public void onUploadSuccess(List<String> list) { successes.add(new ArrayList<>(list)); }
                    @Override public void onUploading(String percent) { }
                    @Override public void onError(int code, String msg) { successes.add(List.of("error " + code)); }
                })
                .upload();

        assertTrue(AppHost.idleUntil(() -> !successes.isEmpty(), 10_000));
        List<String> urls = successes.get(0);
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith("https://file.example/upload/"));
    }
}
