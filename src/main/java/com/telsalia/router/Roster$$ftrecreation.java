/*
 * Registers seven activity routes for this module, and no service or fragment routes.
 */
package com.telsalia.router;

public class Roster$$ftrecreation implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Two paths, immerse/video_list and shortvideo/detail, map to the same class. Put rejects
        // only repeated paths, never repeated class names, so several entry paths can open one
        // screen.
        rosterMap.put("immerse/video_list", "com.telsalia.android.recreation.immerse.ImmerseActivity");
        rosterMap.put("shortvideo/detail", "com.telsalia.android.recreation.immerse.ImmerseActivity");
        rosterMap.put("video/history", "com.telsalia.android.recreation.mvp.page.RecreationHistoryActivity");
        rosterMap.put("video/RecreationSecondCategoryPage", "com.telsalia.android.recreation.mvp.page.RecreationSecondCategoryPage");
        rosterMap.put("audio/album", "com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaDetailActivity");
        rosterMap.put("audio/detail", "com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaPlayPager");
        rosterMap.put("video/detail", "com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
