/*
 * Singleton that moves push-center messages between the server, a local NoticeMessageStore
 * database and UI callbacks. pullNewMessages and checkNewMessage read the last pull time from
 * SettingStore on a pool worker and hand it to requestAllMessages. That method fetches one page of
 * notices, writes them through saveDataToDb and reports how many changed. getMessageFromDb and
 * updateReadFlag read and update the local store on the same pool. The other request methods call
 * separate message-list, read-all, unread-count and type-list endpoints and pass results straight
 * to their callbacks without touching the database.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.model;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.NoticeMessageStore;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.model.NoticeMessageModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.SettingStore;
import com.telsalia.ilife.protocol.push.request.NotifyGetMsgListRequest;
import com.telsalia.ilife.protocol.push.request.NotifyTravelNoticeListRequest;
import com.telsalia.ilife.protocol.push.response.NotifyGetMsgListResponse;
import com.telsalia.ilife.protocol.push.response.NotifyGetUnreadMsgCountResponse;
import com.telsalia.ilife.protocol.push.response.NotifyMsgTypeListResponse;
import com.telsalia.ilife.protocol.push.response.NotifyTravelNoticeListResponse;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LegacyRequestBase;

public class NoticeMessageManager {
    public final static int NET_WORK_SUCCESS = 0;
    public final static int NET_WORK_MODEL_NULL = -1;


    /**
     * Background executor fetched once from the session manager's service registry and cast; every
     * addTask here passes a Runnable plus a label for that task.
     */
    public LegacyRequestBase threadPoolManager = (LegacyRequestBase) PiSessionManager.getInstance().getMeriService(4);

    public static final String TAG = "NoticeMessageManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static NoticeMessageManager mInstance = null;

    public static NoticeMessageManager getInstance() {
        if (mInstance == null) {
            synchronized (NoticeMessageManager.class) {
                if (mInstance == null) {
                    mInstance = new NoticeMessageManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从网络获取数据IO
     *
     * @param startTimeStamp 开始时间
     * @param callback       回调
     */
    private void requestAllMessages(final int startTimeStamp, final MessageRequestCallback callback) {
        // Requests records 0 to 999 in one page, from startTimeStamp up to now, both in epoch
        // seconds; only the first 1000 records are asked for.
        final NotifyTravelNoticeListRequest request = new NotifyTravelNoticeListRequest();
        request.params.offset = 0;
        request.params.limit = 1000;
        request.params.iStartTimeStamp = String.valueOf(startTimeStamp);
        request.params.iEndTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        request.params.typeBitMap = "1";
        HttpTool.send(
                CRGTHttpApi.URL_PUSHCENTER_MESSAGE,
                request,
                new EncryptJsonCallback<NotifyTravelNoticeListResponse>() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed request reports zero changes, the same value as a successful
                        // one with nothing new.
                        if (callback != null) {
                            callback.onFinish(0);
                        }

                    }

                    @Override
                    public void onSuccess(Response<NotifyTravelNoticeListResponse> response) {
                        NotifyTravelNoticeListResponse data = response.body();
                        int changeCount = 0;
                        // Only a body with code 0 is stored; any other code or a missing body also
                        // yields 0.
                        if (data != null && data.code == 0) {
                            changeCount = saveDataToDb(data);
                        }
                        if (callback != null) {
                            callback.onFinish(changeCount);
                        }
                    }
                }
        );
    }

    /**
     * 从数据库读取消息列表
     *
     * @param limit
     * @param offset
     * @return
     */
    private List<NoticeMessageModel> getDataFromDb(int limit, int offset) {
        try {
            // Any exception becomes null, which getMessageFromDb forwards to its callback
            // unchanged.
            List<NoticeMessageModel> messageModels = NoticeMessageStore.getInstance().getDataByTimeStampDesc(limit, offset);
            return messageModels;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 将网络请求的消息列表转换为数据库数据
     *
     * @param responseMessages Http返回的消息列表
     */
    private int saveDataToDb(NotifyTravelNoticeListResponse responseMessages) {
        try {

            // A null data field throws here and is caught below, giving 0 just like an empty
            // record list.
            String userId = responseMessages.data.userNo;
            List<NotifyTravelNoticeListResponse.RecordsBean> recordsBeans = responseMessages.data.records;
            if (recordsBeans != null && !recordsBeans.isEmpty()) {
                List<NoticeMessageModel> localModels = new ArrayList<>();

                for (NotifyTravelNoticeListResponse.RecordsBean record : recordsBeans) {
                    // Each record is converted together with the response's userNo.
                    NoticeMessageModel localModel = new NoticeMessageModel().convert(record, userId);
                    localModels.add(localModel);
                }
                CRGTLog.i(TAG, "model=" + localModels.size());
                //批量保存
                return NoticeMessageStore.getInstance().saveMutiMessages(localModels);
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }


    }

    /**
     * 更新本地数据库
     *
     * @param timeStamp
     * @param mModel
     */
    private void updateLocReadFlag(long timeStamp, NoticeMessageModel mModel) {
        try {
            // Exceptions are printed and swallowed, so the caller of updateReadFlag gets no signal
            // of failure.
            NoticeMessageStore.getInstance().updateByTimeStamp(timeStamp, mModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取阶段 瞬间拉取
     *
     * @param responseCallback 数据库请求后回调
     */
    public void pullNewMessages(final MessageRequestCallback responseCallback) {
        threadPoolManager.addTask(new Runnable() {
            @Override
            public void run() {
                // intValue below keeps only the low 32 bits of this long, so the stored value must
                // fit in an int, as a seconds timestamp does; a millisecond value would wrap to a
                // wrong start time.
                long lastSuccessPullTime = SettingStore.getInstance().getLong("last_success_pull_message");

                requestAllMessages(new Long(lastSuccessPullTime).intValue(), responseCallback);
            }
        }, "requestMessage");
    }

    /**
     * 检测阶段 每次确认引擎刷新
     *
     * @param responseCallback 网络请求后回调
     */
    public void checkNewMessage(final MessageRequestCallback responseCallback) {

        // Same work as pullNewMessages, reading the same key; only the task label differs.
        threadPoolManager.addTask(new Runnable() {
            @Override
            public void run() {
                // The start is the last successful pull time, as in pullNewMessages, and the end is
                // "now".
                long lastSuccessPullTime = SettingStore.getInstance().getLong("last_success_pull_message");
                requestAllMessages(Long.valueOf(lastSuccessPullTime).intValue(), responseCallback);
            }
        }, "checkNewMessage");


    }

    /**
     * 用户点击进入消息中心 阶段 数据持有者 NoticeMessageStore
     *
     * @param limit          数据量
     * @param offset         偏移量
     * @param responseHashWx 数据库返回后回调
     */
    public void getMessageFromDb(final int limit, final int offset, final MessageDbCallback responseHashWx) {

        threadPoolManager.addTask(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the pool thread, not the caller's, and receives null if the
                // query threw.
                List<NoticeMessageModel> messageList = getDataFromDb(limit, offset);
                if (responseHashWx != null) {
                    responseHashWx.onFinish(messageList);
                }
            }
        }, "getMesageFromDb");
    }


    /**
     * 网络请求消息列表
     *
     * @param request
     */
    public void getMsgList(NotifyGetMsgListRequest request, final MsgListCallBack callBack) {
        // callBack is required, since every outcome calls it without a null check. A transport
        // error gives its code and null; no body gives -1 and null; code 0 with data gives the
        // records; anything else gives the server code and null.
        HttpTool.send(
                CRGTHttpApi.URL_MSG_GET_MSG_LIST,
                request,
                new EncryptJsonCallback<NotifyGetMsgListResponse>() {
                    @Override
                    public void onError(int code, String message) {
                        callBack.onFinish(code, null);
                    }

                    @Override
                    public void onSuccess(Response<NotifyGetMsgListResponse> response) {
                        NotifyGetMsgListResponse responseData = response.body();
                        if (null == responseData) {
                            callBack.onFinish(-1, null);
                            return;
                        }
                        if (responseData.code == 0 && responseData.getData() != null) {
                            callBack.onFinish(responseData.code, responseData.getData().getRecords());
                        } else {
                            callBack.onFinish(responseData.code, null);
                        }
                    }
                }
        );
    }


    /**
     * 网络请求全部已读
     *
     * @param callBack
     */
    public void requestReadAll(final EmptyCallBack callBack) {
        // Sends no request body; the callback is optional and gets the transport error code, -1
        // for no body, or the server code.
        HttpTool.send(
                CRGTHttpApi.URL_MSG_READ_ALL,
                null,
                new EncryptJsonCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void onError(int code, String message) {
                        if (null != callBack) {
                            callBack.onFinish(code);
                        }
                    }

                    @Override
                    public void onSuccess(Response<CRGTBaseResponseModel> response) {
                        CRGTBaseResponseModel responseData = response.body();
                        if (null != callBack) {
                            if (null == responseData) {
                                callBack.onFinish(-1);
                            } else {
                                callBack.onFinish(responseData.code);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 网络请求未读消息列表
     *
     * @param callBack
     */
    public void requestUnReadMsgCount(final MessageUnReadCallBack callBack) {
        HttpTool.send(
                CRGTHttpApi.URL_MSG_GET_UNREAD_MSG_COUNT,
                null,
                new EncryptJsonCallback<NotifyGetUnreadMsgCountResponse>() {
                    // On error, or when the body or its data is null, the callback is never
                    // called, so callers must not wait on it.
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(Response<NotifyGetUnreadMsgCountResponse> response) {
                        NotifyGetUnreadMsgCountResponse responseData = response.body();
                        if (null != callBack && null != responseData) {
                            if (null == responseData.getData()) {
                                return;
                            } else {
                                callBack.onFinish(responseData.getData().getUnreadMsgCount());
                            }
                        }
                    }
                }
        );
    }

    /**
     * 请求未读消息类型列表
     *
     * @param callBack
     */
    public void requestMessageTypeList(final MessageTypeResponseCallBack callBack) {
        HttpTool.send(
                CRGTHttpApi.URL_MSG_TYPE_LIST,
                null,
                new EncryptJsonCallback<NotifyMsgTypeListResponse>() {
                    @Override
                    public void onError(int code, String message) {
                        // callBack has no null check here, unlike in requestReadAll.
                        callBack.onFinish(code, null);
                    }

                    @Override
                    public void onSuccess(Response<NotifyMsgTypeListResponse> response) {
                        NotifyMsgTypeListResponse responseData = response.body();
                        if (null == responseData) {
                            callBack.onFinish(-1, null);
                        } else {
                            // The data is passed along even when the server code is not 0, so
                            // callers must check code first.
                            callBack.onFinish(responseData.code, responseData.getData());
                        }
                    }
                }
        );
    }

    /**
     * 更新本地单条已读标识
     */
    public void updateReadFlag(final long timeStamp, final NoticeMessageModel mModel) {
        // Runs the update on the pool; the caller returns before the row changes.
        threadPoolManager.addTask(new Runnable() {
            @Override
            public void run() {
                updateLocReadFlag(timeStamp, mModel);
            }
        },"updateReadFlag");
    }

    /**
     * 请求网络-回调
     */
    public interface MessageRequestCallback {
        /**
         * changeCount is the count returned by saveMutiMessages, or 0 on any failure or empty
         * response.
         */
        void onFinish(int changeCount);
    }


    /**
     * 从DB读取数据-回调
     */
    public interface MessageDbCallback {
        /**
         * respList is null when the database read threw.
         */
        void onFinish(List<NoticeMessageModel> respList);
    }


    /**
     * 网络请求消息列表-回调
     */
    public interface MsgListCallBack {
        void onFinish(int code, List<NotifyGetMsgListResponse.RecordsBean> respList);
    }

    /**
     * 网络请求未读消息-回调
     */
    public interface MessageUnReadCallBack {
        /**
         * Called only on a successful response that carries data.
         */
        void onFinish(int unReadCount);
    }

    /**
     * 网络请求全部已读 && 更新类型已读标识-回调
     */
    public interface EmptyCallBack {
        void onFinish(int code);
    }

    public interface MessageTypeResponseCallBack {
        void onFinish(int code, NotifyMsgTypeListResponse.DataResponse respList);
    }
}
