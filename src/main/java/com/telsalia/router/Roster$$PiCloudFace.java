/*
 * Registers seven activity routes whose paths all start with cloudface/, and no service or
 * fragment routes.
 */
package com.telsalia.router;

public class Roster$$PiCloudFace implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Each path's last segment matches the simple name of its class here, but the lookup key
        // is only the path string, so either can change without the other.
        rosterMap.put("cloudface/CloudFaceEnterPage", "com.telsalia.ilife.plugin.cloudface.page.CloudFaceEnterPage");
        rosterMap.put("cloudface/CloudFaceMainPage", "com.telsalia.ilife.plugin.cloudface.page.CloudFaceMainPage");
        rosterMap.put("cloudface/CloudOverPage", "com.telsalia.ilife.plugin.cloudface.page.CloudOverPage");
        rosterMap.put("cloudface/DriverOverPage", "com.telsalia.ilife.plugin.cloudface.page.DriverOverPage");
        rosterMap.put("cloudface/FaceCheckPage", "com.telsalia.ilife.plugin.cloudface.page.FaceCheckPage");
        rosterMap.put("cloudface/RecordFacePage", "com.telsalia.ilife.plugin.cloudface.page.RecordFacePage");
        rosterMap.put("cloudface/ScanDriverPage", "com.telsalia.ilife.plugin.cloudface.page.ScanDriverPage");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
