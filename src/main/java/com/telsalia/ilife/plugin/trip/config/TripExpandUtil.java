/*
 * For a logged-in user, runs the medal query, stores whether any medal waits to be lit, and passes
 * a positive waiting count to a callback.
 */
package com.telsalia.ilife.plugin.trip.config;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.trip.entity.MedalEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.response.MedalResponse;
import com.telsalia.ilife.sp.KV;

public class TripExpandUtil {
    public static void getMedal(Callback<Integer> callback){
        // A logged-out user gets an immediate return, with no request and no callback.
        if (!AccountTools.isLogin()){
            return;
        }
        // The result arrives later on the EncryptJsonCallback; getMedal itself returns before
        // then.
        new QueryModel().fetchHistorySummaryDate(new EncryptJsonCallback<MedalResponse>() {

            @Override
            public void onSuccess(Response<MedalResponse> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 0) {
                    MedalEntity medalEntity = MedalEntity.convert(response.body().data);
                    // Saved whenever code is 0, so a count of 0 replaces an earlier true with
                    // false.
                    KV.INSTANCE.save(KvCacheKey.TRIP_KV_MEDAL_HAVE, "t-", medalEntity.getWaitLightMealCount() > 0);
                    // The callback runs only for a positive count: 3 saves true and passes 3,
                    // while 0 saves false and calls nothing.
                    if (medalEntity.getWaitLightMealCount() > 0){
                        if (callback != null){
                            callback.onSuccess(medalEntity.getWaitLightMealCount());
                        }
                    }
                }
            }

            // Errors, a null body and a non-zero code all end without calling the callback.
            @Override
            public void onError(int errcode, String errmsg) {
            }

        });
    }
}
