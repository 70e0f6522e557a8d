package com.ralrotra.reader.wo.stats;

import com.google.gson.Gson;
import com.jess.arms.utils.LogUtils;
import com.ralrotra.reader.wo.analytics.PointDataBuilder;
import com.ralrotra.reader.wo.model.bean.PointDataEntity;
import com.ralrotra.reader.wo.model.remote.RemoteHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends tracking points to the sendEventTrack endpoint in the background; failures are logged only.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";
    private static final EventReporter INSTANCE = new EventReporter();

    interface TrackApi {
        @FormUrlEncoded
        @POST("sendEventTrack")
        io.reactivex.Observable<Object> send(@FieldMap Map<String, String> params);
    }

    private final Gson gson = new Gson();
    private TrackApi api;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    private synchronized TrackApi api() {
        if (api == null) {
            api = RemoteHelper.getInstance().getRetrofit().create(TrackApi.class);
        }
        return api;
    }

    /**
     * One point: action (where), index (1 show, 2 click), target, book id and chapter.
     */
    public void report(String action, int index, String target, String bookId, String chapter) {
        PointDataEntity entity = new PointDataBuilder()
                .withBookId(bookId)
                .withChapterOrder(chapter)
                .withLocation(action + "-" + index + "-" + target)
                .build();
        Map<String, String> params = new HashMap<>();
        params.put("location", entity.getLocation());
        params.put("info", gson.toJson(entity.getInfo()));
        report(params);
    }

    public void report(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            api().send(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> LogUtils.debugInfo(TAG, "sent " + params.get("location")),
                            e -> LogUtils.debugInfo(TAG, "send failed " + e));
        } catch (Exception e) {
            LogUtils.debugInfo(TAG, "send failed " + e);
        }
    }
}
