package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.service.PermissionGuideService;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meri.service.permissionguide.PermissionGuideConfig;

import unnamed.GuideItemView;
import unnamed.PermissionStateService;

/** The guide page (type 3 of the PermissionGuideService, which nothing in the app calls). */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuidePageTest {

    @Test
    public void itListsWhatIsMissingAndARowsManualGuideLeadsToTheSettingsUntilAllIsGranted() throws Exception {
        Activity splash = AppHost.agreed();
        Application app = splash.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putParcelable("config", PermissionGuideConfig.create(null, "Set up", "Two permissions")
                .addItem(null, "Location allowed", "Location", "For nearby stations", "Needed for nearby stations", 24)
                .addItem(null, "Camera allowed", "Camera", "For ticket codes", "Needed for ticket codes", 44));
        bundle.putLong("uid", 9L);
        ServiceManager.findService(PermissionGuideService.class).openGuidePage(splash, bundle);
        PermissionGuidePage page = AppHost.follow(splash, PermissionGuidePage.class);
        ListView rows = page.findViewById(R.id.guide_page_manual_item_list);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        String granted = app.getString(R.string.permission_guide_page_item_granted);
        assertEquals("Location", ((GuideItemView) rows.getAdapter().getItem(0)).getTitle());
        assertNull(AppHost.findText(rows.getAdapter().getView(0, null, rows), granted));
        assertEquals("Camera allowed", ((GuideItemView) rows.getAdapter().getItem(1)).getTitle());
        assertNotNull(AppHost.findText(rows.getAdapter().getView(1, null, rows), granted));

        // the row's action opens its manual guide, whose Next goes to the app's settings
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        row.getChildAt(row.getChildCount() - 1).performClick();
        OperationGuidePage manual = AppHost.follow(page, OperationGuidePage.class);
        manual.findViewById(R.id.btn_next).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(manual).getNextStartedActivity().getAction());

        // granted there: back on the guide both rows read granted, and leaving reports both
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.comeBack(page);
        assertNotNull(AppHost.findText(rows.getAdapter().getView(0, null, rows), granted));
        page.onBackPressed();
        AppHost.idle(100);
        Intent result = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (PermissionStateService.ACTION_RESULT.equals(sent.getAction()) && sent.getLongExtra("uid", 0) == 9L) {
                result = sent;
            }
        }
        assertNotNull(result);
        assertArrayEquals(new int[]{24, 44}, result.getIntArrayExtra("permissions"));
        assertArrayEquals(new int[]{0, 0}, result.getIntArrayExtra("states"));
    }
}
