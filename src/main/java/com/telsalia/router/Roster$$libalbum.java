/*
 * Registers three album activity routes, each path mapped to a class name string, and no service
 * or fragment routes.
 */
package com.telsalia.router;

public class Roster$$libalbum implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Putting any of these paths into a map that already holds it throws
        // IllegalArgumentException.
        rosterMap.put("album/ImageGridPage", "com.telsalia.android.libalbum.view.ImageGridPage");
        rosterMap.put("album/ImageCropPage", "com.telsalia.android.libalbum.view.ImageCropPage");
        rosterMap.put("album/PreviewPage", "com.telsalia.android.libalbum.view.PreviewPage");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
