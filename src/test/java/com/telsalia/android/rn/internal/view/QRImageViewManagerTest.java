package com.telsalia.android.rn.internal.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR image of an RN page, whose params prop JS sets and then removes. */
@RunWith(RobolectricTestRunner.class)
public class QRImageViewManagerTest {
    @Test
    public void paramsRemovedKeepsTheImage() {
        QRImageViewManager manager = new QRImageViewManager();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        WritableMap params = Arguments.createMap();
        params.putString("content", "https://static.railtrip.example/ticket/42");
        manager.setImageSource(view, params);
        Drawable qr = view.getDrawable();
        assertNotNull(qr);

        // the prop removed (or set to null) in JS: the bridge passes null
        manager.setImageSource(view, null);
        assertSame(qr, view.getDrawable());
    }
}
