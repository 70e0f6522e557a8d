/*
 * Shows the user's throughput totals and the task cards, refreshed from data that FlowManager
 * caches. Listeners registered in onCreate and onResume react to FlowManager responses by setting
 * a flag and posting refreshPage to the page's handler. refreshUi then clears each set flag and
 * reads the current user flow and task list back from FlowManager, not from the callback
 * arguments. A type 1 task fills the trip area built into the layout, and a type 4 task fills a
 * connect card that is inflated once and then reused. The card buttons lead to the train time page
 * or to the Wi-Fi connect flow, and each click logs two events.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import Protocol.CRGT_Flow.SCGetFlowTask;
import Protocol.CRGT_Flow.SCGetFlowTasks;
import Protocol.CRGT_Flow.SCGetUserFlow;
import Protocol.CRGT_Flow.TFlowTaskCtrl;
import Protocol.CRGT_Flow.TFlowTaskPara;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import java.util.HashMap;
import java.util.Map;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;

import unnamed.ActivityJumper;
import unnamed.ActionLogger;
import unnamed.AccountUtil;
import unnamed.DisplayUtil;
import unnamed.EventLogger;
import unnamed.FlowManager;
import unnamed.Logger;
import unnamed.PluginHost;
import unnamed.PluginRequest;
import unnamed.PluginRouter;
import unnamed.RouteParams;
import unnamed.ThroughputFormatter;

@RouterPath
public class TaskListPage extends BaseLitheActivity {
    private static final String TAG = "gxtest";

    /**
     * Created with the no-argument constructor while the activity object is built, so it posts
     * onto the looper of the thread that constructs the page; onDestroy drops every refresh still
     * queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Set by the listener callbacks and reset to false by refreshUi. Several responses that arrive
     * before a posted refresh runs therefore lead to a single redraw of that section, and later
     * refreshes skip it until the next response.
     */
    private boolean hasTaskData;
    private boolean hasUserFlowData;
    private QLinearLayout llContents;
    private Map<Integer, SCGetFlowTask> taskMap;
    private TextView tvBtn;
    private TextView tvBtnDes;
    private TextView tvMonthThroughput;
    private TextView tvTaskThroughput;
    private TextView tvTotalThroughput;
    private TextView tvTrainThroughput;

    /**
     * When logged in, the route carries FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of
     * the stack is reused instead of stacked again. When logged out, the same page path goes to
     * PluginRouter.openPage with null parameters.
     */
    public static void start(final Context context) {
        if (AccountUtil.isLoggedIn()) {
            RouteParams params = new RouteParams();
            params.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.open(context, "manager/TaskListPage");
        } else {
            PluginRouter.openPage(context, "manager/TaskListPage", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_task_list);
        initViews();
        this.taskMap = new HashMap();
        // The user flow and flow state listeners are added once here for the life of the activity.
        // The task listener is added in requestData on every resume, and onDestroy removes all
        // three.
        FlowManager.getInstance().addListener(this.userFlowListener);
        FlowManager.getInstance().addListener(this.flowStateListener);
    }

    @Override
    public void onDestroy() {
        FlowManager.getInstance().removeListener(this.userFlowListener);
        FlowManager.getInstance().removeListener(this.flowStateListener);
        FlowManager.getInstance().removeListener(this.taskFlowListener);
        // Listeners are removed first, then queued runnables are dropped, so a refresh posted by
        // an earlier response cannot reach the views after destruction.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refetches both data sets each time the page comes back to the
        // foreground, for example after returning from the train time page.
        requestData();
        Logger.d(TAG, " on resume");
    }

    /**
     * Asks FlowManager for all flow data and registers the task listener whose callback sets
     * hasTaskData. The user flow response arrives through the listener registered in onCreate.
     */
    private void requestData() {
        FlowManager.getInstance().requestAll();
        FlowManager.getInstance().addListener(this.taskFlowListener);
        Logger.d(TAG, "req user flow and task data");
    }

    private void initViews() {
        this.tvTotalThroughput = (TextView) findViewById(R.id.tv_total_throughput);
        this.tvTaskThroughput = (TextView) findViewById(R.id.tv_task_throughput);
        this.tvTrainThroughput = (TextView) findViewById(R.id.tv_train_throughput);
        this.tvBtnDes = (TextView) findViewById(R.id.tv_btn_des);
        this.tvMonthThroughput = (TextView) findViewById(R.id.tv_month_throughput);
        this.llContents = (QLinearLayout) findViewById(R.id.ll_contents);
        // The trip area stays hidden until a type 1 task reaches bindTripCard,
        // which sets it visible.
        findViewById(R.id.ll_add_trip).setVisibility(View.GONE);
        View btnTrip = findViewById(R.id.ll_btn);
        this.tvBtn = (TextView) findViewById(R.id.tv_btn);
        // This first listener on ll_btn is replaced in bindTripCard, which sets a new one when the
        // trip task is valid and clears it otherwise.
        btnTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskListPage.this.openTrainTimePage(v.getContext());
            }
        });
    }

    private FlowManager.FlowListener flowListener = new FlowManager.FlowListener() {
    };

    private String formatThroughput(int iMB) {
        return ThroughputFormatter.formatThroughput(iMB);
    }

    /**
     * Redraws only the sections whose flag is set, resetting each flag first. Values come from
     * FlowManager's getUserFlow and getTasks at the moment the refresh runs, so the newest stored
     * data is shown even if several responses came in before it.
     */
    private void refreshUi() {
        SCGetUserFlow userFlow = FlowManager.getInstance().getUserFlow();
        if (this.hasUserFlowData) {
            this.hasUserFlowData = false;
            if (userFlow != null) {
                Logger.d(TAG, "refresh user flow ui: detail data, iUserFlow= " + userFlow.iUserFlow + ", iTempFlow= " + userFlow.iTempFlow);
                // The total is the sum of the two parts: iUserFlow 300 and iTempFlow 200 give a
                // total formatted from 500, while the two smaller views show 300 and 200.
                this.tvTotalThroughput.setText(formatThroughput(userFlow.iUserFlow + userFlow.iTempFlow));
                this.tvTaskThroughput.setText(formatThroughput(userFlow.iUserFlow));
                this.tvTrainThroughput.setText(formatThroughput(userFlow.iTempFlow));
                // Must run after the setText calls above, because it restyles each view from the
                // text the view currently holds.
                updateThroughputViews();
            }
        }
        if (this.hasTaskData) {
            this.hasTaskData = false;
            SCGetFlowTasks task = FlowManager.getInstance().getTasks();
            // Entries that are null, have no tReq, or have an eType other than 1 or 4 are skipped.
            // If several entries share a type, each is bound in turn over the same views, so the
            // last one in vTasks is what stays on screen.
            if (task != null && task.vTasks != null && task.vTasks.size() > 0) {
                for (TFlowTaskCtrl t : task.vTasks) {
                    if (t != null) {
                        if (t.tReq != null) {
                            TFlowTaskPara para = t.tReq;
                            if (para.eType == 1) {
                                bindTripCard(t);
                            } else if (para.eType == 4) {
                                Logger.d(TAG, "refresh task connect ui: ");
                                bindConnectCard(t);
                            }
                        }
                    }
                }
            }
        }
    }

    private String textOf(TextView tv) {
        return ThroughputFormatter.textOf(tv);
    }

    private void updateThroughputViews() {
        ThroughputFormatter.applyStyle(this.tvTotalThroughput, textOf(this.tvTotalThroughput), 50, 14);
        ThroughputFormatter.applyStyle(this.tvTaskThroughput, textOf(this.tvTaskThroughput), 17, 14);
        ThroughputFormatter.applyStyle(this.tvTrainThroughput, textOf(this.tvTrainThroughput), 17, 14);
    }

    /**
     * Shows the trip area declared in the layout and fills it. The button is enabled and clickable
     * only when valid equals 1; otherwise its listener is cleared and it shows the grey done
     * style. refreshUi only passes non-null tasks, but a null task would still render as 0MB with
     * a count of 0.
     */
    private void bindTripCard(TFlowTaskCtrl data) {
        Logger.d(TAG, "refresh task trip ui ---- ");
        View bottomLlAddTrip = findViewById(R.id.ll_add_trip);
        bottomLlAddTrip.setVisibility(View.VISIBLE);
        boolean bHasData = data != null;
        boolean bValid = data != null && data.valid == 1;
        if (bHasData) {
            Logger.d(TAG, "refresh task trip data detail:  valid= " + data.valid + ", allFlow= " + data.allFlow + ", useNum= " + data.useNum + ", allNum= " + data.allNum);
        }
        bottomLlAddTrip.setEnabled(bValid);
        bottomLlAddTrip.findViewById(R.id.ll_btn).setOnClickListener(bValid ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskListPage.this.openTrainTimePage(v.getContext());
            }
        } : null);
        String flowText = "0MB";
        if (bHasData) {
            flowText = formatThroughput(data.allFlow);
        }
        String desc = String.format(getResources().getString(R.string.tv_trip_task_card_des), new Object[]{flowText});
        this.tvMonthThroughput.setText(desc);
        // The highlight starts where the amount first occurs in the description; the end argument
        // here is -1, whereas the connect card passes the end index of the amount.
        ThroughputFormatter.highlight(this.tvMonthThroughput, desc.indexOf(flowText), -1);
        this.tvBtn.setText(bValid ? getResources().getString(R.string.task_list_trip_btn) : getResources().getString(R.string.task_list_btn_done));
        this.tvBtn.setTextColor(bValid ? getResources().getColor(R.color.c_FFFFFF) : getResources().getColor(R.color.c_9B9B9B));
        this.tvBtn.setBackgroundResource(bValid ? R.drawable.round_bg_btn : R.drawable.round_gray_bg_btn);
        String task = "0";
        if (bHasData) {
            // For example, useNum 2 and allNum 5 fill the done description with 2/5.
            task = data.useNum + "/" + data.allNum;
        }
        this.tvBtnDes.setText(String.format(getResources().getString(R.string.tv_trip_task_done_des), new Object[]{task}));
    }

    /**
     * Builds the connect card on first use and updates it on later calls. The new card gets the id
     * view_id_task_card_connect and is added to llContents, so later lookups find it instead of
     * adding a second card. It is connectable only when data is non-null, valid equals 1 and
     * PluginRouter.isBusy() returns false.
     */
    private void bindConnectCard(TFlowTaskCtrl data) {
        if (data != null) {
            Logger.d(TAG, "refresh task trip data detail:  valid= " + data.valid + ", allFlow= " + data.allFlow + ", useNum= " + data.useNum + ", allNum= " + data.allNum);
        }
        boolean canConnect = false;
        if (!(data == null || data.valid != 1 || PluginRouter.isBusy())) {
            canConnect = true;
        }
        View connectCard = findViewById(R.id.view_id_task_card_connect);
        if (connectCard == null) {
            connectCard = LayoutInflater.from(this).inflate(R.layout.item_task_throughput, null);
            connectCard.setId(R.id.view_id_task_card_connect);
            connectCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskListPage.this.onConnectClick();
                }
            });
            // Each new card is 80dp tall with a 10dp gap below, both converted to pixels for the
            // current display.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 80.0f));
            params.bottomMargin = DisplayUtil.dp2px(this, 10.0f);
            this.llContents.addView(connectCard, params);
            // The icon, the title and the hidden tv_btn_des are set only here, when the card is
            // created, and are left alone on later refreshes.
            connectCard.setVisibility(View.VISIBLE);
            ((QImageView) connectCard.findViewById(R.id.iv_left)).setImageResource(R.drawable.ic_connect_task_card);
            ((TextView) connectCard.findViewById(R.id.tv_title)).setText(R.string.found_crgt_wifi);
            ((TextView) connectCard.findViewById(R.id.tv_btn_des)).setVisibility(View.GONE);
        }
        // The enabled state, amount text and button style are set on every call, because they
        // depend on the data and on the busy state read during this call.
        connectCard.setEnabled(canConnect);
        TextView desView = (TextView) connectCard.findViewById(R.id.tv_month_throughput);
        String flowText = "0MB";
        if (data != null) {
            flowText = formatThroughput(data.allFlow);
        }
        String desc = String.format(getResources().getString(R.string.tv_connect_task_card_des), new Object[]{flowText});
        desView.setText(desc);
        String str = flowText;
        // The highlight covers exactly the amount: if flowText is 20MB and first occurs at index
        // 7, the range is 7 to 11.
        ThroughputFormatter.highlight(desView, desc.indexOf(flowText), desc.indexOf(flowText) + str.length());
        TextView btnView = (TextView) connectCard.findViewById(R.id.tv_btn);
        btnView.setText(canConnect ? getResources().getString(R.string.task_list_btn_connect) : getResources().getString(R.string.task_list_btn_done));
        btnView.setTextColor(canConnect ? getResources().getColor(R.color.c_FFFFFF) : getResources().getColor(R.color.c_9B9B9B));
        btnView.setBackgroundResource(canConnect ? R.drawable.round_bg_btn : R.drawable.round_gray_bg_btn);
    }

    /**
     * If PluginRouter reports no connected Wi-Fi, the page jumps to the main page, clears any
     * request held under the shared requestId and launches a new one with a STATE extra. Otherwise
     * it connects directly through PluginRouter. Both paths then log the same two events.
     */
    private void onConnectClick() {
        if (!PluginRouter.isCrgtWifiConnected()) {
            ActivityJumper.jump(this, "main/MainPageView");
            PluginHost.getInstance().clearRequest(requestId);
            Intent data = new Intent();
            Bundle params = new Bundle();
            params.putInt("STATE", 10001);
            data.putExtras(params);
            PluginRequest request = new PluginRequest(requestId, this, 0, 1999, 0);
            PluginHost.getInstance().launch(request, data);
        } else {
            PluginRouter.connectWifi(this);
        }
        ActionLogger.logEvent("e_mine_dutylist_connect");
        EventLogger.log("540009", 500000, new Map[0]);
    }

    /**
     * Navigation goes through TrainTimeNavigator, which checks the context and the login. The two
     * events are logged either way, even when the context is null and nothing opens.
     */
    private void openTrainTimePage(Context context) {
        new TrainTimeNavigator().open(context);
        ActionLogger.logEvent("e_mine_dutylist_add");
        EventLogger.log("540008", 500000, new Map[0]);
    }

    private void refreshPage() {
        refreshUi();
    }

    /**
     * Keeps the null-context and login checks in the final open method, so a subclass's navigate
     * runs only for a non-null context and a logged-in user. Logged-out users get the plain
     * trip/traintime page without any parameters.
     */
    abstract static class TripNavigator {
        abstract void navigate(Context context);

        private TripNavigator() {
        }

        public final void open(Context context) {
            if (context != null) {
                if (AccountUtil.isLoggedIn()) {
                    navigate(context);
                } else {
                    PluginRouter.openPage(context, "trip/traintime", null);
                }
            }
        }
    }

    class TrainTimeNavigator extends TripNavigator {
        private TrainTimeNavigator() {
            super();
        }

        @Override
        void navigate(Context context) {
            // The entrance value task_center is only added on this logged-in path.
            RouteParams params = new RouteParams();
            params.put("entrance", "task_center");
            params.open(context, "trip/traintime");
        }
    }

    /**
     * Generated once when the class is initialised and shared by every instance, so clearRequest
     * and launch in onConnectClick always use the same id.
     */
    public static final int requestId = PluginHost.getInstance().generateRequestId();
    private FlowManager.FlowStateListener flowStateListener = new FlowManager.FlowStateListener() {
    };
    /**
     * Unlike the user flow listener, it sets the flag even when result is null. refreshUi then
     * reads the tasks from FlowManager and draws nothing if they are null or empty.
     */
    private FlowManager.TaskFlowListener taskFlowListener = new FlowManager.TaskFlowListener() {
        @Override
        public void onTasksReceived(int state, SCGetFlowTasks result) {
            Logger.d(TaskListPage.TAG, "response task flow data: " + result);
            TaskListPage.this.hasTaskData = true;
            TaskListPage.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    TaskListPage.this.refreshPage();
                }
            });
        }
    };
    /**
     * Null results are ignored, so hasUserFlowData is set only when a response carries data.
     */
    private FlowManager.UserFlowListener userFlowListener = new FlowManager.UserFlowListener() {
        @Override
        public void onUserFlowReceived(SCGetUserFlow result) {
            Logger.d(TaskListPage.TAG, "response user flow data: " + result);
            if (result != null) {
                TaskListPage.this.hasUserFlowData = true;
                TaskListPage.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TaskListPage.this.refreshPage();
                    }
                });
            }
        }
    };
}
