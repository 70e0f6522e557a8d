package com.telsalia.uilib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIUtilTest {

    @Test
    public void findsTheActivityBehindWrappedContexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(new ContextWrapper(new ContextWrapper(activity)));
        assertSame(activity, UIUtil.getActivity(view));
        assertNull(UIUtil.getActivity(new View(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void changesVisibilityOnlyWhenItDiffers() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertTrue(UIUtil.setViewVisibility(view, View.GONE));
        assertFalse(UIUtil.setViewVisibility(view, View.GONE));
        assertFalse(UIUtil.setViewVisibility(null, View.VISIBLE));
    }
}
