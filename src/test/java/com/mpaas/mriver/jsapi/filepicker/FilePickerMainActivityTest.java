package com.mpaas.mriver.jsapi.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerMgrListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The in-app file picker: browse the phone storage, open a folder, pick a file and confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerMainActivityTest {

    private static void waitForList(FilePickerMainActivity picker, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (row(picker, name) != null) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The bound row showing the given name, as the list would show it. */
    private static FileViewHolder row(FilePickerMainActivity picker, String name) {
        FileRecylerViewAdapter adapter = picker.adapter;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            FileViewHolder holder = (FileViewHolder) adapter.onCreateViewHolder(picker.recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (name.contentEquals(holder.fileName.getText())) {
                return holder;
            }
        }
        return null;
    }

    @Test
    public void browseAndPickAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has granted "all files access" to the app
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        LauncherApplicationAgent.getInstance().attach(app);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        File tickets = new File(Environment.getExternalStorageDirectory(), "Tickets");
        tickets.mkdirs();
        File invoice = new File(tickets, "invoice-G1234.pdf");
        try (FileOutputStream out = new FileOutputStream(invoice)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }

        final List<String> picked = new ArrayList<>();
        FPickerRequest request = new FPickerRequest();
        FilePickerMgr.instance().startFilePicker(request, new FilePickerMgrListener() {
            @Override
            public void onSuccess(String path, FPickerContext context) {
                picked.add(path);
            }

            @Override
            public void onCancel() {
                picked.add("cancel");
            }

            @Override
            public void onError(int code, String message) {
                picked.add("error " + code);
            }
        });
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        FilePickerMainActivity picker = Robolectric.buildActivity(FilePickerMainActivity.class, started).setup().get();

        waitForList(picker, "Tickets");
        assertFalse(picker.confirmButton.isEnabled());
        row(picker, "Tickets").itemRoot.performClick();
        waitForList(picker, "invoice-G1234.pdf");
        assertEquals("Tickets", picker.directoryTextView.getText().toString());
        assertEquals(View.GONE, picker.emptyView.getVisibility());

        row(picker, "invoice-G1234.pdf").itemRoot.performClick();
        assertTrue(picker.confirmButton.isEnabled());
        picker.confirmButton.performClick();
        assertEquals(1, picked.size());
        assertEquals(invoice.getAbsolutePath(), picked.get(0));
        assertTrue(picker.isFinishing());
    }
}
