/*
 * Turns a group of stored rows into one encrypted POST. postEvent joins the rows' macros into a
 * bracketed list and encrypts it with the encryptor for this context and API key. It then sends
 * the result through a shared EventPoster with the caller's callback.
 */
package xyz.calretra.common.v2.analyse.work;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import xyz.calretra.common.v2.analyse.model.impl.HistoryDbModel;
import xyz.calretra.common.v2.conn.IBaseEncryptRequest;
import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.encrypt.ILinkedEncrypt;
import xyz.calretra.common.v2.encrypt.LinkedEncryptManager;

/**
 * 路由器 - 事件上报出口
 */
public final class EventRouter {

    public final EventPoster mPoster;
    public final Context mContext;
    public final String mApiKey;

    public EventRouter(Context context, String apiKey) {
        this.mContext = context.getApplicationContext();
        this.mApiKey = apiKey;
        // One poster serves every call, so its encryption pattern is per-call state that postEvent
        // sets before each request.
        mPoster = new EventPoster(context, mApiKey, true);
    }

    /**
     * 一次性发送关联数据，整合body后再进行发送
     *
     * @param urlPattern 上报地址
     * @param encryptPattern 加密方式
     * @param historyDbModels  集合对象，包含macros数据体
     * @param callback 回调接口，可以针对成功和失败进行回调
     */
    public void postEvent(String urlPattern, String encryptPattern , List<HistoryDbModel> historyDbModels, IBaseHttpResponseCallback callback){
        mPoster.setEncryptPatten(encryptPattern);

        String bodyValue = appendListBody(historyDbModels);

        // The whole body is encrypted with the same pattern that was given to the poster.
        String target = LinkedEncryptManager.getInstance().getOrCreateImplement(mContext, mApiKey)
                .encrypt(bodyValue, encryptPattern, ILinkedEncrypt.B64Model.AS_LAST_OR_FIRST, true);

        mPoster.requestWithPostMethod(urlPattern, target, callback);
    }

    /**
     * 整合body结果
     */
    private String appendListBody(List<HistoryDbModel> historyDbModels) {

        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append("[");
        for (HistoryDbModel model : historyDbModels){
            String macros = model.getMacros();
            // Null or empty macros are skipped, adding no entry and no comma.
            if (!TextUtils.isEmpty(macros)){
                bodyBuilder.append(macros);
                bodyBuilder.append(",");
            }
        }

        // Example: macros {a} and {b} build "[{a},{b}," and the trailing comma becomes "]", giving
        // "[{a},{b}]". With no entries the builder holds only "[", and "]" is appended to give
        // "[]".
        if (bodyBuilder.length() > 1){
            int lastSplitIndex = bodyBuilder.length() - 1;
            bodyBuilder.setCharAt(lastSplitIndex, ']');
        }else {
            bodyBuilder.append("]");
        }
        return bodyBuilder.toString();
    }

    /**
     * 加密请求发送器
     */
    public static class EventPoster extends IBaseEncryptRequest {

        public EventPoster(Context context, String apiKey, boolean isUseMainThread) {
            super(context, apiKey, isUseMainThread);
        }
    }

}
