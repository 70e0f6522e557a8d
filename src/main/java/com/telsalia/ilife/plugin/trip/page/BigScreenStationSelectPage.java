/*
 * A station picker that first loads every station through the presenter, then shows them in a
 * RecyclerView with pinned letter headers and a side letter index bar. The presenter reports the
 * load through loadAllStations with a status code, which switches between loading,
 * error-with-retry and a filled list. Typing in the search box swaps the list for presenter search
 * results, and clearing it puts mAllStations back. Picking a station stores it in the common-use
 * store, routes to the big-screen page with its code and name, and closes this page.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.BigScreenStationListAdapter;
import com.telsalia.ilife.plugin.trip.entity.BigScreenStationEntity;
import com.telsalia.ilife.plugin.trip.mvppresenter.BigScreenStationPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.BigScreenStationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseStore;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.ilife.plugin.trip.util.KeyBoardUtils;
import com.telsalia.ilife.plugin.trip.view.indexlist.PinnedHeaderDecoration;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.List;
import java.util.Map;

import uilib.cityselect.indexlist.IndexBar;

@RouterPath(path = "trip/BigScreenStationSelectPage")
public class BigScreenStationSelectPage extends
        BaseCRGTPage<BigScreenStationSelectView, BigScreenStationPresenter>
        implements BigScreenStationSelectView, IndexBar.OnIndexChangedListener, TextWatcher {

    @Override
    public String getPageTitle() {
        return getString(R.string.select_station);
    }

    /**
     * Called once from onCreate; the returned adapter is then given this page as its view before
     * any data is set.
     */
    public BigScreenStationListAdapter createAdapter() {
        return new BigScreenStationListAdapter(this);
    }

    public IndexBar mSideIndexBar;
    public TextView mCharText;
    public RecyclerView mStationRecyclerView;
    public BigScreenStationListAdapter mStationListAdapter;
    /**
     * Full list from the last successful load; afterTextChanged hands it back to the adapter
     * whenever the search box becomes empty, so it is null until a status 0 load with data has
     * arrived.
     */
    public List<BigScreenStationEntity> mAllStations;
    public EditText mInputEdt;
    public TextView mNothingText;

    /**
     * 隐藏软键盘
     */
    private void hideKeybord() {
        KeyBoardUtils.closeKeybord(mInputEdt, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_bigscreen_station);
        mSideIndexBar = (IndexBar) findViewById(R.id.sideindexbar);
        mCharText = (TextView) findViewById(R.id.text_char);
        mStationRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_big_screen);
        mInputEdt = (EditText) findViewById(R.id.edt_train_number);
        mNothingText = (TextView) findViewById(R.id.text_nothing);
        // The page is its own TextWatcher; only afterTextChanged does any work.
        mInputEdt.addTextChangedListener(this);
        mSideIndexBar.setTextSize(9);
        // 20dp is converted to pixels for the screen density, so the letters keep the same
        // physical spacing on every device.
        mSideIndexBar.setItemHeight(DensityUtils.dp2px(this, 20.0F));
        mSideIndexBar.setTextColor(getResources().getColor(R.color.C_FF266EFF));
        mSideIndexBar.setIndexChangedListener(this);
        // 字母放大
        mSideIndexBar.setOverlayTextView(mCharText);
        // 加载列表数据并设置到RecylerView中
        mStationListAdapter = createAdapter();
        // Gives the adapter this page as its BigScreenStationSelectView so it can call back into
        // the page.
        mStationListAdapter.setStationSelectView(this);
        mStationRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 为RecylerView添加头部
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Rows of adapter view type 1 or 6 become sticky headers; both creators return true, so
        // every row of those types is pinned.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        decoration.registerTypePinnedHeader(6, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mStationRecyclerView.addItemDecoration(decoration);

        // Any touch on the list closes the keyboard; returning false leaves the touch unconsumed,
        // so scrolling and item clicks still work.
        mStationRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeybord();
                return false;
            }
        });
        mStationRecyclerView.setAdapter(mStationListAdapter);
        // 加载所有的车站信息
        presenter.loadAllStation(this);
    }

    @Override
    public void loadAllStations(int status, List<BigScreenStationEntity> stations, Map<String, Integer> indexPosMap, List<String> indexs) {
        // Status -10 shows loading, -11 shows the retry error, 0 carries data; any other value
        // changes nothing on screen.
        if (status == -10) {
            showLoading();
        } else if (status == -11) {
            showErrorAndRetry(R.string.load_all_station_fail);
        } else if (status == 0) {
            // A status 0 with a null or empty station list or index map counts as a failure, so
            // the adapter never gets an empty list or map here.
            if (stations == null || indexPosMap == null || stations.size() <= 0 || indexPosMap.size() <= 0) {
                showErrorAndRetry(R.string.load_all_station_fail);
            } else {
                hideLoadingAndErrorLayout();
                mAllStations = stations;
                mStationListAdapter.setIndexMap(indexPosMap);
                // With null or empty letters the index bar keeps whatever letters it already had.
                if (indexs != null && indexs.size() > 0) {
                    mSideIndexBar.updateIndex(indexs);
                }
                mStationListAdapter.setDatas(mAllStations);
            }
        }
    }

    @Override
    public void onCLearSearchHistory(List<BigScreenStationEntity> stations) {
        // The adapter is null only if this runs before onCreate has created it.
        if (mStationListAdapter != null) {
            mStationListAdapter.setDatas(stations);
        }
    }

    @Override
    public void onIndexChanged(String s, int position) {
        hideKeybord();
        //该字母首次出现的位置
        int posintion = mStationListAdapter.getLetterPosition(s);
        // -1 means no row starts with that letter; otherwise the first row of that letter is
        // scrolled to the very top, offset 0.
        if (posintion != -1) {
            ((LinearLayoutManager) mStationRecyclerView.getLayoutManager()).scrollToPositionWithOffset(posintion, 0);
        }
    }

    @Override
    public void retry() {
        // Reloads exactly as onCreate does, so the -10/-11/0 status path in loadAllStations runs
        // again.
        presenter.loadAllStation(this);
    }

    @Override
    public void selectStation(String stationName, String stationCode) {
        // An empty code returns early, so nothing is stored, no navigation happens and the page
        // stays open.
        if (TextUtils.isEmpty(stationCode)) {
            return;
        }
        BigScreenCommonUseStore.getInstance().insert(stationName, stationCode);
        ParamBuilder builder = new ParamBuilder();
        builder.withString("station_code", stationCode);
        builder.withString("station_name", stationName);
        builder.withString("current_type", "D");
        CRGTRouter.to(this, "trip/bigscreen", builder);
        // Finishing means going back from the big-screen page skips this picker.
        finish();
    }

    @Override
    public void clearSearchHistory() {
        // Sends the adapter's current list to the presenter; onCLearSearchHistory is the callback
        // that replaces the adapter data with the list it receives.
        presenter.clearSearchHistory(mStationListAdapter.getDatas());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // An empty keyword, for example after deleting the last character, restores the full list,
        // the index bar and the list view.
        if (TextUtils.isEmpty(keyword)) {
            mNothingText.setVisibility(View.INVISIBLE);
            mSideIndexBar.setVisibility(View.VISIBLE);
            mStationRecyclerView.setVisibility(View.VISIBLE);
            mStationListAdapter.setDatas(mAllStations);
        } else {
            List<BigScreenStationEntity> resultList = presenter.searchStationForResult(keyword);
            // The index bar is hidden for any non-empty keyword, matches or not.
            mSideIndexBar.setVisibility(View.INVISIBLE);
            if (resultList.size() > 0) {
                mStationRecyclerView.setVisibility(View.VISIBLE);
                mNothingText.setVisibility(View.INVISIBLE);
                mStationListAdapter.setDatas(resultList);
            } else {
                // With no match the adapter keeps its previous rows, but the list is hidden and
                // the "nothing" text shows instead.
                mStationRecyclerView.setVisibility(View.INVISIBLE);
                mNothingText.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public BigScreenStationPresenter createPresenter() {
        return new BigScreenStationPresenter();
    }
}
