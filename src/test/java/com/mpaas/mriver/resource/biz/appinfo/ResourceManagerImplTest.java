package com.mpaas.mriver.resource.biz.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.resource.api.MRResourceNetworkProxy;
import com.mpaas.mriver.resource.api.MRResourcePathProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.MriverPackageHost;

/** The container's resource manager fetches a published app package from the package host and installs it; a package that is no zip is not installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerImplTest {
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final ResourceManagerImpl manager = new ResourceManagerImpl();

    @Before
    public void container() {
        final File root = RuntimeEnvironment.getApplication().getFilesDir();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(RVPrepareStateProxy.class, (app, status) -> seen.add("step " + status.step + " " + status.code));
        RVProxy.set(MRResourcePathProxy.class, new MRResourcePathProxy() {
            @Override
            public String getDownloadRootPath(Context c) {
                return new File(root, "MriverDownload").getPath();
            }

            @Override
            public String getInstallRootPath(Context c) {
                return new File(root, "MriverInstallApps").getPath();
            }
        });
        RVProxy.set(MRResourceNetworkProxy.class, new ResourceNetworkProxyImpl());
    }

    /** Publishes the package, has the manager download and install it; returns the app. */
    private AppModel downloadAndInstall(String appId, byte[] pkg) throws Exception {
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        info.setVersion("1.0.2");
        info.setPackageUrl(MriverPackageHost.publish(appId, "1.0.2", pkg));
        AppModel app = new AppModel();
        app.setAppInfoModel(info);
        manager.downloadApp(app, true, null);
        long end = System.currentTimeMillis() + 10000;
        while (!seen.contains("step 3 0") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        manager.installApp(app, new PackageInstallCallback() {
            @Override
            public void onResult(boolean ok, String path) {
                seen.add("installed " + ok + " " + new File(path, appId + ".tar").isFile());
            }
        });
        return app;
    }

    @Test
    public void downloadsAndInstallsPublishedPackage() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("2021000000000077.tar"));
            out.write("index page".getBytes());
        }
        AppModel app = downloadAndInstall("2021000000000077", zip.toByteArray());

        assertTrue(manager.isAvailable(app));
        assertEquals("[step 2 0, step 3 0, step 4 0, step 5 0, installed true true]", seen.toString());
    }

    @Test
    public void packageThatIsNoZipIsNotInstalled() throws Exception {
        AppModel app = downloadAndInstall("2021000000000078", "not a zip".getBytes());

        assertFalse(manager.isAvailable(app));
        assertEquals("[step 2 0, step 3 0, step 4 0, step 5 6, installed false false]", seen.toString());
    }
}
