package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberViewTest {

    /** The guide's count going down from 12 to 5 rolls to 5 and then stops redrawing. */
    @Test
    public void aCountFallingBelowTenSettles() throws Exception {
        int[] invalidated = {0};
        NumberView view = new NumberView(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidate() {
                invalidated[0]++;
                super.invalidate();
            }
        };
        view.setNumber(12);
        view.setNumber(5);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 1000; frame++) {
            view.draw(canvas);
        }
        invalidated[0] = 0;
        view.draw(canvas);
        assertEquals(0, invalidated[0]);
        AppHost.png(view, new File("target/screens/permission-guide-count.png"));
    }
}
