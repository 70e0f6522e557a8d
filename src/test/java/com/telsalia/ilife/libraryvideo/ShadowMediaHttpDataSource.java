package com.telsalia.ilife.libraryvideo;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ExoPlayer's HTTP source on the host: the media hosts the app is handed can't be reached from here, so, as the app's
 * HTTP layer does with the "crgt.backend" setting, a connection to one goes to the backend, its host as the first path
 * segment. Loopback addresses (the video cache's local proxy, the backend itself) are opened as they are.
 */
@Implements(value = DefaultHttpDataSource.class, isInAndroidSdk = false)
public class ShadowMediaHttpDataSource {
    @Implementation
    protected HttpURLConnection openConnection(URL url) throws IOException {
        String backend = System.getProperty("crgt.backend");
        boolean loopback = url.getHost().equals("localhost") || url.getHost().startsWith("127.");
        URL to = backend == null || loopback ? url : new URL(backend + "/" + url.getHost() + url.getFile());
        return (HttpURLConnection) to.openConnection();
    }
}
