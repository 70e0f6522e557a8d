package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoNotificationBean;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The notifications rotating at the top of a video channel, attached before their data arrives. */
@RunWith(RobolectricTestRunner.class)
public class VideoNotificationViewSwitcherTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataArrivingAfterAttachIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNotificationViewSwitcher switcher = new VideoNotificationViewSwitcher(activity);
        activity.setContentView(switcher);
        AppHost.idle(100);
        assertTrue(switcher.isAttachedToWindow());

        // the network data comes, and the row binds it as VideoNotificationItemModel.bindData does
        List<VideoNotificationBean> data = new ArrayList<>();
        for (String title : new String[] {"今晚车厢影院：山海列车", "站台故事 新一集上线"}) {
            VideoNotificationBean bean = new VideoNotificationBean();
            bean.setTitle(title);
            data.add(bean);
        }
        switcher.setData(data);
        switcher.start();
        AppHost.idle(100);
        assertEquals("站台故事 新一集上线", ((TextView) switcher.getCurrentView().findViewById(R.id.notification_text)).getText().toString());
        AppHost.png(activity, new java.io.File("target/screens/video-notification-switcher.png"));
    }
}
