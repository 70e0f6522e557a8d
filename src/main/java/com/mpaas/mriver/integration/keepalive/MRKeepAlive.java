/*
 * Tracks the app's activities in the order they were last resumed, tagging each with the class
 * name of its task's base activity, and uses these records to bring a keep-alive task back to the
 * front. The lifecycle callbacks registered by init feed onActivityResumedInner. That method moves
 * the resumed record to the end of sActivityStack and, through checkStackChanged, marks a record
 * whose task differs from a keep-alive task just before it. When such a marked activity finishes,
 * onActivityPaused stores a pending item that the next resume consumes; when the app leaves the
 * foreground from a keep-alive task, onActivityStopped stores a pending item that the next start
 * consumes. All state is static and shared, and task lookups go through
 * ActivityManager.getRunningTasks.
 */
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MRKeepAlive {

    /**
     * Ordered oldest to newest by last resume, so the last element is the most recently resumed
     * activity. Lookups rely on ActivityItemInfo.equals, so a probe item holding only the activity
     * reference finds its record.
     */
    public static List<ActivityItemInfo> sActivityStack = new ArrayList<ActivityItemInfo>();

    /**
     * Set by either init before any other check, so only the first init call has any effect, even
     * when that call returns without registering the callbacks.
     */
    public static boolean  sHasInit = false;

    /**
     * 保留activity不执行stop
     */
    public static List<String> sUnVisibleActivityList;

    /**
     * 前台Activity的个数
     */
    public static int sForegroundActivityCount;

    public static ActivityItemInfo sNeedBack2MiniappItem;           //需要重置回小程序的activity item
    public static ActivityItemInfo sForegroundBack2MiniappItem;     //需要回到小程序的activity item

    // Activity监听接口
    public static Application.ActivityLifecycleCallbacks sKeepAliveLifeCycleListener = new Application.ActivityLifecycleCallbacks(){
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Nothing to do unless some activity classes were configured and at least one record
            // exists, because the code below reads the last record.
            if (sUnVisibleActivityList == null || sUnVisibleActivityList.isEmpty()) {
                return;
            }
            if (sActivityStack.isEmpty()) {
                return;
            }
            if (sUnVisibleActivityList.contains(activity.getClass().getName())) {
                String currStackBase = getStackBase(activity);
                int stackSize = sActivityStack.size();
                // The newest record belongs to the activity resumed before this one, because the
                // new activity has not reached onActivityResumed yet.
                boolean curIsHoneStack = MRKeepAliveUtil.isKeepAliveStack(sActivityStack.get(stackSize - 1).mStack);
                boolean isStackChanged = !TextUtils.equals(sActivityStack.get(stackSize -1).mStack, currStackBase);
                //原home栈可见时，不需要处理
                if (curIsHoneStack && isStackChanged) {
                    ActivityItemInfo targetItemInfo = null;
                    // Searches older records, newest first, for one in the same task as the new
                    // activity; the keep-alive task is brought back only if that task was seen
                    // before.
                    for (int i = stackSize - 2; i >=0; i--) {
                        ActivityItemInfo tmpItem = sActivityStack.get(i);
                        if (TextUtils.equals(currStackBase, tmpItem.mStack)) {
                            targetItemInfo = tmpItem;
                            break;
                        }
                    }

                    if (targetItemInfo != null) {
                        // Captured now because the posted runnable runs later, when the list may
                        // already have changed.
                        final ActivityItemInfo curItem = sActivityStack.get(stackSize - 1);
                        // Posted to the main looper, so the task move runs after onActivityCreated
                        // has returned.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ActivityManager am = (ActivityManager)RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                                final List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(am);
                                ActivityManager.RunningTaskInfo findHomeTask = null;
                                if (tasks != null) {
                                    for (ActivityManager.RunningTaskInfo taskinfo : tasks) {
                                        // Looks for the task whose base activity matches the stack
                                        // name of the keep-alive record that was newest when this
                                        // activity was created.
                                        if (TextUtils.equals(taskinfo.baseActivity.getClassName(), curItem.mStack)) {
                                            findHomeTask = taskinfo;
                                            break;
                                        }
                                    }
                                }

                                if (findHomeTask != null) {
                                    MRKeepAliveUtil.moveTaskToFrontImpl(am, activity, findHomeTask, false, true, null, false, false);
                                }
                            }
                        });
                    }
                }

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //sForegroundActivityCount=0表示当前前台是从后台切换过来的
            if (sForegroundActivityCount == 0 && checkForegroundChanged() && sForegroundBack2MiniappItem != null ) {
                // Acts only when no finishing-activity request is pending and the activity coming
                // forward sits in the task recorded in mStackPreItem, the one that preceded the
                // keep-alive task.
                if (sNeedBack2MiniappItem == null   //onActivityPaused 时没有处理的
                        && sForegroundBack2MiniappItem.mStackPreItem != null
                        && TextUtils.equals(sForegroundBack2MiniappItem.mStackPreItem.mStack, getStackBase(activity))) {
                    //切回到保活之前的state，
                    moveBack2MiniappItem(activity, sForegroundBack2MiniappItem, true);
                }

            }
            // The pending item is consumed by this first start, whether or not it was used.
            sForegroundBack2MiniappItem = null;
            sForegroundActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityResumedInner(activity);
        }

        @Override
        public void onActivityPaused(Activity activity){
            // Only finishing activities are handled here; a pause for any other reason keeps the
            // record.
            if (activity.isFinishing()) {
                ActivityItemInfo curItem = new ActivityItemInfo();
                curItem.mCurActivity = new WeakReference<Activity>(activity);
                // The probe item holds only the activity reference, which is all that equals
                // compares.
                int index = sActivityStack.indexOf(curItem);
                if (index >= 0) {
                    ActivityItemInfo item = sActivityStack.get(index);
                    if (item.mStackChanged) {
                        ActivityItemInfo stackPreItem = item.mStackPreItem;
                        if (stackPreItem != null) {
                            // Example: with records [A in task X, B in keep-alive task K, C in X],
                            // C is marked changed with stackPreItem A. When C finishes, A becomes
                            // pending with mMiniAppStack K, so resuming A next brings K to the
                            // front.
                            sNeedBack2MiniappItem = stackPreItem;
                            if (sNeedBack2MiniappItem != null) {
                                sNeedBack2MiniappItem.mMiniAppStack = item.mMiniAppStack;
                            }
                        } else {
                            // Leaves the record in place; onActivityDestroyed removes it later.
                            return;
                        }
                    }
                    sActivityStack.remove(item);
                }

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted; zero means every started activity is
            // now stopped.
            sForegroundActivityCount--;
            // Cleared first, so a stale item never survives a stop that does not rebuild it.
            sForegroundBack2MiniappItem = null;

            if (checkForegroundChanged()) {
                if (sForegroundActivityCount == 0 && sActivityStack.size() > 1) { //当前切换出了前台
                    int stackSize = sActivityStack.size();
                    ActivityItemInfo pre = sActivityStack.get(stackSize - 2);
                    ActivityItemInfo last = sActivityStack.get(stackSize - 1);

                    // Built only when the app leaves the foreground from a keep-alive task that
                    // was opened over a different task, so that a later start in that earlier task
                    // can return to the keep-alive task.
                    if (MRKeepAliveUtil.isKeepAliveStack(last.mStack) && !TextUtils.equals(pre.mStack, last.mStack)) {
                        //生成回保活的资料
                        sForegroundBack2MiniappItem = new ActivityItemInfo();
                        sForegroundBack2MiniappItem.mMiniAppStack = last.mStack;
                        sForegroundBack2MiniappItem.mStackPreItem = pre;
                        sForegroundBack2MiniappItem.mStackChanged = true;
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityItemInfo curItem = new ActivityItemInfo();
            curItem.mCurActivity = new WeakReference<Activity>(activity);
            sActivityStack.remove(curItem);
        }
    };

    /**
     * Asks for every task; any Throwable yields null, which each caller here treats as an empty
     * task list.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(ActivityManager am) {
        try {
            return am.getRunningTasks(Integer.MAX_VALUE);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns the class name of the base activity of the first task whose top activity has the
     * same class as the given one. It falls back to the first listed task if none matches, and
     * returns null when the task list is null or empty.
     */
    public static String getStackBase(Activity activity) {
        ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(activityManager);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo topTask = tasks.get(0);
            for (int i = 0; i < tasks.size(); i++) {
                ActivityManager.RunningTaskInfo curTaskInfo = tasks.get(i);
                if (curTaskInfo.topActivity != null &&
                        TextUtils.equals(activity.getClass().getName(), curTaskInfo.topActivity.getClassName())) {
                    topTask = curTaskInfo;
                    break;
                }
            }
            return topTask.baseActivity.getClassName();
        }
        return null;
    }

    /**
     * Finds the task whose base activity class equals the item's mMiniAppStack and moves it to the
     * front, doing nothing if no such task is listed. hasAnim is passed in two argument positions
     * of moveTaskToFrontImpl.
     */
    public static void moveBack2MiniappItem(Activity activity, ActivityItemInfo activityItemInfo, boolean hasAnim) {
        ActivityManager activityManager = (ActivityManager) RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(activityManager);
        ActivityManager.RunningTaskInfo topTask = null;
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo curTaskInfo : tasks) {
                if (TextUtils.equals(curTaskInfo.baseActivity.getClassName(), activityItemInfo.mMiniAppStack)) {
                    topTask = curTaskInfo;
                    break;
                }
            }
        }


        if (topTask != null) {
            MRKeepAliveUtil.moveTaskToFrontImpl(activityManager, activity, topTask, hasAnim, true, null, false, hasAnim);
        }

    }

    /**
     * 是否开启前后台切换检查
     */
    public static boolean checkForegroundChanged() {
        // The check is on only when the config value equals yes, ignoring case; a missing key
        // reads as the empty default and so is off.
        return "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mriver_check_foreground_change", ""));
    }

    /**
     * 切换到了新的页面
     */
    public static void onActivityResumedInner(Activity activity) {
        // The new record carries the task base freshly read from the running tasks.
        ActivityItemInfo curItem = new ActivityItemInfo();
        curItem.mCurActivity = new WeakReference<Activity>(activity);
        curItem.mStack = getStackBase(activity);
        ActivityItemInfo item = null;
        // Reusing the record keeps its earlier mStackChanged, mMiniAppStack and mStackPreItem.
        // Otherwise the fresh record replaces the old one, because the remove below drops the
        // first record equal to it.
        if (sForegroundActivityCount <= 1) {  // 前台只有当前activity时，复用已有的记录
            int index = sActivityStack.indexOf(curItem);
            if (index >= 0) {
                item = sActivityStack.get(index);
            }
        }
        if (item == null) {
            item = curItem;
        }
        // Removing and then appending moves the record to the end, so the list does not gain a
        // second record for the same activity.
        sActivityStack.remove(item);
        sActivityStack.add(item);

        // A pending item set in onActivityPaused takes effect only if this very resume is that
        // activity; either way both pending items are dropped below.
        if (item.equals(sNeedBack2MiniappItem)) {
            moveBack2MiniappItem(activity, sNeedBack2MiniappItem, false);
        }
        sNeedBack2MiniappItem = null;
        sForegroundBack2MiniappItem = null;
        checkStackChanged();
    }

    /**
     * 如果非当前保活的栈，移除栈信息
     */
    public static void checkStackChanged() {
        // Needs at least two foreground activities and two records, so a lone activity resumed
        // from the background keeps its earlier flags.
        if (sForegroundActivityCount <= 1) {
            return;
        }
        int stackSize = sActivityStack.size();
        if (stackSize <= 1) {
            return;
        }
        ActivityItemInfo pre = sActivityStack.get(stackSize - 2);
        ActivityItemInfo last = sActivityStack.get(stackSize - 1);
        // Example: with records [A in X, B in keep-alive K, C in X], pre is B and last is C. C is
        // marked changed, its mMiniAppStack becomes K and the scan finds A as its stackPreItem.
        if (MRKeepAliveUtil.isKeepAliveStack(pre.mStack) && !TextUtils.equals(pre.mStack, last.mStack)) {
            last.mStackChanged = true;
            last.mMiniAppStack = sActivityStack.get(stackSize - 2).mStack;
            ActivityItemInfo stackPreItem = null;
            // The scan starts at pre, which cannot match because its stack differs from last's, so
            // in effect it begins one record further back; the result stays null if no older
            // record shares last's task.
            for (int i = stackSize - 2; i >= 0; i--) {
                ActivityItemInfo curItem = sActivityStack.get(i);
                if (TextUtils.equals(last.mStack, curItem.mStack)) {
                    stackPreItem = curItem;
                    break;
                }
            }
            last.mStackPreItem = stackPreItem;
        } else {
            // Any other pairing clears the flags, so a later finish of this activity triggers no
            // task move.
            last.mStackChanged = false;
            last.mMiniAppStack = null;
            last.mStackPreItem = null;
        }
    }

    /**
     * Drops the record for the given activity, so it no longer takes part in the stack
     * comparisons.
     */
    public static void onMiniapp2Background(Activity activity) {
        ActivityItemInfo curItem = new ActivityItemInfo();
        curItem.mCurActivity = new WeakReference<Activity>(activity);
        int index = sActivityStack.indexOf(curItem);
        if (index >= 0) {
            ActivityItemInfo item = sActivityStack.get(index);
            sActivityStack.remove(item);
        }
    }

    /**
     * Record of one activity. Its fields are filled by onActivityResumedInner and
     * checkStackChanged, and the pending items built in the callbacks reuse mMiniAppStack and
     * mStackPreItem.
     */
    public static class ActivityItemInfo {
        public WeakReference<Activity> mCurActivity;  //当前的本地页面
        public String mStack;                           //当前的栈名;
        public String mMiniAppStack;                  //当前的小程序页面

        public ActivityItemInfo mStackPreItem;           //当前的栈的前一项

        public boolean mStackChanged;                 //当栈切换时，判断本地activity销毁时是否需要调转到小程序; 打开小程序；或关闭点 【本地、小程序】，【小程序、本地】、【小程序、小程序】、【本地、本地】

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ActivityItemInfo)) {
                return false;
            }
            ActivityItemInfo itemInfo = (ActivityItemInfo)obj;
            if (itemInfo.mCurActivity == null || mCurActivity == null || mCurActivity.get() != itemInfo.mCurActivity.get()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Registers the lifecycle callbacks at most once; when MRKeepAliveUtil.supportFragmentAlive()
     * is true they are never registered, and sHasInit still blocks any later call.
     */
    public static void init(Application application, List<String> unVisibleActivityList) {
        if (sHasInit) {
            return;
        }
        sHasInit = true;

        if (MRKeepAliveUtil.supportFragmentAlive()) {
            return;
        }

        sUnVisibleActivityList = unVisibleActivityList;
        application.registerActivityLifecycleCallbacks(sKeepAliveLifeCycleListener);
    }

    public static void init(Activity activity, boolean launchFromBackground, List<String> unVisibleActivityList) {
        if (sHasInit) {
            return;
        }
        sHasInit = true;

        if (MRKeepAliveUtil.supportFragmentAlive()) {
            return;
        }

        sUnVisibleActivityList = unVisibleActivityList;
        activity.getApplication().registerActivityLifecycleCallbacks(sKeepAliveLifeCycleListener);
        // Callbacks registered now do not see this activity's earlier events, so its count and its
        // record are set here directly.
        if (launchFromBackground) {
            sForegroundActivityCount++;
        }
        onActivityResumedInner(activity);
    }
}
