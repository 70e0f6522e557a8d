package com.telsalia.android.recreation.videoplaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.telsalia.android.recreation.videoplayer.controller.VideoAlternativeFullScreenControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen player's play list, shown from its button. */
@RunWith(RobolectricTestRunner.class)
public class PlayListWrapperTest {

    @Test
    public void aCancelledCallbackIsNotToldWhenThePlayListShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        VideoAlternativeFullScreenControlView controls = new VideoAlternativeFullScreenControlView(2, container);

        controls.playListWrapper.cancelCallback();
        controls.playListButton.performClick();
        assertTrue(controls.playListWrapper.isAnimationListShow());
        // the callback would have hidden the mute icon
        assertEquals(View.VISIBLE, controls.mMuteView.getVisibility());
    }
}
