package com.danikula.videocache.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.RecreationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {
    @Test
    public void aVideoStreamedThroughTheProxyIsKeptOnDiskAndNotFetchedAgain() throws Exception {
        String origin = AppHost.backend().url() + "/video.example/104/1.mp4";
        Application app = RuntimeEnvironment.getApplication();
        HttpProxyCacheServer proxy = ProxyManager.getProxy(app);
        List<Integer> percents = new ArrayList<>();
        List<File> files = new ArrayList<>();
        proxy.registerCacheListener(new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                percents.add(percentsAvailable);
                files.add(cacheFile);
            }

            @Override
            public void onCacheError(int code, String message) {
            }
        }, origin);

        String proxyUrl = proxy.getProxyUrl(origin);
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        String played = read(new URL(proxyUrl).openStream());
        assertTrue(played.startsWith("/video.example/104/1.mp4#0\n"));
        assertTrue(played.endsWith("#1999\n"));
        assertTrue(AppHost.idleUntil(() -> percents.contains(100), 5_000));

        // The same programme again: the proxy gives the file on disk, and the backend is not asked.
        assertTrue(ProxyManager.getProxy(app) == proxy);
        String again = proxy.getProxyUrl(origin);
        assertTrue(again, again.startsWith("file:"));
        File kept = new File(Uri.parse(again).getPath());
        assertEquals(files.get(files.size() - 1), kept);
        assertEquals(played, new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, RecreationEndpoints.get().mediaFetches("/video.example/104/1.mp4"));

        ProxyManager.releaseProxy();
        assertTrue(ProxyManager.getProxyOnly() == null);
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
