package com.tencent.server.task;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqpimsecure.h5.view.WebUIView;
import com.tencent.wifimanager.hook.AmazingUtil;

import pelmelix.common.BaseSafeIntentService;

import unnamed.AppContextHolder;
import unnamed.ExitHandler;
import unnamed.LoadPiTask;
import unnamed.Logger;
import unnamed.ProcessEventLog;
import unnamed.ProfileTask;
import unnamed.TaskHandler;
import unnamed.TempRootTask;
import unnamed.TraceLog;
import unnamed.UITaskManager;

/**
 * Runs the actions "ac_profile", "TempRoot_Action" and "ac_load_task_pi" as counted tasks. After
 * being destroyed it kills the whole process if nothing is left running.
 */
public class TaskService extends BaseSafeIntentService {
    /**
     * TaskService reference count 结束和启动是平衡的.
     */
    private static int taskCount = 0;
    /**
     * doOnStart 处理期间为 true, 此时不杀进程.
     */
    private static boolean waitingTicker = false;
    /**
     * Counts starts over the process lifetime, and 0 marks the first one. Like taskCount it is
     * static, so it outlives a single instance.
     */
    private static int startCount = 0;
    private Looper looper;
    private ServiceHandler serviceHandler;
    /**
     * Per instance, so a new instance always starts without it.
     */
    private boolean keepAlive = false;

    public void onCreate() {
        super.onCreate();
        Logger.w("TaskService", "onCreate|" + this);
        // Also set here so the kill check is held off between creation and the first doOnStart.
        waitingTicker = true;
        HandlerThread handler = new HandlerThread("TaskService", 10);
        handler.start();
        this.looper = handler.getLooper();
        this.serviceHandler = new ServiceHandler(this.looper);
        Handler mainHandler = new Handler(AppContextHolder.getContext().getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                AmazingUtil.hook(AppContextHolder.getContext(), null);
            }
        });
    }

    private TaskHandler createTask(String action) {
        // Any other action yields null. Immediate dispatch then skips it, and the queued path
        // undoes its count.
        return ((("ac_profile").equals(action) ? new ProfileTask() : "TempRoot_Action".equals(action) ? new TempRootTask() : ("ac_load_task_pi").equals(action) ? new LoadPiTask() : null));
    }

    public void onDestroy() {
        // Runs 10 s after destroy, off the main thread. It quits this instance's looper, then
        // kills the process only if no task is counted, no start is in progress and no UI task
        // remains. The counts are static, so work taken up by a new instance during the wait
        // prevents the kill.
        new Thread() {
            public void run() {
                Logger.i("TaskService", "suicide thread run...");

                try {
                    sleep(10000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TaskService.this.looper.quit();
                Logger.i("TaskService", "suicide thread run... |mTaskCount=" + TaskService.taskCount + "|" + TaskService.this);
                if (TaskService.taskCount <= 0) {
                    if (!TaskService.waitingTicker) {
                        if (!UITaskManager.getInstance().hasUITask()) {//没有任务在运行
                            ExitHandler.getInstance().onBeforeKill();
                            ProcessEventLog.record(5);

                            //杀掉自己，自宫
                            TraceLog.log("TaskService", "------- sucide checking: kill process");
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            Logger.w("TaskService", "sucide checking: hasUITask, should not kill process");
                        }

                    } else {
                        TraceLog.log("TaskService", "sucide checking: waitingTaskTicker, should not kill process");

                    }
                }

            }
        }.start();
        super.onDestroy();
    }

    public void doOnStart(Intent intent, int startId) {
        Logger.w("TaskService", "onStart, |mStartId=" + startId + "|" + this);

        waitingTicker = true;
        if (intent != null) {
            String action = intent.getAction();

            if (startCount == 0) {
                TraceLog.log("TaskService", "------- process is launched by action: " + action);

            }

            if (action != null) {
                // force_keep_task only sets keepAlive and is not dispatched. force_destroy_task
                // clears it and is dispatched like any other action.
                if ("force_keep_task".equals(action)) {
                    this.keepAlive = true;
                    new WebUIView(getApplicationContext());
                } else if ("force_destroy_task".equals(action)) {
                    this.keepAlive = false;
                    dispatchIntent(intent, action);
                } else {
                    dispatchIntent(intent, action);
                }

            } else {
                Logger.w("TaskService", "action is null");
            }
        } else {
            Logger.w("TaskService", "intent is null, stopService");
            if (startCount == 0) {
                TraceLog.log("TaskService", "------- process is launched by system");

            }

            // A null intent does no work, and the service stops unless tasks are counted or
            // keepAlive is set.
            stopIfIdle();
        }
        // Cleared only after dispatch, so any new task is already counted when the kill check
        // looks.
        waitingTicker = false;
        startCount++;
    }

    /**
     * 处理action
     *
     * @param intent 启动服务的intent
     * @param action intent的action
     */
    private void dispatchIntent(Intent intent, String action) {
        Message msg = this.serviceHandler.obtainMessage();
        msg.obj = intent;
        // With extra "hrn" equal to 1 the task runs within this call. Otherwise it is queued on
        // the handler thread, and handleMessage checks the same extra.
        if (intent.getIntExtra("hrn", 0) == 1) {
            TaskHandler handler = this.createTask(action);
            if (handler != null) {
                Logger.i("TaskService", "HANDLE_RIGHT_NOW");
                // Raised before handing off, so the decrement in onComplete always follows it.
                taskCount++;
                handler.handleTaskRightNow(intent, new TaskHandler.TaskCallback() {
                    public void onComplete(int seqNo) {
                        --TaskService.taskCount;
                        TaskService.this.stopIfIdle();
                    }
                });
            }
        } else {
            Logger.i("TaskService", "mServiceHandler.sendMessage()");
            ++taskCount;
            this.serviceHandler.sendMessage(msg);
        }
    }

    public IBinder doOnBind(Intent paramIntent) {
        return null;
    }

    private void stopIfIdle() {
        Logger.w("TaskService", "tryStop, |mTaskCount=" + taskCount);
        // keepAlive blocks stopping even when no task is counted.
        if (taskCount <= 0 && !keepAlive) {
            stopSelf();
        }

    }

    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            int hrn = intent.getIntExtra("hrn", 0);
            // Defaults to -1 and is only logged.
            final int seqNo = intent.getIntExtra("seq", -1);
            if (hrn != 1) {
                String action = intent.getAction();
                if (action != null) {
                    TaskHandler handler = TaskService.this.createTask(action);
                    if (handler != null) {
                        Logger.i("TaskService", "handleMessage(), handler.handleTask(), |seqNo=" + seqNo);
                        handler.handleTask(intent, new TaskHandler.TaskCallback() {
                            public void onComplete(int paramAnonymousInt) {
                                Logger.w("TaskService", "task done, try to stop service, |seqNo=" + seqNo);
                                --TaskService.taskCount;
                                TaskService.this.stopIfIdle();
                            }
                        });
                    } else {
                        // The action was counted in dispatchIntent but has no handler, so the
                        // count is dropped here to stay balanced.
                        --TaskService.taskCount;
                        TaskService.this.stopIfIdle();
                    }
                }
            }
        }
    }
}
