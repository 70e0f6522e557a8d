package com.mpaas.mriver.integration.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.base.view.IPullable;
import com.mpaas.mriver.integration.view.content.H5PullState;
import com.mpaas.mriver.integration.view.content.PullContainer;
import com.mpaas.mriver.integration.view.content.PullHeader;
import com.mpaas.mriver.integration.view.content.WebContentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** Pull-to-refresh and background JS APIs, acting on the page's content view (WebContentImpl's pull container). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContentBridgeExtensionTest {

    /** The container's page container: the page content with its pull container. */
    static class ContentContainer implements PageContainer, IPullable {
        final WebContentImpl content;

        ContentContainer(Activity activity) {
            content = new WebContentImpl(activity, new FrameLayout(activity));
            content.addRenderView(new View(activity));
            activity.setContentView(content.getRoot());
        }

        @Override
        public View getView() {
            return content.getRoot();
        }

        @Override
        public void setCanPullDown(boolean canPullDown) {
            content.getPullableContainer().setCanPull(canPullDown);
        }

        @Override
        public void startPullToRefresh() {
            content.getPullableContainer().startPullToRefresh();
        }

        @Override
        public void restorePullToRefresh() {
            content.getPullableContainer().restorePullToRefresh();
        }

        @Override
        public void setBackgroundColor(int color) {
            content.getRoot().setBackgroundColor(color);
        }
    }

    @Test
    public void pullToRefreshAndBackgroundReachThePageContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentContainer container = new ContentContainer(activity);
        AppNode app = StandInContainer.app("2021000000000042", null);
        Page page = app.getActivePage();
        page.bindContext(StandInContainer.of(PageContext.class,
                StandInContainer.answers("getPageContainer", container, "getActivity", activity)));
        RVProxy.set(RVEnvironmentService.class, StandInContainer.of(RVEnvironmentService.class,
                StandInContainer.answers("getApplicationContext", RuntimeEnvironment.getApplication())));
        WebContentBridgeExtension ext = new WebContentBridgeExtension();
        ext.setNode(new WeakReference<>(page));
        PullContainer pull = container.content.mPullContainer;

        ext.startPullDownRefresh();
        assertEquals(H5PullState.STATE_FIT_EXTRAS, pull.state);
        PullHeader header = (PullHeader) pull.mPullHeader;
        assertEquals(View.VISIBLE, header.pbLoading.getVisibility());
        assertEquals(pull, header.getContentView().getParent());

        ext.restorePullToRefresh();
        assertEquals(H5PullState.STATE_FIT_CONTENT, pull.state);

        ext.setCanPullDown(false);
        assertFalse(pull.mCanPull);

        ext.setBackgroundColor("#80FF0000");
        assertEquals(0xFFFF0000, ((ColorDrawable) container.content.getRoot().getBackground()).getColor());

        assertEquals("textStyle is not supported", ext.setBackgroundTextStyle("blue").get().getString("errorMessage"));
        assertEquals("textStyle is empty", ext.setBackgroundTextStyle("").get().getString("errorMessage"));
    }
}
