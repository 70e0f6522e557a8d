package uilib.crgt.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.carservice.taxi.page.AddressSelectActivityTest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShadowLinearLayoutTest {

    /**
     * The taxi address picker (as the trip map's start point opens it): over the list its title bar
     * casts no shadow; with the map shown it floats by the card radius with a faint square shadow.
     */
    @Test
    public void addressPickerTitleCastsAShadowOnlyOverTheMap() throws Exception {
        Activity app = AppHost.start();
        JumpUtil.jumpAddress(app, AddressSelectActivityTest.config(1, 10, "北京站", "从哪上车", 23), true);
        Activity page = AppHost.follow(app);
        ShadowLinearLayout title = page.findViewById(R.id.ll_title);
        View mapToggle = page.findViewById(R.id.ll_map_select_addr);
        Outline outline = new Outline();

        // the list: no shadow (the toggle ignores taps less than a second apart)
        Thread.sleep(1100);
        mapToggle.performClick();
        AppHost.idle(1000);
        title.getOutlineProvider().getOutline(title, outline);
        assertEquals(0f, title.getElevation(), 0);
        assertEquals(0f, title.getTranslationZ(), 0);

        // the map: the title floats by the card radius, its shadow faint and square, clipped to it
        Thread.sleep(1100);
        mapToggle.performClick();
        AppHost.idle(1000);
        title.getOutlineProvider().getOutline(title, outline);
        float radius = page.getResources().getDimension(R.dimen.cart_radius);
        assertTrue(radius > 0);
        assertEquals(radius, title.getElevation(), 0.01);
        assertEquals(radius, title.getTranslationZ(), 0.01);
        assertEquals(0.03f, outline.getAlpha(), 0.001);
        assertEquals(0f, outline.getRadius(), 0);
        assertTrue(title.getClipToOutline());
    }
}
