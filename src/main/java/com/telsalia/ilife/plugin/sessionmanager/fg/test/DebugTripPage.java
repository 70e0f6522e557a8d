/*
 * A debug screen for train-trip features. It reads a train number and start and end stations from
 * text fields and packs them into TripInfo objects. Those go to TripMapInfoLoader for route and
 * position lookups, and to TripMapManager to draw on the map. A fourth button posts a history-trip
 * request for the logged-in account through the HttpService from ServiceCenter, then shows the
 * JSON result or the error code. The loader calls get a null second argument, and this class sets
 * their result views only to "...". The map view is attached to its container, and its lifecycle
 * onCreate is called once inside initViews.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.http.callback.StringCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.location.TripMapManager;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.location.loader.TripMapInfoLoader;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;
import com.telsalia.router.RouterPath;
import com.google.gson.annotations.SerializedName;
import com.obvidor.service.ServiceCenter;

import unnamed.EntityJsonHelper;

@RouterPath(path = "debug/DebugTripPage")
public class DebugTripPage extends BaseLitheActivity {


    /**
     * Fetched from ServiceCenter and cast when the activity instance is constructed. It is used
     * only by the history-trip button.
     */
    public HttpService mHttpService = (HttpService) ServiceCenter.getService(44);

    public EditText etTrainNumber;
    public Button btnInfoRequest;
    public TextView tvInfoResult;
    public Button btnLocationRequest;
    public TextView tvLocationResult;
    public Button btnHitoryTripRequest;
    public TextView tvHitoryTripResult;
    public EditText etStartStation;
    public EditText etEndStation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_debug_trip_page);
        initViews();
    }

    /**
     * Binds every view before the listeners are attached, because the listeners read the text
     * fields at click time rather than at setup.
     */
    private void initViews() {
        etTrainNumber = findViewById(R.id.et_test_trip_train_number);
        btnInfoRequest = findViewById(R.id.btn_test_trip_train_info_request);
        tvInfoResult = findViewById(R.id.tv_test_trip_train_info_result);
        btnLocationRequest = findViewById(R.id.btn_test_trip_train_location_request);
        tvLocationResult = findViewById(R.id.tv_test_trip_train_location_result);
        btnHitoryTripRequest = findViewById(R.id.btn_test_trip_history_trip);
        tvHitoryTripResult = findViewById(R.id.tv_test_trip_history_trip);
        etStartStation = findViewById(R.id.et_test_trip_start_station);
        etEndStation = findViewById(R.id.et_test_trip_end_station);

        btnInfoRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询列车行程
                String trainNum = etTrainNumber.getText().toString();
                // Only trainNumber is set. The other TripInfo fields keep their defaults, and the
                // loader gets null as its second argument.
                TripInfo item = new TripInfo();
                item.trainNumber = trainNum;
                TripMapInfoLoader.getInstance().loadLocus(item, null);

                // Written after the load call as a pending marker. Nothing in this class replaces
                // it.
                tvInfoResult.setText("...");
            }
        });
        btnLocationRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询列车位置信息
                String trainNum = etTrainNumber.getText().toString();
                String startStation = etStartStation.getText().toString();
                String endStation = etEndStation.getText().toString();


                // Uses the same train number plus both stations, and startDay is the empty string.
                // The draw button instead fills in today's date.
                TripInfo item = new TripInfo();
                item.trainNumber = trainNum;
                item.startDay = "";
                item.startStation = startStation;
                item.endStation = endStation;
                TripMapInfoLoader.getInstance().loadTrainLocation(item, null);
                tvLocationResult.setText("...");

            }
        });
        btnHitoryTripRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops before building any request when no user is logged in, and writes the
                // error into the result view.
                if (!AccountTools.isLogin()) {
                    tvHitoryTripResult.setText("Error:account为空");
                    return;
                }
                String account = AccountTools.getAccountId();
                // The model carries commandId plus a nested params object. This call asks for up
                // to 100 entries starting at offset 0, with iType 2 and iSort 0.
                HitoryTripRequestModel params = new HitoryTripRequestModel();
                params.commandId = "1308";
                params.params = new HitoryTripRequestParams();
                params.params.sAccount = account;
                params.params.offset = 0;
                params.params.limit = 100;
                params.params.iType = 2;
                params.params.iSort = 0;
                ((PostRequest) ((PostRequest) mHttpService.post(CRGTHttpApi.URL_TRIP)
                        .withToken())
                        .upObject(params)).execute(new StringCallback() {
                    // The request was built with withToken, and upObject attached the model as the
                    // body. On success the response body is re-serialized with EntityJsonHelper
                    // for display.
                    @Override
                    public void onSuccess(Response<String> response) {
                        tvHitoryTripResult.setText("SUCCESS:\n" + EntityJsonHelper.toJson(response.body()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the numeric code on the first line and the message below it.
                        tvHitoryTripResult.setText("Error:" + code + "\n" + msg);
                    }
                });
                // Written after execute is invoked, as the pending marker for this view.
                tvHitoryTripResult.setText("...");
            }
        });

        findViewById(R.id.btn_test_trip_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trainNum = etTrainNumber.getText().toString();
                String startStation = etStartStation.getText().toString();
                String endStation = etEndStation.getText().toString();
                TripInfo item = new TripInfo();
                item.trainNumber = trainNum;
                // startDay is today's date, produced by DateUtils.formatYMD1 from the current
                // epoch milliseconds.
                item.startDay = DateUtils.formatYMD1(System.currentTimeMillis());
                item.startStation = startStation;
                item.endStation = endStation;
                // Passes the TripInfo with null for both remaining arguments.
                TripMapManager.getInstance().setMapData(item, null, null);
            }
        });
        LinearLayout llMapviewContainer = findViewById(R.id.ll_test_trip_mapgroup);
        // initView attaches the map to the LinearLayout container, and then the map lifecycle
        // receives onCreate with a null state. Because this sits inside initViews, it runs on each
        // onCreate of the activity.
        TripMapManager.getInstance().initView(this, llMapviewContainer);
        TripMapManager.getInstance().getMapLife().onCreate(null);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing activity. Its
     * params field is serialized under the key params.
     */
    public class HitoryTripRequestModel extends CRGTBaseRequestModel {
        @SerializedName("params")
        public HitoryTripRequestParams params;
    }

    /**
     * Holds the fields sent as the params object. None carry SerializedName, so Gson's field
     * naming policy decides their JSON keys.
     */
    public class HitoryTripRequestParams {
        public String sAccount;
        public int offset;
        public int limit;
        public int iType;
        public int iSort;
    }

}
