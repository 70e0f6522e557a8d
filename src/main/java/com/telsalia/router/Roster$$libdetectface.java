/*
 * Registers three face detection activity routes under face/, each path naming its class as a
 * string, and no service or fragment routes.
 */
package com.telsalia.router;

public class Roster$$libdetectface implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("face/detectFaceResult", "com.telsalia.ilife.detectface.DetectFaceResultPage");
        rosterMap.put("face/detectFace", "com.telsalia.ilife.detectface.DetectFacePage");
        rosterMap.put("face/preDetectFace", "com.telsalia.ilife.detectface.PreDetectFacePage");
    }

    /**
     * No service routes; the method is empty.
     */
    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
