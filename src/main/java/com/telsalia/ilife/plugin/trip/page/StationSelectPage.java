/*
 * Full-screen station picker opened through the router path "trip/StationSelectPage". It reads
 * which field it serves from the "from" extra and asks the presenter to load all stations while a
 * loading and retry view covers the list. The list appears once setStations delivers the data.
 * Picking a station posts a StationEvent tagged with that field, returns the name and code as the
 * activity result, and finishes.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.eventbus.StationEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.StationSelectPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.StationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseStore;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import org.greenrobot.eventbus.EventBus;

import uilib.cityselect.LoadingAndRetryView;
import uilib.selection.view.SearchAndIndexSelectionView;

import unnamed.StationListBuilder;

@RouterPath(
        path = "trip/StationSelectPage"
)
public class StationSelectPage extends BaseCRGTPage<StationSelectView, StationSelectPresenter> implements StationSelectView {

    /**
     * These values double as the StationEvent.from tag read by StationQueryPage.onStationEvent and
     * as the selector for the page title.
     */
    public static final int START_FROM_START_STATION = 1;
    public static final int START_FROM_END_STATION = 2;

    public SearchAndIndexSelectionView mSelectionView;

    /**
     * Stays -1 when the extra is missing; the title is then empty and the posted StationEvent
     * matches neither constant.
     */
    public int from;
    public LoadingAndRetryView mRetryView;

    public static boolean showHistory = true;

    public static void startActivity(Context context, int from, boolean showHistory) {
        if (context == null) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.withInt("from", from);
        builder.withBoolean("history", showHistory);
        CRGTRouter.to(context,"trip/StationSelectPage",builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from = getIntent().getIntExtra("from", -1);
        showHistory = getIntent().getBooleanExtra("historyStation", true);
        setContentView(R.layout.page_select_station);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mSelectionView = (SearchAndIndexSelectionView) findViewById(R.id.view_search_and_selection);


        mRetryView = (LoadingAndRetryView) findViewById(R.id.view_loading_and_retry);
        // A retry repeats the load passing true, while the first load below passes false.
        mRetryView.setRetryListener(
                () -> {
                    presenter.loadAllStation(true);
                }
        );
        presenter.loadAllStation(false);

    }

    @NonNull
    @Override
    public StationSelectPresenter createPresenter() {
        return new StationSelectPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showLoadFail() {
        mRetryView.setVisibility(View.VISIBLE);
        mRetryView.showErrorAndRetry(R.string.load_all_station_fail);
    }

    @Override
    public void showLoading() {
        mRetryView.setVisibility(View.VISIBLE);
        mRetryView.showLoading();
    }


    @Override
    public void setStations(StationListBuilder builder) {
        // The loading or error overlay is removed before the list is revealed and filled.
        hideLoadingAndErrorLayout();
        mSelectionView.setVisibility(View.VISIBLE);

        mSelectionView.setData(builder);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void selectStation(String name, String code) {
        CRGTLog.d("selectStation", "name:" + name + "-------" + "cityCode:" + code);
        // The event is posted before finish() so the page that opened the picker can update its
        // field.
        EventBus.getDefault().post(new StationEvent(from, name));
        Intent intent = new Intent();
        intent.putExtra("stationName", name);
        intent.putExtra("stationCode", code);
        // The name is saved to CommonUseStore unless the "history" extra is false; a missing extra
        // defaults to saving.
        if (getIntent() != null && getIntent().getBooleanExtra("history", true)) {
            CommonUseStore.getInstance().insert(name);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public String getPageTitle() {
        String pageTitle = "";
            // Any value other than the two constants leaves the title as an empty string.
            switch (from) {
                case START_FROM_START_STATION:
                    pageTitle = getString(R.string.select_start_station);
                    break;
                case START_FROM_END_STATION:
                    pageTitle = getString(R.string.select_end_station);
                    break;
            }

        return pageTitle;
    }

}
