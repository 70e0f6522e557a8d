/*
 * Activity that walks the user through the permissions described by a PermissionGuideConfig in the
 * launching intent. A background task asks the result handler for the state of every flag. It
 * sorts primary items into pending, granted and skipped lists, and secondary items into pending
 * and done. The main thread then builds one of two views: a helper list whose single button runs
 * cached action lists automatically, or a manual list whose rows start a solution or a manual
 * guide for each item. mState records which flow took the user away, so onResume (or onNewIntent
 * after a helper run) re-collects states, updates rows in place and swaps in the secondary list
 * once no primary item is pending. On back, the last known state of each primary flag is reported.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;
import Protocol.MGuide.MSolution;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.permissionguide.R;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.PiPermissionGuide;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.component.GuidePageExtContentView;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.component.GuidePageHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import meri.service.permissionguide.PermissionGuideConfig;
import meri.service.permissionguide.PermissionGuideCustomItemConfig;
import meri.service.permissionguide.PermissionGuideItemConfig;

import uilib.components.QButton;
import uilib.components.QDialog;
import uilib.components.QImageView;
import uilib.components.QScrollView;
import uilib.components.SharpPImageView;
import uilib.components.list.QListView;

import unnamed.ActionIdMapper;
import unnamed.ActionListProvider;
import unnamed.ActionRunner;
import unnamed.CrashReporter;
import unnamed.ExternalLinkOpener;
import unnamed.GuideContentAdapter;
import unnamed.GuideHeaderAdapter;
import unnamed.GuideItem;
import unnamed.GuideItemActionView;
import unnamed.GuideItemAdapter;
import unnamed.GuideItemIcon;
import unnamed.GuideItemView;
import unnamed.GuidePageLauncher;
import unnamed.GuideStatePrefs;
import unnamed.GuideTitleBar;
import unnamed.HelperFlow;
import unnamed.LoadingDialog2;
import unnamed.PermissionResultHandler;
import unnamed.ResHelper;
import unnamed.RouteParams;
import unnamed.SolutionCallback;
import unnamed.SolutionManager;
import unnamed.TaskExecutor;
import unnamed.ToastHelper;
import unnamed.TransparentDrawable;

@RouterPath
public class PermissionGuidePage extends BaseLitheActivity implements View.OnClickListener, GuideContentAdapter.GuideContentListener {

    /**
     * mState values: STATE_IDLE means nothing is in flight, and each other value names the flow
     * that took the user off the page, which onResume dispatches on to finish it. The _CH variants
     * mark flows started from a secondary item.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WORKING_BG_ACCESSIBILITY_GUIDE = 1;
    /**
     * While the helper runs its action lists, onBackPressed ignores back presses and onResume
     * takes no action.
     */
    private static final int STATE_WORKING_BG_HELPER = 2;
    private static final int STATE_WORKING_PAGE_SOLUTION = 3;
    private static final int STATE_WORKING_PAGE_SOLUTION_CH = 4;
    private static final int STATE_WORKING_PAGE_MANUAL_GUIDE = 6;
    private static final int STATE_WORKING_PAGE_MANUAL_GUIDE_CH = 7;

    /**
     * States that make onResume show a confirmation dialog; each dialog returns mState to idle
     * when it is dismissed.
     */
    private static final int STATE_WAITING_WHITE_LIST = 20;
    private static final int STATE_WAITING_AUTO_START = 21;

    /**
     * Bound to the main looper so the init task and helper callbacks can post UI work; also used
     * for the delayed header and list animations.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    // result reporting service
    private PermissionResultHandler resultReporter;

    // config
    private long uid;
    /**
     * Passed to SolutionManager, GuidePageLauncher and result reports, and compared with 363
     * alongside guideConfig.limitedHelper to choose the limited helper behaviour.
     */
    private int piId;
    private PermissionGuideConfig guideConfig;

    /**
     * When true the page shows the helper list with one button instead of per-item manual rows.
     * collectItems sets it on first start when the helper status allows it and at least two action
     * lists are pending; onNewIntent and the continue-manual dialog clear it.
     */
    private boolean isReturning;
    /**
     * When false, reloadItems collects secondary items afresh (outside helper mode) and
     * refreshHeader hides the secondary header when none is pending.
     */
    private boolean extExpanded;
    /**
     * Set by a secondary re-check when an item recorded as pending in itemStates now has no
     * pending flag, so the done handlers show the granted toast even if the primary pending count
     * did not drop.
     */
    private boolean needGrantRemind;

    /**
     * Read by onResume to decide how to finish the flow that left the page; see the STATE_
     * constants.
     */
    private int mState = STATE_IDLE;

    /**
     * Set on the main thread only after refreshViews has run, so back presses are swallowed until
     * the lists exist.
     */
    private boolean mInited;

    // item lists
    private LinkedList<PermissionGuideItemConfig> normalItems;
    /**
     * Each primary item lands in exactly one of normalItems (pending), grantedItems or
     * skippedItems, because collectItems ends every primary item with status -1, 0 or 2; their
     * combined size therefore equals the configured primary count across reloads.
     */
    private LinkedList<PermissionGuideItemConfig> grantedItems;
    private LinkedList<PermissionGuideItemConfig> skippedItems;

    // manual items
    private ArrayList<GuideItem> manualItemList;
    // ext items
    private ArrayList<GuideItem> extItemList;

    /**
     * Secondary items found pending by a fresh collect; re-checks keep them and only reclassify
     * them into helperPendingItems or helperDoneItems.
     */
    private LinkedList<PermissionGuideItemConfig> extItems;

    /**
     * Action lists keyed by action id, filled while collecting in helper mode; the helper run
     * walks them in ascending key order through stepIndex.
     */
    private SparseArray<PActionList> actionLists;

    /**
     * One entry per item in normalItems, in the same order: the solutions found for that item's
     * pending flags, or null when there are none, which sends selectHelperItem to the manual
     * guide.
     */
    private LinkedList<SparseArray<MSolution>> helperSolutions;
    /**
     * Same layout as helperSolutions, but aligned with extItems and used by selectExtItem.
     */
    private LinkedList<SparseArray<MSolution>> extSolutions;
    /**
     * Solutions of the item being handled; set on selection and read again by onSolutionDone when
     * the user returns.
     */
    private SparseArray<MSolution> currentSolutions;

    /**
     * Secondary items split by current state; rebuilt on every secondary collect and used to build
     * and update the secondary rows, pending rows first.
     */
    private LinkedList<PermissionGuideItemConfig> helperPendingItems;
    private LinkedList<PermissionGuideItemConfig> helperDoneItems;

    /**
     * Used as a set keyed by flag. A pending flag of a primary item, or flag 6 of a secondary one,
     * is added; a flag in any other state is removed. The helper button click iterates it.
     */
    private SparseIntArray pendingIds;
    /**
     * Last raw state per primary flag from getPermissionState. It is never cleared, so reloads
     * overwrite entries and reportStatus sends every flag ever recorded.
     */
    private SparseIntArray statusByPi;

    /**
     * Last computed status per secondary item (-1 pending, 0 done), sized to the configured
     * secondary count. The re-check compares against it to set needGrantRemind, and the array is
     * handed to the secondary adapter.
     */
    private int[] itemStates;

    // working index for action
    private int stepIndex;
    /**
     * Index into normalItems, extItems or helperPendingItems of the item being handled.
     */
    private int currentIndex;
    /**
     * Full-screen window shown during a helper run; added by showOperationOverlay and removed by
     * hideOperationOverlay.
     */
    private View operationView;
    private LoadingDialog2 loadingDialog;

    // views
    private GuideTitleBar titleBar;
    private GuidePageHeaderView headerView;

    private QScrollView contentScroll;

    private ListView helperListView;
    private GuideHeaderAdapter helperAdapter;

    private QListView manualListView;
    private GuideItemAdapter manualAdapter;

    private View extHeader;
    private QImageView extIcon;
    private GuidePageExtContentView extContent;
    private GuideContentAdapter extAdapter;
    private QListView extListView;
    private GuideItemAdapter extItemAdapter;
    private View extBottom;

    /**
     * Helper-mode controls: showHelperList shows them, and the first build in showManualList hides
     * them.
     */
    private QButton helperButton;
    private View helperBottom;
    private View helperListBottom;

    /**
     * Only inflates and binds views; data loading runs off the main thread in initViews, so the
     * lists are not ready when onCreate returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_guide_page);
        initViews();
    }

    /**
     * Binds views, then runs parseIntentAndInit on the task executor service. refreshViews is
     * posted back to the main thread and mInited is set only on success, so every later view
     * update runs with the collected lists. On failure parseIntentAndInit has already finished the
     * activity.
     */
    private void initViews() {
        titleBar = (GuideTitleBar) findViewById(R.id.guide_page_title_bar);
        headerView = (GuidePageHeaderView) findViewById(R.id.guide_page_header);
        contentScroll = (QScrollView) findViewById(R.id.guide_page_content);
        helperListView = (ListView) findViewById(R.id.guide_page_helper_item_list);
        helperListView.setVerticalScrollBarEnabled(false);
        // The manual and secondary lists sit inside the scroll view and are looked up from it;
        // their own scroll bars are off because the outer scroll view does the scrolling.
        manualListView = (QListView) ResHelper.findView(contentScroll, R.id.guide_page_manual_item_list);
        manualListView.setVerticalScrollBarEnabled(false);

        extHeader = findViewById(R.id.guide_page_ext_header);
        extIcon = (QImageView) findViewById(R.id.guide_page_ext_icon);
        extContent = (GuidePageExtContentView) findViewById(R.id.guide_page_ext_content);
        extListView = (QListView) ResHelper.findView(contentScroll, R.id.guide_page_ext_item_list);
        extListView.setVerticalScrollBarEnabled(false);
        extBottom = findViewById(R.id.guide_page_ext_bottom);

        helperButton = (QButton) findViewById(R.id.guide_page_helper_btn);
        helperBottom = findViewById(R.id.guide_page_helper_bottom);
        helperListBottom = findViewById(R.id.guide_page_helper_list_bottom);

        ((TaskExecutor) PiPermissionGuide.getInstance().getService(4)).execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = parseIntentAndInit();
                if (success) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshViews();
                            mInited = true;
                        }
                    });
                }
            }
        }, "initData");

    }

    /**
     * Completes the flow that sent the user away, as recorded in mState. After the accessibility
     * guide, a helper status of 0 starts the action lists at once, and any other status offers to
     * continue manually. Solution and manual flows re-collect item states and return to idle.
     * STATE_IDLE and STATE_WORKING_BG_HELPER match no case and do nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        switch (mState) {
            case STATE_WORKING_BG_ACCESSIBILITY_GUIDE:
                if (HelperFlow.getHelperStatus() == 0) {
                    startHelperOperations();
                } else {
                    showContinueManualDialog();
                }
                break;
            case STATE_WORKING_PAGE_SOLUTION:
                onSolutionDone(false);
                break;
            case STATE_WORKING_PAGE_SOLUTION_CH:
                onSolutionDone(true);
                break;
            case STATE_WORKING_PAGE_MANUAL_GUIDE:
                onManualDone(false);
                break;
            case STATE_WORKING_PAGE_MANUAL_GUIDE_CH:
                onManualDone(true);
                break;
            case STATE_WAITING_WHITE_LIST:
                showWhiteListDialog();
                break;
            case STATE_WAITING_AUTO_START:
                showAutoStartDialog();
                break;

        }
    }

    /**
     * Reached when the helper run navigates back to this page. Leaving helper mode before
     * reloadItems means the re-collect caches no action lists, and refreshHeader, called with
     * false, refreshes the rows through showManualList. The new intent itself is not read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        isReturning = false;
        reloadItems();
    }

    /**
     * Back does nothing until init has finished or while a helper run is active, so the report
     * below always has collected states.
     */
    @Override
    public void onBackPressed() {
        if (mInited && mState != STATE_WORKING_BG_HELPER) {
            reportStatus();
            super.onBackPressed();
        }
    }

    /**
     * Closes the loading dialog if it is still showing, so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Handles three kinds of clicks. The secondary header toggles its collapsible content, the
     * helper button starts the automated run, and any other view is a row action that carries its
     * position as an Integer tag.
     */
    @Override
    public void onClick(View v) {
        if (v == extHeader) {
            extExpanded = true;
            // Expanding also scrolls to the bottom on the next main-loop pass, after the newly
            // visible content has been laid out.
            if (extContent.getVisibility() == View.GONE) {
                extIcon.setImageDrawable(ResHelper.getDrawable(R.drawable.img_up));
                extContent.setVisibility(View.VISIBLE);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        contentScroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            } else {
                extIcon.setImageDrawable(ResHelper.getDrawable(R.drawable.img_down));
                extContent.setVisibility(View.GONE);
            }
        } else if (v == helperButton) {
            // -0x34 equals -52, one of the two statuses collectItems accepts when choosing helper
            // mode; it leads to the accessibility guide first, while 0 starts the action lists at
            // once.
            int helperStatus = HelperFlow.getHelperStatus();
            switch (helperStatus) {
                case -0x34:
                    startAccessibilityGuide();
                    break;
                case 0:
                    startHelperOperations();
                    break;
            }
            for (int i = 0, count = pendingIds.size(); i < count; i++) {
                handleAction(pendingIds.keyAt(i));
            }
        } else {
            // While the secondary list is visible, row tags are positions in helperPendingItems
            // and go straight to selectExtItem.
            if (extListView.getVisibility() == View.VISIBLE) {
                int itemIndex = (Integer) v.getTag();
                selectExtItem(itemIndex);
            } else {
                int itemIndex = (Integer) v.getTag();
                // Manual rows are numbered pending, granted, skipped, then custom. With 2 pending,
                // 1 granted, 1 skipped and 1 custom item, tags 0 to 3 go to selectHelperItem,
                // where only 0 and 1 pass the bounds check. Tag 4 opens the detail text of
                // customItems[0] as a link.
                int skipSize = normalItems.size() + grantedItems.size() + skippedItems.size();
                if (itemIndex < skipSize) {
                    selectHelperItem(itemIndex);
                } else {
                    ExternalLinkOpener.open(this,
                            guideConfig.customItems.get(itemIndex - skipSize).detailText, "");
                }
            }
        }
    }

    // primary items
    public void selectHelperItem(int index) {
        // helperSolutions holds entries for pending items only, so granted, skipped and
        // out-of-range positions are ignored. An item with no known solution goes to the manual
        // guide; otherwise its solution flow starts.
        if (index < 0 || index >= helperSolutions.size()) {
            return;
        }
        currentIndex = index;
        currentSolutions = helperSolutions.get(index);
        if (currentSolutions == null || currentSolutions.size() == 0) {
            startManualGuide(false);
        } else {
            startSolutionFlow(false);
        }
    }

    // secondary items
    @Override
    public void selectExtItem(int index) {
        // Also called by GuideContentAdapter as its listener. The index selects from extSolutions;
        // the item itself is read later from helperPendingItems or extItems, depending on which
        // secondary view is showing.
        currentIndex = index;
        if (index < 0 || index >= extSolutions.size()) {
            return;
        }
        currentSolutions = extSolutions.get(index);
        if (currentSolutions == null || currentSolutions.size() == 0) {
            startManualGuide(true);
        } else {
            startSolutionFlow(true);
        }
    }

    /**
     * Runs on the executor thread. Reads the config, uid and pi_id extras, partitions the items,
     * and returns true only when there is something to show. It finishes and reports early in two
     * cases. The first is no config, or neither primary nor custom items, reported with null
     * arrays. The second is no pending primary item and no custom items, reported with each
     * primary flag's raw state rather than the mapped states of reportStatus.
     */
    private boolean parseIntentAndInit() {
        Intent intent = getIntent();

        // getPermissionState on this service drives all item sorting below.
        resultReporter = (PermissionResultHandler) PiPermissionGuide.getInstance().getService(41);
        guideConfig = (PermissionGuideConfig) intent.getParcelableExtra("config");
        uid = intent.getLongExtra("uid", 0L);
        piId = intent.getIntExtra("pi_id", 0);
        if (guideConfig == null ||
                (guideConfig.primaryItems == null || guideConfig.primaryItems.isEmpty())
                && (guideConfig.customItems == null || guideConfig.customItems.isEmpty())) {
            // finish() only schedules the close, so the report still runs, and returning false
            // keeps refreshViews from being posted.
            finish();
            resultReporter.reportResult(uid, null, null);
        } else {
            normalItems = new LinkedList<PermissionGuideItemConfig>();
            grantedItems = new LinkedList<PermissionGuideItemConfig>();
            skippedItems = new LinkedList<PermissionGuideItemConfig>();
            manualItemList = new ArrayList<GuideItem>();
            extItemList = new ArrayList<GuideItem>();

            actionLists = new SparseArray<PActionList>();

            helperSolutions = new LinkedList<SparseArray<MSolution>>();
            pendingIds = new SparseIntArray();
            statusByPi = new SparseIntArray();
            // Starts expanded; the first-start helper collect just below can clear it.
            extExpanded = true;
            if (guideConfig.primaryItems != null && !guideConfig.primaryItems.isEmpty()) {
                // Primary items are collected in helper mode unless layoutType is 3. This
                // first-start pass may switch isReturning on, which then decides both the
                // helper-mode secondary collect below and which list refreshViews shows.
                collectItems(guideConfig.layoutType != 3, true, false);
            }
            if (normalItems.isEmpty() &&
                    (guideConfig.customItems == null || guideConfig.customItems.isEmpty())) {
                finish();
                int size = statusByPi.size();
                int[] pis = new int[size];
                int[] status = new int[size];
                for (int i = 0; i < size; i++) {
                    pis[i] = statusByPi.keyAt(i);
                    status[i] = statusByPi.get(pis[i]);
                }
                resultReporter.reportResult(uid, pis, status);
            } else {
                // Secondary collections are created only when secondary items are configured; the
                // later secondary work is guarded by a null-or-empty check on extItems.
                if (!(guideConfig.secondaryItems == null || guideConfig.secondaryItems.isEmpty())) {
                    extItems = new LinkedList<PermissionGuideItemConfig>();
                    helperPendingItems = new LinkedList<PermissionGuideItemConfig>();
                    helperDoneItems = new LinkedList<PermissionGuideItemConfig>();
                    extSolutions = new LinkedList<SparseArray<MSolution>>();
                    itemStates = new int[guideConfig.secondaryItems.size()];
                    // A fresh collect, since firstStart is true; in helper mode, pending secondary
                    // flags also cache action lists.
                    collectItems(isReturning, true, true);
                }
                for (int i = 0, count = pendingIds.size(); i < count; i++) {
                    if (isReturning && actionLists.get(ActionIdMapper.getActionId(pendingIds.keyAt(i))) != null) {
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called at any time.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Queries getPermissionState for every flag of the primary items (ext false) or the secondary
     * items. An item is pending (-1) if any flag returns -1 or 1; otherwise a flag returning 2 may
     * mark it skipped, and anything else leaves it granted. fromHelper also caches action lists
     * for pending flags. ext with firstStart false re-checks the secondary items already collected
     * instead of reading the config. Callers empty the lists this appends to.
     */
    private void collectItems(boolean fromHelper, boolean firstStart, boolean ext) {
        ActionListProvider actionManager = ActionListProvider.getInstance();
        SolutionManager solutionManager = SolutionManager.getInstance();

        int count = 0;
        int actionCount = 0;
        int i = 0;
        LinkedList<PermissionGuideItemConfig> itemList;
        ArrayList<PermissionGuideItemConfig> list;
        LinkedList<SparseArray<MSolution>> soluList;

        if (ext) {
            count = guideConfig.secondaryItems.size();
            list = guideConfig.secondaryItems;
            itemList = extItems;
            soluList = extSolutions;
        } else {
            count = guideConfig.primaryItems.size();
            list = guideConfig.primaryItems;
            itemList = normalItems;
            soluList = helperSolutions;
        }

        // Re-check path: walks extItems and extSolutions in step, reusing the existing solution
        // maps. While the secondary list is visible, every map is emptied first and refilled only
        // with flags that are still pending.
        if (ext && !firstStart) {
            // re-check the already collected secondary items
            ListIterator<PermissionGuideItemConfig> itemIterator = itemList.listIterator(0);
            ListIterator<SparseArray<MSolution>> solutionIterator = soluList.listIterator(0);
            needGrantRemind = false;
            if (extListView.getVisibility() == View.VISIBLE) {
                while (solutionIterator.hasNext()) {
                    SparseArray<MSolution> temp = solutionIterator.next();
                    if (temp != null) {
                        temp.clear();
                    }
                }
                solutionIterator = soluList.listIterator(0);
            }
            // Starts on the first item's map; a null entry is replaced through
            // solutionIterator.set once a solution is found for it.
            SparseArray<MSolution> solution = solutionIterator.next();
            while (itemIterator.hasNext()) {
                PermissionGuideItemConfig item = itemIterator.next();
                int status = 0;
                // Only states -1 and 1 matter here; 2 and any other state leave the item done, so
                // a flag that would have been skipped counts as done on re-check.
                for (int j = 0; j < item.flags.length; j++) {
                    int flag = item.flags[j];
                    int ret = resultReporter.getPermissionState(flag);
                    switch (ret) {
                        case -1:
                        case 1:
                            int solutionId = ActionIdMapper.getSolutionId(flag);
                            if (solution == null) {
                                MSolution temp = solutionManager.getSolution(solutionId);
                                if (temp != null) {
                                    solution = new SparseArray<MSolution>();
                                    solution.put(solutionId, temp);
                                    solutionIterator.set(solution);
                                }
                            } else if (solution.get(solutionId) == null) {
                                MSolution temp = solutionManager.getSolution(solutionId);
                                if (temp != null) {
                                    solution.put(solutionId, temp);
                                }
                            }
                            status = -1;
                            break;
                    }
                }
                // An item recorded as pending that now has no pending flag has just been granted.
                // For example, itemStates[i] of -1 with every flag now 0 sets needGrantRemind.
                if (status ==  0) {
                    helperDoneItems.add(item);
                    if (itemStates[i] == -1) {
                        needGrantRemind = true;
                    }
                    // With the secondary list hidden the solution iterator advances after every
                    // item; with it visible it advances only after pending items.
                    if (extListView.getVisibility() != View.VISIBLE) {
                        if (solutionIterator.hasNext()) {
                            solution = solutionIterator.next();
                        }
                    }
                } else {
                    helperPendingItems.add(item);
                    if (solutionIterator.hasNext()) {
                        solution = solutionIterator.next();
                    }
                }
                // The stored status becomes the baseline for the next re-check.
                itemStates[i] = status;
                i++;
            }
        } else {
            // Fresh path: walks the config list in order and builds a new solution map per item.
            for (; i < count; i++) {
                PermissionGuideItemConfig item = list.get(i);
                SparseArray<MSolution> solution = new SparseArray<MSolution>();
                int status = 0;
                for (int j = 0; j < item.flags.length; j++) {
                    int flag = item.flags[j];
                    int ret = resultReporter.getPermissionState(flag);
                    // Only primary flags are recorded for reporting; on first start, a -1 on flag
                    // 3 increments the stored accessibility guide count.
                    if (!ext) {
                        statusByPi.put(flag, ret);
                        if (firstStart && flag == 3) {
                            if (ret == -1) {
                                GuideStatePrefs prefs = GuideStatePrefs.getInstance();
                                prefs.setAccessibilityGuideCount(prefs.getAccessibilityGuideCount() + 1);
                            }
                        }
                    }
                    switch (ret) {
                        case -1:
                        case 1:
                            // in limited helper mode only some flags get helper actions
                            if (fromHelper && (!guideConfig.limitedHelper && piId != 363
                                    || flag == 3 || flag == 5 || flag == 8 || flag == 4)) {
                                int actionMapId = ActionIdMapper.getActionId(flag);
                                if (actionLists.get(actionMapId) == null) {
                                    PActionList actionList = actionManager.getActionList(actionMapId);
                                    if (actionList != null) {
                                        actionLists.put(actionMapId, actionList);
                                        actionCount++;
                                    }
                                } else {
                                    actionCount++;
                                }
                            }
                            // Solutions are looked up for every pending flag, in helper mode or
                            // not; an id with no solution is left out of the map.
                            int solutionId = ActionIdMapper.getSolutionId(flag);
                            if (solution.get(solutionId) == null) {
                                MSolution temp = solutionManager.getSolution(solutionId);
                                if (temp != null) {
                                    solution.put(solutionId, temp);
                                }
                            }
                            status = -1;
                            // Primary pending flags and secondary flag 6 enter pendingIds.
                            if (!ext || flag == 6) {
                                pendingIds.put(flag, flag);
                            }
                            break;
                        // A 2 marks the item skipped only if no earlier flag made it pending, and
                        // only on first start or for flag 5 while the last guide time is 0;
                        // otherwise the item stays at 0 and counts as granted. For example, one
                        // flag 8 returning 2 during a reload puts the item in grantedItems.
                        case 2:
                            if (status != -1) {
                                if (firstStart || flag == 5 && GuideStatePrefs.getInstance().getLastGuideTime() == 0L) {
                                    status = 2;
                                }
                            }
                            pendingIds.delete(flag);
                            break;
                        default:
                            pendingIds.delete(flag);
                            break;
                    }
                }
                // An item with no solutions still gets a null entry, so the solution list stays
                // index-aligned with itemList. Secondary pending items are mirrored in
                // helperPendingItems, and their itemStates slot matches their position in
                // extItems.
                if (status == -1) {
                    itemList.add(item);
                    if (solution.size() != 0) {
                        soluList.add(solution);
                    } else {
                        soluList.add(null);
                    }
                    if (ext) {
                        helperPendingItems.add(item);
                        itemStates[itemList.size() - 1] = status;
                    }
                } else if (status == 0) {
                    if (ext) {
                        helperDoneItems.add(item);
                    } else {
                        grantedItems.add(item);
                    }
                } else if (status == 2 && !ext) {
                    skippedItems.add(item);
                }
            }
            // After the first primary helper collect, a helper status of -52 or 0 with at least
            // two action lists puts the page in helper mode and collapses the secondary section.
            // In limited mode, a -1 on flag 6 also caches that flag's action list, even though the
            // loop above skipped it.
            if (fromHelper && firstStart && !ext) {
                int helperStatus = HelperFlow.getHelperStatus();
                if ((helperStatus == -52 || helperStatus == 0) && actionCount >= 2) {
                    extExpanded = false;
                    isReturning = true;
                    if ((guideConfig.limitedHelper || piId == 363)
                            && resultReporter.getPermissionState(6) == -1) {
                        int actionMapId = ActionIdMapper.getActionId(6);
                        PActionList actionList = actionLists.get(actionMapId);
                        if (actionList == null) {
                            actionList = actionManager.getActionList(actionMapId);
                            if (actionList != null) {
                                actionLists.put(actionMapId, actionList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once on the main thread after init. It fills the title bar and header from the config,
     * where empty strings keep the layout's text, and shows the helper or manual list depending on
     * isReturning. With no pending primary item, refreshHeader switches to the done state at once.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(guideConfig.footerText)) {
            titleBar.setTitleText(guideConfig.footerText);
        }

        headerView.setGuideItemCount(normalItems.size());
        if (!TextUtils.isEmpty(guideConfig.title)) {
            headerView.setGuideHeaderTitle(guideConfig.title);
        }
        if (!TextUtils.isEmpty(guideConfig.subtitle)) {
            headerView.setGuideHeaderDetail(guideConfig.subtitle);
        }
        Drawable headerBackground = ResHelper.getDrawable(R.drawable.common_login_bg);
        titleBar.setTitleBackground(headerBackground);

        if (isReturning) {
            showHelperList();
        } else {
            showManualList();
        }

        contentScroll.requestFocus();
        if (normalItems.isEmpty()) {
            refreshHeader(false);
        }
    }

    /**
     * Helper mode: one disabled list summarising primary and custom items, plus the helper button,
     * whose clicks this activity handles in onClick; the manual list is hidden.
     */
    private void showHelperList() {
        helperAdapter = new GuideHeaderAdapter(this);
        helperAdapter.setData(normalItems, grantedItems, skippedItems, guideConfig.customItems);
        helperListView.setEnabled(false);
        helperListView.setAdapter(helperAdapter);
        helperListView.setVisibility(View.VISIBLE);
        manualListView.setVisibility(View.GONE);
        helperButton.setOnClickListener(this);
        helperButton.setVisibility(View.VISIBLE);
        helperBottom.setVisibility(View.VISIBLE);
        helperListBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The first call, while manualItemList is still empty, creates one row per primary item, then
     * the custom rows, and sets up the secondary header. Later calls reuse those rows by position
     * and only rewrite their content, relying on the three primary lists keeping their combined
     * size; custom rows are left as built.
     */
    private void showManualList() {
        boolean isStartEvent = manualItemList.isEmpty();
        addItemViews(normalItems, -1, 0, isStartEvent, false);
        // Rows run pending, granted, skipped: with 2 pending, 3 granted and 1 skipped, rows 0 and
        // 1 are pending, 2 to 4 granted and 5 skipped.
        int pos = normalItems.size();

        addItemViews(grantedItems, 0, pos, isStartEvent, false);
        pos += grantedItems.size();
        addItemViews(skippedItems, 2, pos, isStartEvent, false);
        pos += skippedItems.size();
        if (isStartEvent) {
            if (!(guideConfig.customItems == null || guideConfig.customItems.isEmpty())) {
                addCustomItemViews(guideConfig.customItems, pos);
            }
            manualAdapter = new GuideItemAdapter(this, manualItemList, null);

            manualListView.setEnabled(false);
            manualListView.setAdapter(manualAdapter);
            manualListView.setVisibility(View.VISIBLE);
            helperListView.setVisibility(View.GONE);
            helperButton.setVisibility(View.GONE);
            helperBottom.setVisibility(View.GONE);
            helperListBottom.setVisibility(View.GONE);
            // The secondary header becomes clickable only when some secondary item is pending; its
            // collapsible content lists them with their itemStates through extAdapter.
            if (!(extItems == null || extItems.isEmpty())) {
                extHeader.setOnClickListener(this);
                extHeader.setVisibility(View.VISIBLE);
                extAdapter = new GuideContentAdapter(this);
                extAdapter.setData(extItems, itemStates);
                extAdapter.setListener(this);

                extContent.setEnabled(false);
                extContent.setAdapter(extAdapter);
            }
        } else {
            manualAdapter.notifyDataSetChanged();
        }
    }

    // type: -1 pending, 0 granted, 2 skipped
    private void addItemViews(LinkedList<PermissionGuideItemConfig> src, int type, int pos, boolean isStartEvent, boolean useExt) {
        // Writes one row per item starting at position pos, into extItemList when useExt is set
        // and into manualItemList otherwise. With isStartEvent, rows are created and appended, so
        // pos must equal the list's current size for positions to match. Otherwise the existing
        // row at each position is retargeted to the new item and type.
        for (PermissionGuideItemConfig item : src) {
            String label = null;
            String title = null;
            // Granted primary rows show the item's title and hint; every other row shows its
            // summary and label.
            if (useExt) {
                label = item.summary;
                title = item.label;
            } else if (type == 0) {
                label = item.title;
                title = item.hint;
            } else {
                label = item.summary;
                title = item.label;
            }
            if (isStartEvent) {
                String actionText;
                if (TextUtils.isEmpty(item.actionText)) {
                    if (useExt) {
                        actionText = ResHelper.getString(R.string.permission_guide_try_manual_ext);
                    } else {
                        actionText = ResHelper.getString(R.string.permission_guide_try_manual);
                    }
                } else {
                    actionText = item.actionText;
                }
                // Secondary rows use action view style 1 and primary rows style 3; this activity
                // is the click listener for every row.
                GuideItemActionView actionView = new GuideItemActionView(actionText, useExt ? 1 : 3, this);
                GuideItemView guideItem = null;
                switch (type) {
                    // Only pending rows expose an action, and it carries the row position that
                    // onClick reads back as the tag.
                    case -1:
                        actionView.setItemIndex(pos);
                        guideItem = new GuideItemView(actionView, (GuideItemIcon) null, label, title, (CharSequence) null);
                        break;
                    case 0:
                        actionView.setVisibility(View.GONE);
                        guideItem = new GuideItemView(actionView, (GuideItemIcon) null, label, title,
                                ResHelper.getString(R.string.permission_guide_page_item_granted));
                        guideItem.setStatusTextColor("d_green");
                        break;
                    case 2:
                        actionView.setVisibility(View.GONE);
                        guideItem = new GuideItemView(actionView, (GuideItemIcon) null, label, title, (CharSequence) null);
                        guideItem.setTitleColor("c_gray");
                        break;
                }
                if (guideItem != null) {
                    guideItem.setItemBackground(new ColorDrawable(Color.WHITE));
                }
                if (useExt) {
                    extItemList.add(guideItem);
                } else {
                    manualItemList.add(guideItem);
                }
            } else {
                // Update path: a row may change type between calls, so every case resets the title
                // colour, status text and action visibility instead of relying on the previous
                // state.
                GuideItemView itemView = null;
                if (useExt) {
                    itemView = (GuideItemView) extItemList.get(pos);
                } else {
                    itemView = (GuideItemView) manualItemList.get(pos);
                }
                switch (type) {
                    case -1:
                        itemView.setTitle(label);
                        itemView.setTitleColor("c_black");
                        itemView.setSummary(title);
                        itemView.setStatusText(null);
                        if (TextUtils.isEmpty(item.actionText)) {
                            itemView.getActionView().setText(ResHelper.getString(useExt
                                    ? R.string.permission_guide_try_manual_ext : R.string.permission_guide_try_manual));
                        } else {
                            itemView.getActionView().setText(item.actionText);
                        }
                        itemView.getActionView().setItemIndex(pos);
                        itemView.getActionView().setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        itemView.setTitle(label);
                        itemView.setTitleColor("c_black");
                        itemView.setSummary(title);
                        itemView.setStatusText(ResHelper.getString(R.string.permission_guide_page_item_granted));
                        itemView.setStatusTextColor("d_green");
                        itemView.getActionView().setVisibility(View.GONE);
                        break;
                    case 2:
                        itemView.setTitle(label);
                        itemView.setTitleColor("c_gray");
                        itemView.setSummary(title);
                        itemView.setStatusText(null);
                        itemView.getActionView().setVisibility(View.GONE);
                        break;
                }
            }
            pos++;
        }
    }

    /**
     * Appends one row per custom item after the primary rows. Each row keeps a visible action
     * whose position onClick maps back to customItems by subtracting the primary count. Empty
     * action text falls back to a default string, and a null icon gives no icon.
     */
    private void addCustomItemViews(ArrayList<PermissionGuideCustomItemConfig> src, int pos) {
        for (PermissionGuideCustomItemConfig item : src) {
            GuideItemIcon icon = item.icon != null ? new GuideItemIcon(item.icon) : null;
            String actionText;
            if (TextUtils.isEmpty(item.actionText)) {
                actionText = ResHelper.getString(R.string.permission_guide_check);
            } else {
                actionText = item.actionText;
            }
            GuideItemActionView actionView = new GuideItemActionView(actionText, 3, this);
            actionView.setItemIndex(pos);
            GuideItemView itemView = new GuideItemView(actionView, icon, item.title, item.summary, (CharSequence) null);
            if (itemView != null) {
                itemView.setItemBackground(new ColorDrawable(Color.WHITE));
            }
            manualItemList.add(itemView);
            pos++;
        }
    }

    /**
     * Updates the header and secondary section after re-collecting. When no primary item is
     * pending, or the secondary list is already on screen, the header switches to its done text
     * (from the config or the defaults), and the done state is applied 500 ms later; otherwise
     * only the pending count changes. A true fromOnResume, which reloadItems passes as
     * isReturning, keeps the manual rows from being refreshed.
     */
    private void refreshHeader(final boolean fromOnResume) {
        if (normalItems.isEmpty() || extListView.getVisibility() == View.VISIBLE) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerView.setDoneState();
                }
            }, 500L);
            if (TextUtils.isEmpty(guideConfig.headerTitle)) {
                headerView.setGuideHeaderTitle(ResHelper.getString(R.string.permission_guide_page_header_title_done));
            } else {
                headerView.setGuideHeaderTitle(guideConfig.headerTitle);
            }
            if (TextUtils.isEmpty(guideConfig.headerSummary)) {
                headerView.setGuideHeaderDetail(ResHelper.getString(R.string.permission_guide_page_header_detail_done));
            } else {
                headerView.setGuideHeaderDetail(guideConfig.headerSummary);
            }
            if (!(extItems == null || extItems.isEmpty())) {
                // Secondary rows are not built yet: collect the secondary items afresh without
                // helper actions, and if any is pending, build their rows and swap the manual list
                // for the secondary list.
                if (extItemList.isEmpty()) {
                    extItems.clear();
                    helperPendingItems.clear();
                    helperDoneItems.clear();
                    extSolutions.clear();
                    collectItems(false, true, true);
                    if (!helperPendingItems.isEmpty()) {
                        if (guideConfig.limitedHelper) {
                            headerView.setGuideHeaderTitle(ResHelper.getString(R.string.permission_guide_page_header_title_continue));
                            headerView.setGuideHeaderDetail(ResHelper.getString(R.string.permission_guide_page_header_detail_continue));
                        }
                        addItemViews(helperPendingItems, -1, 0, true, true);

                        extItemAdapter = new GuideItemAdapter(this, extItemList, null);

                        extListView.setEnabled(false);
                        extListView.setAdapter(extItemAdapter);
                        // switch from the manual list to the ext list with a scroll animation
                        mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                extHeader.setVisibility(View.GONE);
                                extContent.setVisibility(View.GONE);
                                extListView.setVisibility(View.VISIBLE);
                                extBottom.setVisibility(View.VISIBLE);
                                extExpanded = true;
                                final int height = manualListView.getHeight() ;
                                new CountDownTimer(500, 15) {
                                    @Override
                                    public void onTick(long l) {
                                        contentScroll.scrollTo(0, (int) (height - l));
                                    }

                                    @Override
                                    public void onFinish() {
                                        manualListView.setVisibility(View.GONE);
                                        extBottom.setVisibility(View.GONE);
                                        contentScroll.scrollTo(0, 0);
                                    }
                                }.start();
                            }
                        }, 1250);
                    }
                } else {
                    // Secondary rows already exist: rewrite them by position, pending items first,
                    // then done items.
                    if (!helperPendingItems.isEmpty() && guideConfig.limitedHelper) {
                        headerView.setGuideHeaderTitle(ResHelper.getString(R.string.permission_guide_page_header_title_continue));
                        headerView.setGuideHeaderDetail(ResHelper.getString(R.string.permission_guide_page_header_detail_continue));
                    }
                    addItemViews(helperPendingItems, -1, 0, false, true);
                    addItemViews(helperDoneItems, 0, helperPendingItems.size(), false, true);
                    extItemAdapter.notifyDataSetChanged();
                }
            }
        } else {
            headerView.setGuideItemCount(normalItems.size());
        }
        // Manual rows are refreshed unless the secondary list has taken over the page.
        if (!fromOnResume) {
            if (extListView.getVisibility() != View.VISIBLE) {
                showManualList();
            }
        }
        // The collapsible secondary content is refreshed from extItems; when there are none and
        // the section is collapsed, its header is hidden.
        if (!(extItems == null || extItems.isEmpty())) {
            extAdapter.setData(extItems, itemStates);
            extAdapter.notifyDataSetChanged();
        } else if (!extExpanded) {
            extHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Re-collects every item state after the user comes back. Primary lists are rebuilt from the
     * config without first-start effects. Secondary items are re-checked in place, unless the page
     * is neither in helper mode nor expanded, in which case they are collected afresh.
     */
    private void reloadItems() {
        skippedItems.clear();
        grantedItems.clear();
        normalItems.clear();
        helperSolutions.clear();
        collectItems(isReturning, false, false);
        if (!(extItems == null || extItems.isEmpty())) {
            helperPendingItems.clear();
            helperDoneItems.clear();
            if (!isReturning) {
                if (!extExpanded) {
                    extItems.clear();
                    extSolutions.clear();
                }
                collectItems(isReturning, !extExpanded, true);
            } else {
                collectItems(isReturning, false, true);
            }
        }
        refreshHeader(isReturning);
    }

    // state flow

    private void startAccessibilityGuide() {
        // Records the state before leaving the page, so onResume can decide from the helper status
        // whether to start the action lists.
        mState = STATE_WORKING_BG_ACCESSIBILITY_GUIDE;
        HelperFlow.setGuiding(true);
        HelperFlow.startAccessibilityGuide(this, true, null, 0L, -1, -1);
    }

    /**
     * Needs at least one cached action list; helper mode is entered only with two or more. Shows
     * the overlay and runs the lists one after another, with stepIndex as the position in
     * actionLists.
     */
    private void startHelperOperations() {
        mState = STATE_WORKING_BG_HELPER;
        stepIndex = 0;
        showOperationOverlay();
        int actionId = actionLists.keyAt(stepIndex);
        runAction(actionId, actionLists.get(actionId));
    }

    /**
     * Hands one action list to HelperFlow; a non-zero return means it did not start, and the next
     * list runs at once. Otherwise the callback decides. Any action result of 2 marks the list a
     * success and is reported with that action's index and the package of the latest action with
     * id 1. onFinish reports a failure only when nothing succeeded, then moves on.
     */
    private void runAction(final int actionId, final PActionList list) {
        int result = HelperFlow.runActions(actionId, list, new ActionRunner.ActionCallback() {

            private String pkgName;
            private boolean succeeded;

            @Override
            public void onStart() {

            }

            @Override
            public void onActionResult(int i, int result) {
                PAction action = list.actionList.get(i);
                if (action.actionId == 1) {
                    pkgName = action.pkgName;
                }
                if (result == 2) {
                    this.succeeded = true;
                    SolutionManager.getInstance().reportSolutionResult(actionId, 0, piId, i, pkgName);
                }
            }

            @Override
            public void onFinish() {
                // The reporting and the step to the next list are posted to the main handler, so
                // they run on the main thread whatever thread onFinish arrives on.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!succeeded) {
                            SolutionManager.getInstance().reportSolutionResult(actionId, 1, piId, 0, pkgName);
                        }
                        nextAction(actionId, !succeeded);
                    }
                });
            }
        });
        if (result != 0) {
            nextAction(actionId, false);
        }
    }

    /**
     * Moves to the next cached list. After the last one it returns to idle and navigates to this
     * page's route with CLEAR_TOP and SINGLE_TOP, so the running instance is reused and its
     * onNewIntent reloads states; then it removes the overlay.
     */
    private void nextAction(final int actionId, boolean failed) {
        stepIndex = stepIndex + 1;
        if (stepIndex < actionLists.size()) {
            int nextActionId = actionLists.keyAt(stepIndex);
            runAction(nextActionId, actionLists.get(nextActionId));
        } else {
            mState = STATE_IDLE;
            RouteParams params = new RouteParams();
            params.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.navigate(this, "permission/PermissionGuidePage");

            hideOperationOverlay();
        }
    }

    /**
     * Starts the first solution of currentSolutions for the item at currentIndex; mState makes
     * onResume call onSolutionDone when the user returns. The item's extra text, if any, replaces
     * the solution's help info before the solution is handed to SolutionManager with the item's
     * flags.
     */
    private void startSolutionFlow(boolean useExt) {
        if (useExt) {
            mState = STATE_WORKING_PAGE_SOLUTION_CH;
        } else {
            mState = STATE_WORKING_PAGE_SOLUTION;
        }
        stepIndex = 0;
        int solutionId = currentSolutions.keyAt(stepIndex);
        MSolution solution = currentSolutions.get(solutionId);
        PermissionGuideItemConfig itemConfig;
        // Secondary items come from helperPendingItems once the secondary list is visible, because
        // its rows were built from that list, and from extItems otherwise.
        if (useExt) {
            itemConfig = extListView.getVisibility() == View.VISIBLE
                    ? helperPendingItems.get(currentIndex) : extItems.get(currentIndex);
        } else {
            itemConfig = normalItems.get(currentIndex);
        }
        if (!TextUtils.isEmpty(itemConfig.extra)) {
            solution.mHelpInfo = itemConfig.extra;
        }
        SolutionManager.getInstance().startSolution(1, piId, solutionId, solution, new SolutionCallback() {
            @Override
            public void onResult(int i) {
            }
        }, itemConfig.flags);
    }

    /**
     * Reads the same solution that startSolutionFlow chose, through stepIndex, and reports its
     * jump target's package if it had a jump intent. It then reloads; a drop in pending primary
     * items, or a newly granted secondary item, shows the granted toast. For example, 3 pending
     * before and 2 after shows it.
     */
    private void onSolutionDone(boolean resume) {
        int solutionId = currentSolutions.keyAt(stepIndex);
        GuideStatePrefs.getInstance();
        MSolution solution = currentSolutions.get(solutionId);
        if (solution != null && solution.mJumpIntent != null) {
            SolutionManager.getInstance().reportSolutionResult(solutionId, -1, piId, 0, solution.mJumpIntent.mPackage);
        }
        int oldSize = normalItems.size();
        reloadItems();
        if (oldSize > normalItems.size() || needGrantRemind) {
            ToastHelper.show(this, ResHelper.getString(R.string.permission_guide_page_item_granted_remind));
        }
        mState = STATE_IDLE;
    }

    /**
     * Opens the manual guide for the selected item's flags; mState makes onResume call
     * onManualDone. listIterator(currentIndex).next() yields the same item as get(currentIndex).
     */
    private void startManualGuide(boolean useExt) {
        PermissionGuideItemConfig itemConfig;
        if (useExt) {
            mState = STATE_WORKING_PAGE_MANUAL_GUIDE_CH;
            itemConfig = extListView.getVisibility() == View.VISIBLE
                    ? helperPendingItems.get(currentIndex) : extItems.get(currentIndex);
        } else {
            mState = STATE_WORKING_PAGE_MANUAL_GUIDE;
            itemConfig = normalItems.listIterator(currentIndex).next();
        }
        GuidePageLauncher.launch(this, piId, itemConfig.flags);
    }

    /**
     * Same reload and toast rule as onSolutionDone, without the solution report.
     */
    private void onManualDone(boolean resume) {
        int size = normalItems.size();
        reloadItems();
        if (size > normalItems.size() || needGrantRemind) {
            ToastHelper.show(this, ResHelper.getString(R.string.permission_guide_page_item_granted_remind));
        }
        mState = STATE_IDLE;
    }

    /**
     * Sends every recorded primary flag, in ascending flag order as SparseIntArray keeps them,
     * with its state mapped: 1 becomes -1, 2 becomes 0, and others pass through. Example: {3: 1,
     * 5: 2, 8: -1} is sent as flags [3, 5, 8] with states [-1, 0, -1].
     */
    private void reportStatus() {
        int size = statusByPi.size();
        int[] pis = new int[size];
        int[] status = new int[size];
        for (int i = 0; i < size; i++) {
            pis[i] = statusByPi.keyAt(i);
            status[i] = statusByPi.get(pis[i]);
            switch (status[i]) {
                case 1:
                    status[i] = -1;
                    break;
                case 2:
                    status[i] = 0;
                    break;
            }
        }
        resultReporter.reportResult(uid, pis, status);
    }

    /**
     * Shown when the helper status is not 0 after the accessibility guide. The button with the
     * cancel label only dismisses, leaving mState unchanged, so the next onResume checks again.
     * The confirm button leaves helper mode and builds the manual rows, which were never built
     * while the helper list was shown, then scrolls to the top.
     */
    private void showContinueManualDialog() {

        final QDialog dialog = new QDialog(PermissionGuidePage.this);
        dialog.setTitle(ResHelper.getString(R.string.permission_guide_continue_manual_dialog_title));
        dialog.setMessage(ResHelper.getString(R.string.permission_guide_continue_manual_dialog_detail));
        dialog.setPositiveButton2(ResHelper.getString(R.string.permission_guide_continue_manual_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton2(ResHelper.getString(R.string.permission_guide_continue_manual_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                extExpanded = true;
                isReturning = false;
                showManualList();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        contentScroll.fullScroll(View.FOCUS_UP);
                    }
                });
                mState = STATE_IDLE;
            }
        });
        dialog.setNegativeButtonType(4104);
        dialog.show();
    }

    /**
     * Clears the stored confirm time when shown. Confirming stores the time and increments the
     * count kept under key 3; from the second confirmation on, the guide is marked closed and a
     * toast says so. Confirming then runs onSolutionDone, which reads currentSolutions, so a
     * solution flow must have set it. Any dismissal returns mState to idle.
     */
    private void showWhiteListDialog() {
        final GuideStatePrefs statePrefs = GuideStatePrefs.getInstance();
        final QDialog dialog = new QDialog(PermissionGuidePage.this);
        statePrefs.setWhiteListConfirmTime(0L);
        dialog.setTitle(ResHelper.getString(R.string.permission_guide_back_confirm_title));
        dialog.setMessage(ResHelper.getString(R.string.permission_guide_app_white_list_confirm_detail));
        dialog.setPositiveButton2(ResHelper.getString(R.string.permission_guide_back_confirm_grant), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int newCount = statePrefs.getConfirmCount(3) + 1;
                statePrefs.setWhiteListConfirmTime(System.currentTimeMillis());
                statePrefs.setConfirmCount(3, newCount);
                if (newCount >= 2) {
                    statePrefs.setWhiteListGuideClosed(true);
                    statePrefs.setConfirmTime(3, System.currentTimeMillis());
                    ToastHelper.show(PermissionGuidePage.this,
                            ResHelper.getString(R.string.permission_guide_app_white_list_guide_close_remind));
                }
                onSolutionDone(false);
            }
        });
        dialog.setNegativeButton2(ResHelper.getString(R.string.permission_guide_back_confirm_not_grant), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButtonType(4104);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mState = STATE_IDLE;
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as the white-list dialog under key 4, except that confirming always records the
     * confirm time and never marks the guide closed.
     */
    private void showAutoStartDialog() {
        final GuideStatePrefs statePrefs = GuideStatePrefs.getInstance();
        final QDialog dialog = new QDialog(PermissionGuidePage.this);
        statePrefs.setAutoStartConfirmTime(0L);
        dialog.setTitle(ResHelper.getString(R.string.permission_guide_back_confirm_title));
        dialog.setMessage(ResHelper.getString(R.string.permission_guide_app_auto_start_confirm_detail));
        dialog.setPositiveButton2(ResHelper.getString(R.string.permission_guide_back_confirm_grant), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int newCount = statePrefs.getConfirmCount(4) + 1;
                statePrefs.setAutoStartConfirmTime(System.currentTimeMillis());
                statePrefs.setConfirmCount(4, newCount);
                statePrefs.setConfirmTime(4, System.currentTimeMillis());
                onSolutionDone(false);
            }
        });
        dialog.setNegativeButton2(ResHelper.getString(R.string.permission_guide_back_confirm_not_grant), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButtonType(4104);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mState = STATE_IDLE;
            }
        });
        dialog.show();
    }

    /**
     * Shows a full-screen translucent window of type TYPE_TOAST through the application's
     * WindowManager, so it is not tied to this activity's window. FLAG_NOT_FOCUSABLE keeps key
     * input away from it, and FLAG_NOT_TOUCH_MODAL lets touches outside it pass on. The animation
     * file is read from the app's files directory.
     */
    private void showOperationOverlay() {
        operationView = ResHelper.inflate(this, R.layout.layout_helper_operation_state_page, null);
        operationView.setBackgroundDrawable(new TransparentDrawable((byte) 0));
        WindowManager.LayoutParams manager = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        manager.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        SharpPImageView operationAnimation = (SharpPImageView) ResHelper.findView(operationView, R.id.operation_animation);


        operationAnimation.setSharpPImage(PiPermissionGuide.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "helper_operation_animation.shp", 30 * 16, 0);

        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(operationView, manager);
    }

    /**
     * Does nothing unless the overlay is attached. Window removal and animation teardown each
     * catch and report any Throwable, so a failure in one does not skip the other or reach the
     * caller.
     */
    private void hideOperationOverlay() {
        if (operationView != null && operationView.getParent() != null) {
            try {
                ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(operationView);
            } catch (Throwable t) {
                CrashReporter.report(t, null, null);
            }
            SharpPImageView operationAnimation = (SharpPImageView) ResHelper.findView(operationView, R.id.operation_animation);
            if (operationAnimation != null) {
                try {
                    operationAnimation.stopAnimation();
                    operationAnimation.recycle();
                } catch (Throwable t) {
                    CrashReporter.report(t, null, null);
                }
            }
        }
    }

    private void handleAction(int actionId) {
        switch (actionId) {
            default:
                return;
        }
    }

}
