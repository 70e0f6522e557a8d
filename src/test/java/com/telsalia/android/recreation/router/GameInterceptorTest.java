package com.telsalia.android.recreation.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Toast;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class GameInterceptorTest {
    /** What a route shows: the page it opened, else the toast text (a debug build tells of a missing page). */
    private static String go(Activity from, String link) {
        ShadowToast.reset();
        CRGTRouter.to(from, "crgt://ccrgt.com/" + link, CRGTRouter.buildParams());
        AppHost.idle(1000);
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            return next.getComponent().getClassName();
        }
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(AppHost.findText(toast.getView(), "Router").getText());
    }

    @Test
    public void gameAndReaderLinksAreStoppedBeforeTheRouterLooksForAPage() throws Exception {
        Activity splash = AppHost.consented();
        DebugFlags.DEBUG = true;
        // a link no page answers is told of in a debug build
        assertEquals("Router: jumptoquiz not found", go(splash, "jumptoquiz?id=3"));
        // the game and reader links are held by their blockers: nothing opens, nothing is told
        assertNull(go(splash, "jumptogame?gameid=12"));
        assertNull(go(splash, "jumpToReader?bookId=9&bookName=x"));
        assertNotNull(go(splash, "video/history"));
    }
}
