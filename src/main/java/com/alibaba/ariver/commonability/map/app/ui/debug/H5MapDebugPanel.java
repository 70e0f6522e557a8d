/*
 * Implements a map debug panel that overlays the page with two views: a tree of the current map
 * render data, and a live log list filtered by level. show() inflates the layout once through
 * init() and attaches it to the page's render view, and hide() detaches it; each step is reported
 * back to the controller. While the panel exists, the controller feeds it through
 * onReceiveDebugLoggerMessage and onReceiveRenderChangeMessage, and both assume init() has run.
 * Copy actions pass their text to setClipboard, which calls the page's setClipboard bridge API.
 */
package com.alibaba.ariver.commonability.map.app.ui.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.dialog.CreateDialogParam;
import com.alibaba.ariver.app.api.point.dialog.DialogPoint;
import com.alibaba.ariver.app.api.point.view.ToastPoint;
import com.alibaba.ariver.commonability.map.MapResources;
import com.alibaba.ariver.commonability.map.app.core.controller.H5MapDebugToolsController;
import com.alibaba.ariver.commonability.map.app.ui.tree.Node;
import com.alibaba.ariver.commonability.map.app.ui.tree.NodeHelper;
import com.alibaba.ariver.commonability.map.app.ui.tree.NodeTreeAdapter;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.common.bridge.DefaultApiContext;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.zebra.ZebraLoader;
import com.alibaba.ariver.zebra.graphics.drawable.RoundImageDrawable;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class H5MapDebugPanel {

    /**
     * Positions of the log filter tabs, matching the child order in the log tab layout.
     * syncLogDataByTab turns position 0 into the filter -1 ("all") and every other position into
     * the level one below it, so WARN (3) filters on level 2.
     */
    public static final int LOG_TAB_INDEX_ALL = 0;
    public static final int LOG_TAB_INDEX_LOG = 1;
    public static final int LOG_TAB_INDEX_INFO = 2;
    public static final int LOG_TAB_INDEX_WARN = 3;
    public static final int LOG_TAB_INDEX_ERROR = 4;

    /**
     * Source of logs and render data, and the receiver of the show and close callbacks.
     */
    public H5MapDebugToolsController mController;

    /**
     * Inflated panel root; it stays null until init() succeeds, and show() and hide() use it as
     * their guard.
     */
    public View mContentView;

    public View mMaskView;

    public TextView mTitleView;

    public View mCloseButton;
    public View mCopyDataButton;
    public View mCloseDataButton;
    public View mCopyLogButton;

    public View mClearLogButton;

    public LinearLayout mDataContentLayout;
    public ListView mDataTreeListView;
    public NodeTreeAdapter mDataTreeAdapter;
    public LinkedList<Node> mDataTreeList;

    public LinearLayout mLogContentLayout;
    public ListView mLogListView;
    public H5MapLogAdapter mLogListAdapter;

    public LinearLayout mMainTabLayout;
    public H5MapDebugTab mMainTab;

    public LinearLayout mLogTabLayout;
    public H5MapDebugTab mLogTab;

    /**
     * Set on the first finger-driven scroll of the log list. Nothing here sets it back to false,
     * so automatic scrolling to the newest log stops for the rest of this panel's life.
     */
    public volatile boolean mListViewScrollByTouch;

    /**
     * Active log filter: -1 shows every entry, and 0 to 3 keep only entries whose LEVEL equals it.
     * It is written only by syncLogDataByTab.
     */
    public int mCurrentLogLevel = -1;

    public H5MapDebugPanel(H5MapDebugToolsController controller) {
        this.mController = controller;
    }

    public void bringToFront() {
        if (mContentView != null) {
            mContentView.bringToFront();
        }
    }

    /**
     * Rebuilds the adapter's list from a fresh controller dump. With no filter the dump list
     * itself is handed over; otherwise a new list holds the matching entries. Example: with the
     * filter at 2 and dumped levels [0, 2, 3, 2], the two level-2 entries remain. The default of 0
     * passed to getInt places entries without a LEVEL under the LOG tab.
     */
    public void doUpdateLogList() { // 按照开关更新日志列表数据
        List<Bundle> data = mController.dumpLogs();
        if (mCurrentLogLevel == -1) {
            mLogListAdapter.setDataProvider(data);
        } else {
            List<Bundle> filterData = new ArrayList<>();
            for (Bundle item : data) {
                Bundle actionParam = BundleUtils.getParcelable(item, "actionParam");
                int level = BundleUtils.getInt(actionParam, "LEVEL", 0);
                if (level == mCurrentLogLevel) {
                    filterData.add(item);
                }
            }
            mLogListAdapter.setDataProvider(filterData);
        }
    }

    /**
     * Copies the top-level entries of the render optimizer's data into a new JSONObject, skipping
     * four keys. The excludes map is used only for its keys, so its null values do not matter.
     * Both the data tree and the copy-data button read from this method.
     */
    public JSONObject getCurrentRenderData() {
        Map<String, Object> excludes = new HashMap<>();
        // 剔除下列属性
        excludes.put("bind-events", null);
        excludes.put("element", null);
        excludes.put("show-indoormap", null);
        excludes.put("type", null);
        JSONObject data = new JSONObject();
        for (Map.Entry<String, Object> entry : mController.getMapContainer().renderOptimizer.getData().entrySet()) {
            if (!excludes.containsKey(entry.getKey())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        return data;
    }

    /**
     * Returns the page's render view when it is a ViewGroup, and null otherwise. In the null case
     * show() attaches nothing.
     */
    public ViewGroup getRootView() {
        Page page = mController.getMapContainer().getPage();
        View view = null;
        if (page != null && page.getRender() != null) {
            view = page.getRender().getView();
        }
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }
        return null;
    }

    /**
     * Returns without notifying the controller when the panel was never built or is not attached,
     * so onDebugPanelClose follows only an attached panel.
     */
    public void hide() {
        if (mContentView == null) {
            return;
        }

        if (mContentView.getParent() == null) {
            return;
        }
        if (mContentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        mController.onDebugPanelClose(this);
    }

    /**
     * Builds the views and wires every listener; if the container has no Context it returns early
     * and leaves mContentView null. The data tree is filled before its adapter is set. The log
     * section is hidden by hand because H5MapDebugTab selects tab 0 in its constructor, before any
     * listener is attached, so that first selection fires no callback.
     */
    public void init() {
        Context context = mController.getMapContainer().getContext();
        if (context == null) {
            return;
        }
        mContentView = LayoutInflater.from(context).inflate(MapResources.layout.layout_map_debug_panel, null);

        mMaskView = mContentView.findViewById(MapResources.id.mask);
        // Tapping the dimmed area outside the panel closes it.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mTitleView = (TextView) mContentView.findViewById(MapResources.id.title);
        mTitleView.setText(mController.getMapContainer().appInfoController.getName() + " - 地图");
        // The logo loads asynchronously. On success it becomes a rounded image left of the title,
        // with bounds twice the corner radius on each side; for example, if 12dp converts to 36
        // px, the bounds are 72x72. A null bitmap leaves the title without an icon.
        mController.getMapContainer().resourceLoader
            .loadImage(mController.getMapContainer().appInfoController.getLogo(),
                new ZebraLoader.OnLoadImageCallback() {

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        if (bitmap != null) {
                            int radius = (int) mController.getMapContainer().metricsController.convertDp(12);
                            int widthAndHeight = radius + radius;
                            RoundImageDrawable drawable = new RoundImageDrawable(bitmap);
                            drawable.setBorderRadius(radius);
                            drawable.setBounds(0, 0, widthAndHeight, widthAndHeight);
                            mTitleView.setCompoundDrawablePadding(
                                (int) mController.getMapContainer().metricsController.convertDp(6));
                            mTitleView.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                });

        mDataContentLayout = (LinearLayout) mContentView.findViewById(MapResources.id.data_content);
        mDataTreeListView = (ListView) mContentView.findViewById(MapResources.id.data_tree);
        mDataTreeList = new LinkedList<>();
        mDataTreeAdapter = new NodeTreeAdapter(mDataTreeListView, mDataTreeList);
        syncDataTree();
        mDataTreeListView.setAdapter(mDataTreeAdapter);

        mLogContentLayout = (LinearLayout) mContentView.findViewById(MapResources.id.log_content);
        mLogContentLayout.setVisibility(View.GONE);

        mMainTabLayout = (LinearLayout) mContentView.findViewById(MapResources.id.main_tab);
        mMainTab = new H5MapDebugTab(mMainTabLayout);
        // Main tab 0 shows the data tree and 1 shows the logs. The tree is re-synced on every
        // return to tab 0 because render changes that arrive while the log tab is open are not
        // applied (see onReceiveRenderChangeMessage).
        mMainTab.setOnSelectedChangeListener(new H5MapDebugTab.OnSelectedChangeListener() {
            @Override
            public void onChanged(int index) {
                if (index == 0) {
                    mDataContentLayout.setVisibility(View.VISIBLE);
                    mLogContentLayout.setVisibility(View.GONE);
                    syncDataTree();
                } else if (index == 1) {
                    mDataContentLayout.setVisibility(View.GONE);
                    mLogContentLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mLogTabLayout = (LinearLayout) mContentView.findViewById(MapResources.id.log_tab);
        mLogTab = new H5MapDebugTab(mLogTabLayout);
        mLogTab.setOnSelectedChangeListener(new H5MapDebugTab.OnSelectedChangeListener() {
            @Override
            public void onChanged(int index) {
                syncLogDataByTab(index);
            }
        });

        // init log tab
        mLogListAdapter = new H5MapLogAdapter(mController.dumpLogs());
        mLogListView = (ListView) mContentView.findViewById(MapResources.id.log_list);
        mLogListView.setAdapter(mLogListAdapter);
        mLogListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mListViewScrollByTouch = true; //用户上下滚动列表时，停止自动滚轮到底部
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // A long press opens a dialog holding the single formatted entry, and its positive button
        // copies that text. Returning true consumes the long press in every branch, including when
        // there is no page. Any failure while building or showing the dialog is logged and not
        // thrown.
        mLogListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
                final Page page = mController.getMapContainer().getPage();
                if (page == null) {
                    return true;
                }
                Object item = mLogListAdapter.getItem(index);
                if (item instanceof Bundle) {
                    try {
                        final String text = mLogListAdapter.formatLog((Bundle) item).toString();
                        DialogPoint dialogPoint = ExtensionPoint.as(DialogPoint.class)
                            .node(page).create();
                        CreateDialogParam param = new CreateDialogParam(
                            "拷贝", text,
                            "确定",
                            "取消",
                            "left");
                        param.cancelable = false;
                        param.negativeListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RVLogger.d("RVEmbedMapView", "H5MapDebugPanel: negative onClick");
                            }
                        };
                        param.positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RVLogger.d("RVEmbedMapView", "H5MapDebugPanel: positive onClick");
                                setClipboard(text);
                            }
                        };
                        dialogPoint.createDialog(page.getRender().getActivity(), param).show();
                    } catch (Throwable throwable) {
                        RVLogger.e("RVEmbedMapView", throwable);
                    }
                }
                return true;
            }
        });
        // Posted so that the jump to the last entry runs after the list has been attached and laid
        // out.
        mLogListView.post(new Runnable() { // 首次滚动到底部，查看最后一条日志
            @Override
            public void run() {
                scrollListToBottom();
            }
        });
        mCopyLogButton = mContentView.findViewById(MapResources.id.copy_log);
        mCopyLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Copies only the entries the adapter currently holds, so an active level
                    // filter limits what is copied.
                    setClipboard(mLogListAdapter.formatLogs().toString());
                } catch (Throwable throwable) {
                    RVLogger.e("RVEmbedMapView", throwable);
                }
                mController.getMapContainer().reportController.reportDebugToolsClick("copyClick");
            }
        });
        mClearLogButton = mContentView.findViewById(MapResources.id.clear_log);
        mClearLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the controller's logs are cleared, re-applying the current tab's filter
                // pulls a fresh dump, which empties the list on screen.
                mController.clearLogs();
                syncLogDataByTab(mLogTab.getSelectedIndex());
                mController.getMapContainer().reportController.reportDebugToolsClick("clearClick");
            }
        });

        mCloseButton = mContentView.findViewById(MapResources.id.close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                mController.getMapContainer().reportController.reportDebugToolsClick("closeClick");
            }
        });

        mCopyDataButton = mContentView.findViewById(MapResources.id.copy_data);
        mCopyDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setClipboard(getCurrentRenderData().toString());
                } catch (Throwable throwable) {
                    RVLogger.e("RVEmbedMapView", throwable);
                }
                mController.getMapContainer().reportController.reportDebugToolsClick("copyClick");
            }
        });

        mCloseDataButton = mContentView.findViewById(MapResources.id.close_data);
        mCloseDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                mController.getMapContainer().reportController.reportDebugToolsClick("closeClick");
            }
        });

    }

    /**
     * New entries are appended only when they pass the current filter. The scroll to the bottom
     * runs either way and has no effect once the user has scrolled by touch. Logs that arrive
     * before init() are ignored here.
     */
    public void onReceiveDebugLoggerMessage(int level, Bundle data) { // 接收到日志输出的消息
        if (mLogListAdapter == null || mLogListView == null) {
            return;
        }

        if (mCurrentLogLevel == -1 || mCurrentLogLevel == level) {
            mLogListAdapter.offer(data);
        }
        scrollListToBottom();
    }

    /**
     * mMainTab is read without a null check, so this expects init() to have run. It refreshes the
     * tree only while the data tab is selected.
     */
    public void onReceiveRenderChangeMessage() {
        if (mMainTab.getSelectedIndex() == 0) {
            syncDataTree();
        }
    }

    /**
     * Selecting the last position scrolls the list to it. An empty list or an earlier touch scroll
     * skips this.
     */
    public void scrollListToBottom() { // 定位到日志最后一条
        if (!mListViewScrollByTouch &&
            mLogListAdapter.getCount() > 0) {
            mLogListView.setSelection(mLogListAdapter.getCount() - 1);
        }
    }

    /**
     * Sends a setClipboard bridge call with a newly generated call id. A confirmation toast is
     * shown for 2000 ms only when the reply's "success" flag is true. Without a page, nothing
     * happens.
     */
    public void setClipboard(String clipboard) { // 调用 setClipboard 接口
        final Page page = mController.getMapContainer().getPage();
        if (page != null) {
            JSONObject params = new JSONObject();
            params.put("text", clipboard);
            NativeCallContext callContext = new NativeCallContext.Builder()
                .node(page)
                .name("setClipboard")
                .params(params)
                .id(String.valueOf(NativeCallContext.generateUniqueId()))
                .build();
            SendToNativeCallback callback = new SendToNativeCallback() {
                @Override
                public void onCallback(JSONObject data, boolean keepCallback) {
                    if (JSONUtils.getBoolean(data, "success", false)) {
                        RVLogger.d("RVEmbedMapView", "H5MapDebugPanel: setClipboard success");
                        ToastPoint toastPoint = ExtensionPoint.as(ToastPoint.class)
                            .node(page).create();
                        toastPoint.showToast(mContentView.getContext(),
                            "拷贝成功", 2000, "none", 0, 0);
                    }
                }
            };
            new DefaultApiContext(page, callContext.getPluginId()).callBridgeApi(callContext, callback, false);
        }
    }

    public void show() {
        if (mContentView == null) {
            init();
        }
        // This covers both a failed init() and an already attached panel, so the view is never
        // added to a second parent. Adding a view that already has a parent makes
        // ViewGroup.addView throw.
        if (mContentView == null || mContentView.getParent() != null) {
            return;
        }
        ViewGroup rootView = getRootView();
        if (rootView != null) {
            rootView.addView(mContentView);
        }
        // The controller is notified even when no root view was found to attach to.
        mController.onDebugPanelShow(this);
    }

    /**
     * Replaces the tree's contents with nodes built from the filtered render data. Any failure is
     * logged, which can leave the tree empty after the clear.
     */
    public void syncDataTree() {
        try {
            mDataTreeList.clear();
            mDataTreeList.addAll(NodeHelper.toNodes(getCurrentRenderData()));
            mDataTreeAdapter.notifyDataSetChanged();
        } catch (Throwable throwable) {
            RVLogger.e("RVEmbedMapView", throwable);
        }
    }

    /**
     * Sets the log level filter for a tab position and reloads the list. A position outside 0 to 4
     * changes nothing.
     */
    public void syncLogDataByTab(int index) {
        switch (index) {
            case LOG_TAB_INDEX_ALL:
                RVLogger.d("RVEmbedMapView", "LogTab#onChanged: All");
                mCurrentLogLevel = -1;
                doUpdateLogList();
                break;
            case LOG_TAB_INDEX_LOG:
                RVLogger.d("RVEmbedMapView", "LogTab#onChanged: Log");
                mCurrentLogLevel = 0;
                doUpdateLogList();
                break;
            case LOG_TAB_INDEX_INFO:
                RVLogger.d("RVEmbedMapView", "LogTab#onChanged: Info");
                mCurrentLogLevel = 1;
                doUpdateLogList();
                break;
            case LOG_TAB_INDEX_WARN:
                RVLogger.d("RVEmbedMapView", "LogTab#onChanged: Warn");
                mCurrentLogLevel = 2;
                doUpdateLogList();
                break;
            case LOG_TAB_INDEX_ERROR:
                RVLogger.d("RVEmbedMapView", "LogTab#onChanged: Error");
                mCurrentLogLevel = 3;
                doUpdateLogList();
                break;
        }
    }
}
