/*
 * Car-sharing variant of the big-screen station picker: it swaps in its own station adapter and
 * presenter. A pick is returned to the caller through the launching intent. createPresenter
 * delegates to createCarPresenter, so getPresenter() yields a ShareCarStationPresenter, which the
 * cast in onStationSelected depends on.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telsalia.router.RouterPath;

import unnamed.BasePresenter;
import unnamed.ShareCarStationAdapter;
import unnamed.ShareCarStationPresenter;
import unnamed.StationAdapter;
import unnamed.StationHistoryManager;
import unnamed.StationSelectPresenter;

@RouterPath
public class ShareCarStationSelectPage extends BigScreenStationSelectPage {


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return createCarPresenter();
    }

    @Override
    protected StationAdapter createStationAdapter() {
        return new ShareCarStationAdapter(this);
    }

    @NonNull
    @Override
    public StationSelectPresenter createCarPresenter() {
        return new ShareCarStationPresenter();
    }

    @Override
    public void onStationSelected(String name, String code) {
        // Picks with an empty name or code are ignored and the page stays open. Otherwise the
        // station is saved to history and the presenter's match for the name goes back under
        // "station" with result code 0.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
            StationHistoryManager.getInstance().saveStation(name, code);
            Intent data = getIntent();
            data.putExtra("station", ((ShareCarStationPresenter) getPresenter()).findStation(name));
            setResult(0, data);
            finish();
        }
    }
}
