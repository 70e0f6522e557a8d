/*
 * Routes analytics events through per-tag chains of event queues, backs each accepted event with a
 * database row, and uploads rows in groups through EventRouter. initializeQueueLinked must run for
 * a tag before reportRealtimeEvent, which deep-copies each event and hands it to that tag's chain
 * head. Queues call back into EventQueueListener to insert rows, and to start an AnalyseReportTask
 * on the thread pool when a batch polls. scheduleHistoryEvent periodically runs
 * AnalyseDBHistoryTask, which drops expired rows and resends the rest. Sent rows are deleted only
 * on a success callback.
 */
package xyz.calretra.common.v2.analyse.work;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import xyz.calretra.common.v2.analyse.db.AnalyseDbHelper;
import xyz.calretra.common.v2.analyse.model.IBaseEventReportModel;
import xyz.calretra.common.v2.analyse.model.impl.HistoryDbModel;
import xyz.calretra.common.v2.analyse.publish.IEventAnalyser;
import xyz.calretra.common.v2.analyse.publish.IEventConfigModel;
import xyz.calretra.common.v2.conn.IBaseHttpResponse;
import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.log.SDKLog;
import xyz.calretra.common.v2.persistent.db.IBaseDBOperator;
import xyz.calretra.common.v2.thread.pool.IRemoveAbleScheduledTask;
import xyz.calretra.common.v2.thread.pool.ScopeThreadPoolManager;
import xyz.calretra.common.v2.tool.date.DateUtil;

public final class EventAnalyserImpl implements IEventAnalyser {
    /**
     * Day count passed to DateUtil to compute the cutoff for deleting old rows before each history
     * run.
     */
    public static final int DEFAULT_EXPIRE_DATABASE_DAY = 3;
    public static final String TAG = "EventLoggerImpl";
    /**
     * One database helper for this API key, shared by queue inserts, the history task and the
     * delete callbacks.
     */
    public final IBaseDBOperator mDatabaseOperator;

    public final EventRouter mRouter;
    //每个上报维度唯一的链
    public final Map<String, LinkedList<EventQueue>> mQueuesMap;
    public final Context mContext;
    public final String mApiKey;

    /**
     * Created on the first scheduleHistoryEvent call and reused after that.
     */
    public AnalyseDBHistorySchedule historySchedule;

    public EventAnalyserImpl(Context context, String apiKey) {
        mContext = context;
        mApiKey = apiKey;
        this.mDatabaseOperator = new AnalyseDbHelper(mContext, mApiKey);
        this.mRouter = new EventRouter(mContext, mApiKey);
        this.mQueuesMap = new HashMap<>();
    }

    @Override
    public void initializeQueueLinked(List<IEventConfigModel> queuesConfig, String instanceTag) {

        // A null or empty config list builds no chain, so later reports for this tag only log an
        // error.
        if (queuesConfig == null || queuesConfig.isEmpty()){
            return;
        }
        SDKLog.d(TAG, "初始化统计日志队列...");
        // Locks on the class object, so every instance shares this lock with reportRealtimeEvent.
        // A tag that already has a chain is left as is, and repeat calls for it do nothing.
        synchronized (EventAnalyserImpl.class) {
            if (!this.mQueuesMap.containsKey(instanceTag)){
                EventQueue lastNode = null;
                //倒叙遍历，保证先后顺序
                Collections.reverse(queuesConfig);
                // One listener instance is shared by every queue in this chain.
                EventQueueListener listener = new EventQueueListener();
                LinkedList<EventQueue> queues = new LinkedList<>();
                for (IEventConfigModel queueConfig : queuesConfig) {
                    EventQueue newNode = new EventQueue(mApiKey);
                    newNode.setQueueListener(listener);
                    newNode.initQueue(queueConfig);
                    if (lastNode != null) {
                        newNode.setNextQueue(lastNode);
                    }
                    //倒序添加到头部
                    queues.addFirst(newNode);
                    lastNode = newNode;
                }
                SDKLog.d(TAG, "记录上报队列 tag: " + instanceTag);
                this.mQueuesMap.put(instanceTag, queues);
            }
        }
    }

    @Override
    public void reportCrashEvent(List<IBaseEventReportModel> reportModels, String instanceTag) {
        SDKLog.d(TAG, "上报崩溃日志...");

        // Each crash model takes the same path as a realtime event, one at a time.
        if (reportModels == null || reportModels.isEmpty()){
            return;
        }

        for (IBaseEventReportModel reportModel : reportModels){
            reportRealtimeEvent(reportModel, instanceTag);
        }
    }

    @Override
    public void reportRealtimeEvent(IBaseEventReportModel reportModel, String instanceTag) {
        SDKLog.d(TAG, "上报实时日志..." + reportModel.getEventCode());
        synchronized (EventAnalyserImpl.class) {
            if (mQueuesMap.get(instanceTag) != null){
                LinkedList<EventQueue> queues = mQueuesMap.get(instanceTag);
                if (queues == null || queues.isEmpty() || queues.getFirst() == null){
                    return;
                }
                // 深拷贝副本
                IBaseEventReportModel copyModel = (IBaseEventReportModel) reportModel.deepCopy();
                // Only the head receives the event. A queue whose codes do not match passes it
                // along the chain.
                queues.getFirst().reportRealtimeEvent(copyModel);
            }else {
                SDKLog.e(TAG, "没有该tag下的上报队列, 理论上不应该发生...");
            }
        }
    }


    @Override
    public void scheduleHistoryEvent(long initialDelay, long period, TimeUnit timeUnit) {
        SDKLog.d(TAG, "上报历史日志...");

        // An existing schedule is stopped and restarted with the new timing, keeping its task.
        // Otherwise a task and schedule are created first.
        if (this.historySchedule != null){
            this.historySchedule.stopSchedule();
        }else {
            AnalyseDBHistoryTask analyseDBHistoryTask = new AnalyseDBHistoryTask(mDatabaseOperator, mRouter);
            this.historySchedule = new AnalyseDBHistorySchedule(analyseDBHistoryTask, mApiKey);
        }

        this.historySchedule.startSchedule(initialDelay, period, timeUnit);
    }

    //监听每次代码调度，输入数据库及上传整理
    public class EventQueueListener implements EventQueue.IQueueHandlerListener {

        private EventQueueListener() {
        }

        @Override
        public void insertToDb(HistoryDbModel dbModel) {
            insertEventToDb(dbModel);
        }

        @Override
        public void reportToServer(List<HistoryDbModel> reportModels) {

            // Each polled batch gets its own task, run asynchronously on the pool for this context
            // and API key.
            AnalyseReportTask eventReportTask = new AnalyseReportTask(reportModels, mDatabaseOperator, mRouter);
            ScopeThreadPoolManager.getInstance().getOrCreateImplement(mContext, mApiKey).executeAnalyseAsyncTask(eventReportTask);
        }
    }

    /**
     * 插入数据库
     */
    private void insertEventToDb(HistoryDbModel dbModel) {
        // The returned key is written back to the model, so a later successful upload can delete
        // exactly this row.
        long primaryID = mDatabaseOperator.insert(dbModel);
        dbModel.setPrimaryID(primaryID);
    }

    //    提供调度了历史上报的单例单一使用，且提供时间配置后
    public static class AnalyseDBHistorySchedule extends IRemoveAbleScheduledTask {
        //注意Runnable不要留有上下文引用
        public AnalyseDBHistorySchedule(Runnable command, final String apiKey) {
            super(command, apiKey);
        }

        //配置调度时间
        private void startSchedule(long initialDelay, long period, TimeUnit timeUnit){
            super.startScheduled(initialDelay, period, timeUnit);
        }

        //取消调度
        private void stopSchedule(){
            super.stopScheduled();
        }
    }

    /**
     * 历史日志上报,读取数据库
     */
    public static class AnalyseDBHistoryTask implements Runnable {

        public final IBaseDBOperator mDB;
        public final EventRouter mRouter;

        private AnalyseDBHistoryTask(IBaseDBOperator db, EventRouter router){
            this.mRouter = router;
            this.mDB = db;
        }

        @Override
        public void run() {
            // Expiry runs first so that stale rows are not resent.
            deleteExpiredData();
            List<HistoryDbModel> historyList = queryHistoryFromDB();
            // Nothing is sent when the query gives null or an empty list, including when there is
            // no operator.
            if (historyList != null && !historyList.isEmpty()){
                AnalyseReportTask analyseReportTask = new AnalyseReportTask(historyList, mDB, mRouter);
                // Runs synchronously on the scheduler's thread and sends all remaining rows,
                // oldest first, one request per URL and encryption pattern.
                analyseReportTask.run();
            }
        }

        private List<HistoryDbModel> queryHistoryFromDB() {
            if (mDB != null){
                // Oldest rows come first, and this order is kept inside each upload group.
                List<HistoryDbModel> historyDbModels = mDB.query(HistoryDbModel.class, mDB.getOrderByAsc(HistoryDbModel.COLUMN_STORE_TIME));
                SDKLog.d(TAG, "从数据库查询数据..." + (historyDbModels != null ? historyDbModels.size() : " 历史数据为空..."));
                return historyDbModels;
            }

            return null;
        }

        private void deleteExpiredData() {
            if (mDB == null){
                return;
            }

            long dayTimeAgoSpecifyDay = DateUtil.getTimeMillisBeforeDay(DEFAULT_EXPIRE_DATABASE_DAY);

            // The cutoff millis are passed as text against the stored storeTime strings. size is
            // the count the operator reports as deleted.
            int size = mDB.deleteLessThenWhere(HistoryDbModel.class, HistoryDbModel.COLUMN_STORE_TIME, dayTimeAgoSpecifyDay + "");
            SDKLog.d(TAG,"删除过期的日志... " + "共计: "+size);
        }
    }

    /**
     * 上报流程
     */
    public static class AnalyseReportTask implements Runnable {

        public final List<HistoryDbModel> mReports;
        public final IBaseDBOperator mDB;
        public final EventRouter mRouter;

        private AnalyseReportTask(List<HistoryDbModel> reports, IBaseDBOperator db, EventRouter router) {
            this.mReports = reports;
            this.mDB = db;
            this.mRouter = router;
        }

        @Override
        public void run() {
            sendHttpReport(mReports);
        }


        private void sendHttpReport(List<HistoryDbModel> reports) {
            // A null or empty batch sends nothing.
            if (reports == null || reports.isEmpty()){
                return;
            }

            // Rows are grouped by URL and encryption pattern; each group is sent in its own request.
            List<List<HistoryDbModel>> groups = new ArrayList<>();
            // Linear scan: each report joins the first group whose head has the same URL and
            // encryption pattern, or else starts a new group. Example: rows r1(u1,e1), r2(u2,e1),
            // r3(u1,e1) give groups [r1,r3] and [r2], with order kept inside each.
            for (HistoryDbModel report : reports) {
                List<HistoryDbModel> group = null;
                for (List<HistoryDbModel> candidate : groups) {
                    HistoryDbModel head = candidate.get(0);
                    if (TextUtils.equals(head.getUrl(), report.getUrl())
                            && TextUtils.equals(head.getEncrypt(), report.getEncrypt())) {
                        group = candidate;
                        break;
                    }
                }
                if (group == null) {
                    group = new ArrayList<>();
                    groups.add(group);
                }
                group.add(report);
            }

            for (List<HistoryDbModel> group : groups) {
                HistoryDbModel firstModel = group.get(0);
                String reportUrl = firstModel.getUrl();
                String acceptEncryptPattern = firstModel.getEncrypt();

                // Keys are captured per group, so each callback deletes only the rows sent in its
                // own request.
                long[] deletePrimaryIDs = new long[group.size()];
                for (int i = 0; i < group.size(); i++) {
                    deletePrimaryIDs[i] = group.get(i).getPrimaryID();
                }

                DeleteBySuccessCallback historyFinishCallback = new DeleteBySuccessCallback(deletePrimaryIDs);
                // All rows of a group go out in a single request through the router.
                mRouter.postEvent(reportUrl, acceptEncryptPattern, group, historyFinishCallback);
            }
        }
        public class DeleteBySuccessCallback implements IBaseHttpResponseCallback {

            public final long[] mDeletePrimaryIDs;

            private DeleteBySuccessCallback(long[] mDeletePrimaryIDs) {
                this.mDeletePrimaryIDs = mDeletePrimaryIDs;
            }


            @Override
            public void failCallback(IHttpRequestError error) {
                // On failure the rows stay in the database, so a later history run can send them
                // again until they expire.
                SDKLog.e(TAG, "上报失败..." + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void successCallback(IBaseHttpResponse response) {
                // Success is the only path that removes sent rows.
                deleteFromDb(mDeletePrimaryIDs);
            }

            /**
             * 从数据库删除数据,根据itemID
             * @param primaryIDs  主键ID
             */
            private void deleteFromDb(long[] primaryIDs) {
                if (mDB != null){
                    mDB.deleteInPrimaryKey(HistoryDbModel.class, primaryIDs);
                }
            }
        }

    }

}
