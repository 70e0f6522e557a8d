package com.mpaas.mriver.jsapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.H5ResourceHandlerUtil;
import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.integration.proxy.NebulaFileProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** uploadFile sends a mini app's file as multipart to its server; downloadFile fetches it back into the app's temp files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadBridgeExtensionTest {

    @Test
    public void uploadThenDownloadTheFile() throws Exception {
        String server = Backend.start().url() + "/mini.example.com";
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(APMToolService.class.getName(), new APMToolService());
        RVProxy.set(RVFileAbilityProxy.class, new NebulaFileProxy());
        RVProxy.set(RVConfigService.class, StandInContainer.config("H5_uploadFile_useHttpConnect", "yes"));
        AppNode miniApp = StandInContainer.app("2021000000000042", null);
        PageNode page = (PageNode) miniApp.getActivePage();
        page.setRender(StandInContainer.of(Render.class, StandInContainer.answers("getUserAgent", "Mozilla/5.0 MiniProgram")));

        File notes = new File(app.getCacheDir(), "picked/notes.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), "seat=12A\n".getBytes(StandardCharsets.UTF_8));
        String apFilePath = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(notes.getPath()), "other");

        StandInContainer.Callback uploaded = new StandInContainer.Callback();
        JSONObject form = new JSONObject();
        form.put("trip", "G1234");
        new FileUploadBridgeExtension().uploadFile(server + "/miniprogram/files/upload", apFilePath, "file", null, null,
                1, true, null, form, uploaded, new StandInContainer.Api(null, new JSONObject()), page);
        JSONObject up = uploaded.last();
        assertTrue(up.toJSONString(), up.getBooleanValue("success"));
        assertEquals(200, up.getIntValue("statusCode"));
        assertEquals("notes.txt", up.getString("fileName"));
        JSONObject stored = JSON.parseObject(up.getString("data")).getJSONObject("data");
        assertEquals("notes.txt", stored.getString("name"));
        assertEquals(9, stored.getIntValue("size"));
        assertEquals("G1234", stored.getJSONObject("fields").getString("trip"));

        // a raw device path is refused: files are named by their resource URL
        StandInContainer.Callback refused = new StandInContainer.Callback();
        new FileUploadBridgeExtension().uploadFile(server + "/miniprogram/files/upload", notes.getPath(), "file", null, null,
                2, true, null, null, refused, new StandInContainer.Api(null, new JSONObject()), page);
        assertEquals(2, refused.last().getIntValue("error"));
        // so is a resource URL whose file climbs out of its folder
        String climbing = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(notes.getParent() + "/../picked/notes.txt"), "other");
        StandInContainer.Callback climbed = new StandInContainer.Callback();
        new FileUploadBridgeExtension().uploadFile(server + "/miniprogram/files/upload", climbing, "file", null, null,
                4, true, null, null, climbed, new StandInContainer.Api(null, new JSONObject()), page);
        assertEquals(2, climbed.last().getIntValue("error"));

        StandInContainer.Callback downloaded = new StandInContainer.Callback();
        new FileDownloadBridgeExtension().downloadFile(server + "/miniprogram/files/get?name=notes.txt", 3, new JSONObject(), downloaded, page);
        JSONObject down = downloaded.last();
        String temp = down.getString("tempFilePath");
        assertEquals("seat=12A\n", new String(Files.readAllBytes(new File(temp).toPath()), StandardCharsets.UTF_8));
        assertTrue(temp.startsWith(app.getCacheDir().getPath()));
        assertEquals(temp, AOMPFileTinyAppUtils.transferApPathToLocalPath(down.getString("apFilePath")));

        // a file named by its localId alone is sent too
        StandInContainer.Callback byLocalId = new StandInContainer.Callback();
        new FileUploadBridgeExtension().uploadFile(server + "/miniprogram/files/upload", null, "file",
                AOMPFileTinyAppUtils.encodeToLocalId(notes.getPath()), null,
                5, true, null, null, byLocalId, new StandInContainer.Api(null, new JSONObject()), page);
        assertTrue(byLocalId.last().toJSONString(), byLocalId.last().getBooleanValue("success"));
        assertEquals(9, JSON.parseObject(byLocalId.last().getString("data")).getJSONObject("data").getIntValue("size"));
    }
}
