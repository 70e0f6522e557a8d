/*
 * Concrete half-screen container that starts an embedded app through EmbedFragmentHelper and wires
 * up its panel UI. newInstance packs the app id and bundles into the arguments, so the base
 * onViewCreated calls renderApp. renderApp builds a helper that supplies the embedded app context
 * and prepare controller, then starts the app. Lifecycle, activity-result, permission and key
 * events go to that helper once it exists. When the app has started, the callback stores it, sets
 * the background, expands the panel, binds the close button, fills in icon and title, and gives
 * handleSlideStatus a finish callback that removes the fragment.
 */
package com.mpaas.mriver.integration.halfscreen.embed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.prepare.controller.BasePrepareController;
import com.alipay.mobile.antui.basic.AUCircleImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.halfscreen.HalfscreenCacheManager;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUIUtils;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout;
import com.mpaas.mriver.integration.resource.MainPrepareController;
import com.mpaas.mriver.integration.resource.MriverPrepareInterceptor;

import java.util.Arrays;

public class EmbedFragmentContainer extends EmbedBaseFragmentContainer{
    public static final String TAG = "EmbedFragmentContainer";

    public EmbedFragmentHelper mEmbedFragmentHelper;

    /**
     * The host App is set on the field, not in the arguments; only the start data goes into the
     * arguments, under the key that onViewCreated reads.
     */
    public static EmbedFragmentContainer newInstance(App hostApp, String appId, Bundle startParams, Bundle sceneParams) {
        EmbedFragmentContainer fragment =  new EmbedFragmentContainer();
        fragment.setHostApp(hostApp);
        StartClientBundle startClientBundle = new StartClientBundle();
        startClientBundle.appId = appId;
        startClientBundle.startParams = startParams;
        startClientBundle.sceneParams = sceneParams;
        Bundle args = new Bundle();
        args.putParcelable("startClientBundle", startClientBundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The helper is torn down first, and then the host's top page is resumed, undoing the pause
     * made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RVLogger.d(TAG, "onDestroy");
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onDestroy();
        }
        //通知half screen host页面
        notifyHostPageResume();
    }

    /**
     * The base class gets the first chance and collapses the panel on the first page. Otherwise
     * the helper decides; before renderApp has run, nothing is consumed.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if(super.onKeyDown(keycode,event)){
            return true;
        }else{
            if(mEmbedFragmentHelper!=null){
                return mEmbedFragmentHelper.onKeyDown(keycode, event);
            }
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RVLogger.d(TAG, "onPause");
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onPause();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RVLogger.d(TAG, "onResume");
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mEmbedFragmentHelper != null) {
            mEmbedFragmentHelper.onStop();
        }
    }

    /**
     * Called from the base onViewCreated. The anonymous helper subclass chooses where the embedded
     * app's pages go and how its resources are prepared.
     */
    @Override
    public void renderApp(String appId, Bundle startParams, Bundle sceneParams) {
            mEmbedFragmentHelper = new EmbedFragmentHelper(getActivity()) {
                @Override
                public AppContext createAppContext(App app, FragmentActivity activity) {
                    // The app context gets this fragment, plus the fragment_container and
                    // tab_container ids from the layout the base class inflates.
                    return new EmbedNebulaAppContext(app, activity, EmbedFragmentContainer.this,
                            ResourceIds.id.fragment_container,
                            ResourceIds.id.tab_container);
                }

                @Override
                public PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback prepareCallback) {
                    BasePrepareController prepareController = new MainPrepareController(prepareContext, prepareCallback);
                    // Preparation runs with MriverPrepareInterceptor as its only step interceptor.
                    prepareController.setInterceptors(Arrays.asList(new StepInterceptor[]{new MriverPrepareInterceptor()}));
                    return prepareController;
                }
            };
            mEmbedFragmentHelper.startEmbedApp(appId, startParams, sceneParams, new EmbedFragmentHelper.AppStartedCallback() {
                @Override
                public void onAppStartedCallback(final App app) {
                    mApp = app; //保存app
                    // mApp is kept even when the fragment is already detached or has no view, but
                    // the UI work stops here because there is nothing to update.
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    HalfscreenUIUtils.setHalfscreenBackground(getActivity(), (ViewGroup)getView(), app);
                    // On finish, the fragment removes itself with commitAllowingStateLoss, so
                    // removal does not throw after the activity state was saved. The blur image
                    // cached under this app id is then cleared.
                    HalfscreenUIUtils.handleSlideStatus(getActivity(), (ViewGroup)getView(), app, new HalfscreenUIUtils.FinishActivityDirectly() {
                        @Override
                        public void finish(Activity activity) {
                            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
                            fm.beginTransaction().remove(EmbedFragmentContainer.this).commitAllowingStateLoss();
                            //清理缓存
                            HalfscreenCacheManager.getInstance().removeCache(app.getAppId());
                        }
                    });
                    // Dragging is turned off and the panel opens fully. The user closes it with
                    // the close button or Back, and both collapse the panel instead of finishing
                    // directly.
                    final SlidingUpPanelLayout mLayout = (SlidingUpPanelLayout) HalfscreenUIUtils.findViewById(getActivity(), (ViewGroup) getView(), ResourceIds.id.nebulax_root_view);
                    if (mLayout != null) {
                        mLayout.setTouchEnabled(false);
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                    View close = HalfscreenUIUtils.findViewById(getActivity(), (ViewGroup) getView(), ResourceIds.id.tiny_half_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不调finish
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                        }
                    });

                    final AUCircleImageView appIconView = ((AUCircleImageView)getView().findViewById(ResourceIds.id.tiny_half_app_icon));
                    final AUTextView titleView = getView().findViewById(ResourceIds.id.tiny_half_app_name);

                    // Icon and title are set only for tiny apps that have EntryInfo. The icon view
                    // becomes visible only once a non-null bitmap arrives.
                    if (app.isTinyApp()) {
                        final EntryInfo entryInfo = app.getData(EntryInfo.class);
                        if (entryInfo != null) {
                            if (!TextUtils.isEmpty(entryInfo.iconUrl)) {
                                H5ImageUtil.loadImage(entryInfo.iconUrl, app.getAppId(), new H5ImageListener() {
                                    @Override
                                    public void onImage(Bitmap bitmap) {
                                        if (bitmap != null) {
                                            appIconView.setVisibility(View.VISIBLE);
                                            appIconView.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            }
                            // isAdded is checked again because getResources needs the fragment
                            // attached to its activity.
                            if (isAdded()) {
                                HalfscreenUIUtils.setHalfScreenTitleText(getContext(), app, titleView, entryInfo.title, getResources().getString(ResourceIds.string.half_app_provide_service), getResources().getDrawable(ResourceIds.drawable.mr_halfscreen_arrow));
                            }
                        }
                    }
                }
            });
    }
}
