/*
 * Base cube render that owns one CKView page inside a FrameLayout. Engine lifecycle calls are
 * passed to the CKView. The container also holds an error view that can replace the page. The
 * constructor creates the CKView through CKApp and wires the cube back, exit and bridge helpers.
 * onDestroy clears ckView, so later calls must tolerate null, and most do.
 */
package com.mpaas.mriver.engine.cube.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.k.controller.KTracerContainer;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKTools;
import com.antfin.cube.cubecore.api.CKView;
import com.mpaas.mriver.engine.MROverScrollListener;
import com.mpaas.mriver.engine.OverScrollable;
import com.mpaas.mriver.engine.cube.CubeEngineProxy;

public abstract class NXBaseViewCubeView extends BaseRenderImpl implements OverScrollable {
    public static String TAG = "NebulaXEngine.NXCubeView";
    public ViewGroup viewGroup;
    public CKView ckView;
    public RenderBridge mRenderBridge;
    public ScrollChangedCallback scrollChangedCallback;
    public View errorView;
    /**
     * Filled in by a subclass's load; the constructor reads it before that, so the page is created
     * with a null path.
     */
    public String targetUrl; // page path taken from the fragment of the loaded url
    public NXBaseViewCubeView(CubeEngineProxy cubeEngineProxy, Activity activity, Node node, CKApp app,
                              CreateParams createParams) {
        super(cubeEngineProxy, activity, (DataNode) node, createParams);

        // Both helpers are set before the page exists, so back and exit handling use the cube
        // behavior from the start.
        setBackPerform(new CubeBackPerform(this));
        setExitPerform(new CubeExitPerform(this));

        // init ckpage view warp it in a ViewGroup to render errorPage View
        viewGroup = new FrameLayout(activity.getBaseContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Page page = (Page) node;
        // The scene's "ktoken" links the two trace stubs around page creation; without one the
        // token is 0.
        long ktoken = page.getSceneParams().getLong("ktoken", 0);
        KTracerContainer.getNonNull(ktoken).stub("OTHER_C_CKPAGE_START");
        RVLogger.d(TAG,"NXCubeView createPage width: "
                + createParams.containerWidth + ", height: " + createParams.containerHeight);

        ckView = app.createPage(activity, targetUrl, mCreateParams.containerWidth, mCreateParams.containerHeight, null);
        ckView.onCreate();
        KTracerContainer.getNonNull(ktoken).stub("OTHER_C_CKPAGE_END");
        // The bridge holds this ckView; if onDestroy runs, the bridge keeps a reference to the
        // destroyed view.
        mRenderBridge = new CubeRenderBridge(ckView, page);

        viewGroup.addView(ckView, layoutParams);

        RVLogger.d(TAG, "nx cube view constructed ");
    }

    public CKView getCkView() {
        return ckView;
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return mRenderBridge;
    }

    @Override
    public String getRenderId() {
        if (ckView != null) {
            return ckView.getPageInstanceId();
        }
        return null;
    }

    @Override
    public int getScrollY() {
        return ckView != null ? ckView.getScrollDistance() : 0;
    }

    @Override
    public synchronized String getUserAgent() {
        return "AlipayDefined AriverApp(mPaaSClient/10.2.8) CubeMiniProgram";
    }

    @Override
    public View getView() {
        return viewGroup;
    }

    @Override
    public void init() {
    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG, "destroy nx view ");
        // Setting ckView to null makes a repeated destroy a no-op and switches the null-guarded
        // methods to their defaults.
        if (ckView != null) {
            ckView.onDestroy();
            ckView = null;
        }
    }

    @Override
    public void onPause() {
        if (ckView != null) {
            ckView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (ckView != null) {
            ckView.onResume();
        }
    }

    @Override
    public void setOverScrollListener(final MROverScrollListener overScrollListener) {
        // A null listener returns early and leaves any scroll listener already set in place.
        if (overScrollListener == null) {
            return;
        }
        // This and setScrollChangedCallback both register through ckView.setScrollListener.
        ckView.setScrollListener(new CKView.CKScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                overScrollListener.onOverScrolled(x, y, oldX, oldY);
            }
        });
    }

    @Override
    public void setScrollChangedCallback(final ScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
        if (ckView != null) {
            ckView.setScrollListener(new CKView.CKScrollListener() {
                @Override
                public void onScroll(int x, int y, int oldX, int oldY) {
                    scrollChangedCallback.onScroll(x, y);
                }
            });
        }
    }

    @Override
    public void showErrorView(View errorView) {
        // The old error view is detached first, because Android rejects adding a child that
        // already has a parent.
        if (this.errorView != null && this.errorView.getParent() != null) {
            ((ViewGroup) this.errorView.getParent()).removeView(this.errorView);
        }

        this.errorView = errorView;
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(this.errorView, layoutParams);
        this.errorView.setVisibility(View.VISIBLE);

        // The page is hidden but not destroyed, and getCapture then takes the fallback branch.
        if (ckView != null) {
            ckView.setVisibility(View.GONE);
        }
    }

    @Override
    public Bitmap getCapture(int captureRange) {
        if (ckView == null) {
            return null;
        }
        // A visible page is captured through CKTools; a hidden one, when the error view is
        // showing, is drawn from the container.
        if (ckView.getVisibility()==View.VISIBLE) {
            // 1 requests the whole document, anything else the viewport
            if (captureRange == 1){
                RVLogger.d(TAG,"getCapture CAPTURE_RANGE_DOCUMENT");
                try {
                    return CKTools.capture(ckView, "capture_type_document", null).getBitmap();
                }catch (Throwable t){
                    RVLogger.e(TAG,"getCapture CAPTURE_RANGE_DOCUMENT exception!",t);
                }
            }
            RVLogger.d(TAG,"getCapture CAPTURE_RANGE_VIEWPORT");
            try{
                Bitmap bitmap = CKTools.capture(ckView, "capture_type_viewport",null).getBitmap();
                return bitmap;
            }catch (Throwable t){
                RVLogger.e(TAG,"getCapture CAPTURE_RANGE_VIEWPORT exception!", t);
                return null;
            }
        }else{
            // The drawing cache is copied before it is disabled, so the returned bitmap outlives
            // the cache.
            viewGroup.setDrawingCacheEnabled(true);
            Bitmap bitmap = viewGroup.getDrawingCache().copy(
                    viewGroup.getDrawingCache().getConfig(), false);
            viewGroup.setDrawingCacheEnabled(false);
            return bitmap;
        }
    }
}
