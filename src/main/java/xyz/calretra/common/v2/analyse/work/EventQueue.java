/*
 * One node in a chain of queues, each handling only the event codes in its config. A matching
 * event becomes a HistoryDbModel with its macros filled in. It is inserted into the database
 * through the listener, then buffered in a list that polls its contents when the configured count
 * or wait time is reached, and the polled batch goes to the listener for upload. A non-matching
 * event passes to the next node and is dropped at the chain's end. initQueue must run before any
 * event is reported.
 */
package xyz.calretra.common.v2.analyse.work;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import xyz.calretra.common.v2.analyse.model.IBaseEventReportModel;
import xyz.calretra.common.v2.analyse.model.impl.HistoryDbModel;
import xyz.calretra.common.v2.analyse.publish.IEventConfigModel;
import xyz.calretra.common.v2.tool.str.RegexUtil;

/**
 * 不加同步锁
 * 只处理自己关注的事件
 */
public class EventQueue {

    //关联下一个队列
    public EventQueue mNextQueue;
    public IQueueHandlerListener mQueueListener;
    public IEventConfigModel mEventModel;
    /**
     * Created by initQueue and null until then.
     */
    public PollByLimitOrWaitTimeList<HistoryDbModel> realTimeEventList;
    public final PollListener mPollListener;
    public final String mApiKey;

    public EventQueue(String apiKey) {
        this.mApiKey = apiKey;
        this.mPollListener = new PollListener();

    }


    //与下一层级队列关联
    public void setNextQueue(EventQueue nextQueue) {
        mNextQueue = nextQueue;
    }

    //监听上报事件
    public void setQueueListener(IQueueHandlerListener queueListener) {
        this.mQueueListener = queueListener;
    }

    /**
     * 回调至监听者插入数据库，数据库只做一份备份
     */
    private void callbackInsert(HistoryDbModel dbModel){
        if (mQueueListener != null){
            mQueueListener.insertToDb(dbModel);
        }
    }

    private void callbackReport(List<HistoryDbModel> historyModels){
        if (mQueueListener != null){
            mQueueListener.reportToServer(historyModels);
        }
    }

    /**
     * 初始化队列
     */
    public void initQueue(IEventConfigModel eventModel){
        this.mEventModel = eventModel;
        String waitTime = eventModel.getTime();
        long mLongTime = 0;
        try {
            // A null or non-numeric time leaves the wait at 0.
            mLongTime = Long.parseLong(waitTime);
        }catch (NumberFormatException e){

        }
        // The configured count becomes the poll limit, and the list raises values below 1 to 1.
        realTimeEventList = new PollByLimitOrWaitTimeList<>(eventModel.getCount(), mLongTime);
    }


    /**
     * 队列只处理本身关注的requestCode
     * 可以处理，则添加队列; 否则直接传递下一个队列处理, 无下一个结点则丢弃
     */
    public void reportRealtimeEvent(IBaseEventReportModel reportModel) {
        // Set again on every call, always with this queue's single PollListener.
        realTimeEventList.setSizeListener(mPollListener);
        if (canHandleEvent(reportModel)) {
            // When the config lacks macros or a URL, mapping gives null and the event is dropped
            // here instead of passed on.
            HistoryDbModel dbModel = mappingDbModel(reportModel);
            // Insert comes before add, so the row has its primary key before a poll can send it.
            // The delete after a successful upload relies on that key.
            if (dbModel != null) {
                //插入数据到数据库
                callbackInsert(dbModel);
                //构建model，插入到队列中
                realTimeEventList.add(dbModel);
            }
        } else {
            //不能处理该请求code，传递给下一个队列处理
            dispatchRealtimeEventToNext(reportModel );
        }
    }

    //监听上报事件
    public class PollListener implements PollByLimitOrWaitTimeList.PollListener<HistoryDbModel>{

        private PollListener() {
        }

        @Override
        public void onListPoll(List<HistoryDbModel> list) {
            callbackReport(list);
        }
    }

    /**
     * 检查是否可以处理该次投放事件
     */
    private boolean canHandleEvent(IBaseEventReportModel model) {
        // Without a non-empty code list the queue matches nothing and forwards every event.
        if (mEventModel != null && mEventModel.getCodes() != null && !mEventModel.getCodes().isEmpty()) {
            return mEventModel.getCodes().contains(model.getEventCode());
        }
        return false;
    }

    /**
     * 把本节点处理不了的事件投递到下一节点
     */
    private void dispatchRealtimeEventToNext(IBaseEventReportModel model) {
        if (mNextQueue != null) {
            mNextQueue.reportRealtimeEvent(model);
        }
    }

    /**
     * 根据macros 计算完成的macros
     */
    private HistoryDbModel mappingDbModel(IBaseEventReportModel model) {
        String macrosPattern = mEventModel.getMacros();
        String reportUrl = mEventModel.getUploadURL();
        String acceptEncrypt = mEventModel.getAcceptEncrypt();

        if (TextUtils.isEmpty(macrosPattern) || TextUtils.isEmpty(reportUrl)) {
            return null;
        }

        HistoryDbModel dbModel = new HistoryDbModel();
        Map<String, String> replaceMap = model.getMacrosReplaceMap();
        dbModel.setUrl(reportUrl);
        dbModel.setEncrypt(acceptEncrypt);
        dbModel.setApiKey(mApiKey);

        // Millis at mapping time. The history task's expiry cutoff is compared against this value.
        dbModel.setStoreTime(System.currentTimeMillis());

        //替换宏参数
        String finishMacros = RegexUtil.replaceMacros(macrosPattern, replaceMap);

        dbModel.setMacros(finishMacros);

        return dbModel;
    }

    /**
     * 队列插入与上报回调
     */
    public interface IQueueHandlerListener{
        void insertToDb(HistoryDbModel dbModel);
        void reportToServer(List<HistoryDbModel> modelList);
    }
}
