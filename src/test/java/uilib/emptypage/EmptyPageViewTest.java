package uilib.emptypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.TopicEndpoints;

@RunWith(RobolectricTestRunner.class)
public class EmptyPageViewTest {

    /** A news topic that is not published yet: the topic page shows the empty page; once it is published, the retry line loads it. */
    @Test
    public void topicPageShowsTheEmptyPageAndItsRetryReloads() throws Exception {
        Activity app = AppHost.start();
        CRGTRouter.to(app, "crgt://ccrgt.com/news/topic", CRGTRouter.buildParams()
                .withString("id", "spring-rush").withString("type", "1"));
        Activity topic = AppHost.follow(app);
        View empty = topic.findViewById(R.id.empty_page);
        AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.content_layout).getVisibility());
        assertTrue(AppHost.findText(empty, "呀～网络在偷懒") != null);

        TopicEndpoints.PUBLISHED.put("spring-rush", new TopicEndpoints.Topic("春运返乡专题", "春运出行提示",
                Arrays.asList("春运首日客流创新高", "返程高峰提前到来")));
        assertTrue(AppHost.clickText(empty, "点击尝试让它工作"));
        AppHost.waitFor(() -> empty.getVisibility() == View.GONE, 10000);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.content_layout).getVisibility());
        assertEquals("春运返乡专题", ((TextView) topic.findViewById(R.id.topic_title_tv)).getText().toString());
        View list = topic.findViewById(R.id.recycle_view);
        AppHost.idle(500);
        assertTrue(AppHost.screenText(topic), AppHost.findText(list, "返程高峰提前到来") != null);
    }
}
