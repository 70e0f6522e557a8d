/*
 * Hosts a mini-app inside a single Android fragment. The base class gives no-op hooks for key
 * presses, user interaction and leave hints; Main overrides them and forwards each to an
 * EmbedViewHelper. The caller must call init with the app id, start parameters and scene
 * parameters before the delayed render runs, because the render reads those fields. The helper is
 * built with custom prepare, app and page contexts, so the render view lands in the layout's
 * fragment_container with no tab bar and no splash view. Lifecycle callbacks reach the helper only
 * once it exists.
 */
package com.mpaas.mriver.integration.single;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.app.view.EmbedViewHelper;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.resource.MainPrepareController;

/**
 * These hooks are not Fragment callbacks, so they run only when something calls them directly. The
 * defaults report a key as unhandled and ignore the other two events.
 */
@Keep
public class SingleFragmentBase extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onUserInteraction() {
    }

    public void onUserLeaveHint() {
    }

    public static class Main extends SingleFragmentBase {
        public static final String TAG = "SingleFragmentBase";

        public String appId;
        public Bundle startParam;
        public Bundle sceneParam;
        public EmbedViewHelper mViewHelper;

        /**
         * Only stores the values and renders nothing. startParams and extra are later passed
         * unchanged to renderView as the start and scene parameters.
         */
        public void init(String appId, Bundle startParams, Bundle extra) {
            this.appId = appId;
            this.startParam = startParams;
            this.sceneParam = extra;
        }

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to
            // container itself.
            View view = inflater.inflate(ResourceIds.layout.layout_mriver_main, container, false);

            // Rendering starts 100 ms after the view is created, unless that view is gone by then.
            // Until then mViewHelper is null, so every lifecycle and input call below is dropped
            // by its null check.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getView() differs from the captured view once that view was destroyed or
                    // replaced by a newer onCreateView. A stale runnable therefore renders
                    // nothing, and only the current view's runnable builds the helper.
                    if (getView() != view) {
                        return;
                    }
                    mViewHelper = new EmbedViewHelper(getActivity()) {

                        @Override
                        public PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback prepareCallback) {
                            // Resource preparation for this helper goes through
                            // MainPrepareController.
                            return new MainPrepareController(prepareContext, prepareCallback);
                        }

                        @Override
                        public EmbedAppContext createAppContext(App app, FragmentActivity activity) {
                            // The activity parameter is not used; the context takes the fragment's
                            // activity at the moment it is created.
                            return new EmbedAppContext(app, Main.this.getActivity()) {
                                @Override
                                public IFragmentManager createFragmentManager() {
                                    return new DefaultFragmentManager(getApp(), 0, getActivity());
                                }

                                @Override
                                public void createTabBar(Page page) {
                                    // no tab bar
                                }

                                @Override
                                public SplashView getSplashView() {
                                    return null;
                                }

                                @Override
                                public boolean moveToForeground(Context context, Bundle bundle) {
                                    // Returning false reports that this context did not bring the
                                    // app to the foreground.
                                    return false;
                                }

                                @Override
                                public ViewSpecProvider getViewSpecProvider() {
                                    return new DefaultViewSpecProvider(getActivity());
                                }

                                @Override
                                public EmbedPageContext createPageContext() {
                                    return new EmbedPageContext(getActivity()) {
                                        @Override
                                        public void attachPage(Page page) {

                                        }

                                        @Override
                                        public void addRenderView(View renderView) {
                                            // The container is looked up in the captured view, not
                                            // in getView(), so the render view goes into the
                                            // layout this runnable checked. Each added view fills
                                            // the container.
                                            ViewGroup main = (ViewGroup) view.findViewById(ResourceIds.id.fragment_container);
                                            main.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        }

                                        @Override
                                        public ViewGroup getView() {
                                            // Returns the same container that addRenderView fills.
                                            View view1 = view.findViewById(ResourceIds.id.fragment_container);
                                            return (ViewGroup) view1;
                                        }

                                        @Override
                                        public ViewGroup getContentView() {
                                            return null;
                                        }
                                    };
                                }
                            };
                        }
                    };
                    // Uses the fields set by init; if init never ran, all three arguments are
                    // null.
                    mViewHelper.renderView(appId, startParam, sceneParam);
                }
            }, 100);
            return view;
        }

        @Override
        public void onDestroy() {
            // The helper is torn down before super.onDestroy. The null check covers a fragment
            // destroyed before the delayed render ran, which then never renders.
            if (mViewHelper != null) {
                mViewHelper.onDestroy();
            }
            super.onDestroy();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // A key counts as handled only when the helper exists and reports it handled, so
            // before rendering every key is reported unhandled.
            return mViewHelper != null && mViewHelper.onKeyDown(keyCode, event);
        }

        @Override
        public void onPause() {
            // The framework callback runs before the helper is told, for pause, resume and stop
            // alike.
            super.onPause();
            if (mViewHelper != null) {
                mViewHelper.onPause();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mViewHelper != null) {
                mViewHelper.onResume();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (mViewHelper != null) {
                mViewHelper.onStop();
            }
        }

        @Override
        public void onUserInteraction() {
            if (mViewHelper != null) {
                mViewHelper.onUserInteraction();
            }
        }

        @Override
        public void onUserLeaveHint() {
            if (mViewHelper != null) {
                mViewHelper.onUserLeaveHint();
            }
        }
    }
}
