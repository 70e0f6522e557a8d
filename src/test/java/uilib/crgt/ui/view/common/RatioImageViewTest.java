package uilib.crgt.ui.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed's news cards: the cover is as tall as the card's ratio makes it from its width. */
@RunWith(RobolectricTestRunner.class)
public class RatioImageViewTest {

    @Test
    public void newsCardCoverKeepsItsRatio() throws Exception {
        Activity main = HomePageFragmentTest.home();
        View list = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.recycle_view);
        View title = AppHost.findText(list, "高铁新线开通运营");
        assertTrue(title != null);
        View card = title;
        while (card.findViewById(R.id.cover) == null) {
            card = (View) card.getParent();
        }
        RatioImageView cover = card.findViewById(R.id.cover);
        assertTrue(AppHost.waitFor(() -> cover.getWidth() > 0, 5000));
        assertEquals(1.33f, cover.getRatio(), 0f);
        assertEquals((int) (cover.getWidth() * 1.33f), cover.getHeight());
    }
}
