/*
 * Hosts two query fragments, train number and station, in a ViewPager with a sliding tab strip.
 * The page_type value, read from the "EXTRA" bundle or else from the intent's own extras, chooses
 * between time-table and add-trip titles. That value, together with JUMPTOVIEWURI and bundle_data,
 * is copied into each fragment's arguments by VPAdapter. The activity registers with EventBus in
 * onCreate, closes itself on an AddTripEvent and unregisters in onDestroy. On each page change it
 * reports an event and calls onHiddenChanged on the cached fragments, passing false to the shown
 * one and true to the other.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.eventbus.AddTripEvent;
import com.telsalia.ilife.plugin.trip.view.SlidingTabLayoutV2;
import com.telsalia.ilife.view.FixFragmentStatePagerAdapter;
import com.telsalia.router.RouterPath;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterPath(path = "trip/traintime")
public class TripMainPage extends BaseLitheActivity implements View.OnClickListener {

    public ViewPager mViewPager;
    public SlidingTabLayoutV2 mSlidingTabLayout;
    public VPAdapter mViewPagerAdapter;
    /**
     * Default mode, kept unless the intent supplies a non-empty page_type.
     */
    public String mPageType = "add_trip";

    /**
     * Index of the most recently selected tab, updated in onPageSelected.
     */
    public int mPosition;
    public String mResultToViewId;
    public Bundle mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_add_trip);
        setStatusBarStyle((ViewGroup) findViewById(R.id.actionbar_padding_viewgroup), true);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras may arrive nested under "EXTRA" or directly on the intent, and the nested
            // bundle takes precedence.
            Bundle trainTimeExtra = intent.getBundleExtra("EXTRA");
            if (trainTimeExtra == null) {
                trainTimeExtra = intent.getExtras();
            }
            if (trainTimeExtra != null) {
                String pageType = trainTimeExtra.getString("page_type");
                if (pageType != null && !TextUtils.isEmpty(pageType)) {
                    mPageType = pageType;
                }
                // Time-table mode also renames the title bar and reports an open event; the
                // adapter later uses the same mode to pick tab titles.
                if ("time_table".equals(pageType)) {
                    TextView titleView = findViewById(R.id.tv_ac_title);
                    titleView.setText(R.string.trip_time_table);
                    ReportStartService.reportEvent("p_open_service_48");
                }

            }
            mResultToViewId = intent.getStringExtra("JUMPTOVIEWURI");
            mData = intent.getBundleExtra("bundle_data");
        }
        // ADJUST_NOTHING stops the layout from resizing when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        EventBus.getDefault().register(this);
        TextView mActionBarTitle = findViewById(R.id.tv_ac_title);
        mActionBarTitle.getPaint().setFakeBoldText(true);
        mViewPager = findViewById(R.id.viewpager);
        mSlidingTabLayout = findViewById(R.id.slidingtablayout);
        // Must follow the intent parsing above, since the adapter constructor reads mPageType and
        // getItem reads mResultToViewId and mData.
        mViewPagerAdapter = new VPAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        findViewById(R.id.img_back).setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                switch (position) {
                    case 0:
                        ReportStartService.reportEvent("510005", 500000);
                        // A slot stays null until getItem has built that fragment, hence the null
                        // checks before notifying.
                        Fragment fgNum = mViewPagerAdapter.getPages()[0];
                        if (fgNum != null) {
                            fgNum.onHiddenChanged(false);
                        }
                        Fragment fgStation = mViewPagerAdapter.getPages()[1];
                        if (fgStation != null) {
                            fgStation.onHiddenChanged(true);
                        }


                        break;
                    case 1:
                        ReportStartService.reportEvent("510006", 500000);
                        fgNum = mViewPagerAdapter.getPages()[0];
                        if (fgNum != null) {
                            fgNum.onHiddenChanged(true);
                        }
                        fgStation = mViewPagerAdapter.getPages()[1];
                        if (fgStation != null) {
                            fgStation.onHiddenChanged(false);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Delivered on the main thread; any AddTripEvent posted while this page is registered closes
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTripEvent(AddTripEvent event) {
        finish();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getStatusBarStyle() {
        return 2;
    }

    public class VPAdapter extends FixFragmentStatePagerAdapter {
        /**
         * Caches the fragments built by getItem, indexed by tab position, so onPageSelected can
         * reach them through getPages.
         */
        public Fragment[] pages = new Fragment[2];
        public String[] titles;

        public VPAdapter(FragmentManager fm) {
            super(fm);
            if (mPageType.equals("time_table")) {
                titles = new String[]{getString(R.string.time_table_number),
                        getString(R.string.time_table_station)};

            } else {
                titles = new String[]{getString(R.string.add_trip_number),
                        getString(R.string.add_trip_station)};
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance when present, so repeated calls do not create new
            // fragments; only positions 0 and 1 are built, matching getCount.
            Fragment page = pages[position];
            if (page != null) {
                return page;
            }
            // Both fragments receive the same mode, jump target and data bundle.
            Bundle bundle = new Bundle();
            bundle.putSerializable("pagetype", mPageType);
            bundle.putString("JUMPTOVIEWURI", mResultToViewId);
            bundle.putBundle("data", mData);
            switch (position) {
                case 0:
                    page = new TrainNumberQueryPage();
                    page.setArguments(bundle);
                    pages[0] = page;
                    break;

                case 1:
                    page = new StationQueryPage();
                    page.setArguments(bundle);
                    pages[1] = page;
                    break;

                default:
                    break;
            }
            return pages[position];

        }

        @Override
        @Nullable
        public CharSequence getPageTitle(final int position) {
            // Positions outside the titles array yield an empty title instead of throwing.
            if (position >= 0 && position < titles.length) {
                return titles[position];
            }
            return "";
        }

        public Fragment[] getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
