package com.telsalia.router;

public class Roster$$PiPermissionGuide implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("permission/PermissionRequestPage", "com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionRequestPage");
        rosterMap.put("permission/PermissionDialogPage", "com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionDialogPage");
        rosterMap.put("permission/PermissionGuidePage", "com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionGuidePage");
        rosterMap.put("permission/PermissionContinuePage", "com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionContinuePage");
        rosterMap.put("permission/OperationGuidePage", "com.tencent.qqpimsecure.plugin.permissionguide.fg.page.OperationGuidePage");
    }

    /**
     * This collector contributes no services.
     */
    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
