/*
 * Hosts the car service pages in a BaseViewPager under a TabLayout. The taxi page always comes
 * first and the bus-subway page last, with the carpool bus and shared car pages in between only
 * when NewConfigDao enables them. onCreate reads the route estimate and query extras, then
 * initView builds the fragments, registers one page creator per tab and titles the tabs in the
 * same order, and finally onCreate picks the starting tab from the "tab" extra. Back presses and
 * activity results go to the fragment currently shown. The taxi page drives the title bar and the
 * loading overlay through the inner CarPageStatusCtrl.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.RNFragment;
import com.telsalia.android.web.browser.internal.view.CordovaFragment;
import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.carservice.fg.mvp.CarBaseFragment;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.view.BaseViewPager;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.view.CarPagerAdapter;
import com.telsalia.ilife.plugin.trip.carservice.rn.RNConst;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragment;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.util.DensityUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.android.material.tabs.TabLayout;
import com.obvidor.ui.view.CommonLoadView;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtil2;

/**
 * 网约车、拼车巴士、共享汽车、公交的页面宿主，通过viewpager实现，有导航和跳转的能力
 */
@RouterPath(path = "netcar/estimate") // also netcar/index and netcar/detail (Roster$$ftsharedcar)
public class CarMainPage extends BaseLitheActivity implements View.OnClickListener, DefaultHardwareBackBtnHandler {
    /**
     * Upper bound for MODE_FIXED in setTabStyle; initView builds at most four tabs, so the fixed
     * style is the one taken here.
     */
    public static final int TAB_COUNT_FIXED = 4;   //tab数量不超过4时使用固定tab样式

    /**
     * Intent extra naming the starting tab; onCreate acts on an empty value, "rentcar" and
     * "sharebus", and ignores any other value.
     */
    public static final String TAB = "tab";
    /**
     * Intent extra that onCreate stores in mQueryParams; initFragment then passes it to the
     * ShareBus RNFragment as an initial property under this same key.
     */
    public static final String CARPOOL_BUS_QUERY_PARAM = "query";

    public BaseViewPager mViewPager;
    public View mTitleBar;
    public TabLayout mTabLayout;
    public CommonLoadView loadingLayout;
    public CarPagerAdapter mPagerAdapter;
    /**
     * Tab titles in page order, used to set each tab's custom view; built in initView and cleared
     * in onDestroy.
     */
    public List<String> mTabList;

    public Fragment mRentRNFragment;
    /**
     * Carpool bus has two prebuilt fragments, and its page creator returns one of them depending
     * on the current location.
     */
    public CordovaFragment mCarpoolBusCordovaFragment;
    public Fragment mCarpoolBusRNFragment;
    public Fragment mBusSubwayRNFragment;
    public TaxiMainFragment mTaxiMainFragment;
    /**
     * Created without a URL in initFragment; the shared car page creator loads its URL only after
     * a location fix arrives.
     */
    public CordovaFragment mShareCarCordovaFragment;

    /**
     * Non-null only when the launching intent carried a destination latitude; it is handed to the
     * taxi page as its arguments.
     */
    public EstimateRouteModel mEstimateRouteModel;
    /**
     * Text of the selected tab, exposed to the taxi page through CarPageStatusCtrl; it stays null
     * if onCreate matched no starting tab and no tab has been selected yet.
     */
    public String mCurrentTabText;
    public String mQueryParams; // 拼车巴士入参

    public static final String EVENT_CARHAILING_TAB = "initCarhailingTab";
    /**
     * Leaves 40dp of margin on each side of the screen; e.g. if dp2px(40) yields 120 on a
     * 1080-pixel-wide screen, the tab row gets 1080 - 240 = 840 pixels.
     */
    private int getMaxTabLayoutWidth() {

        return ScreenUtil2.screenWidth - UIUtil.dp2px(40) * 2;
    }

    /**
     * Callback of React's DefaultHardwareBackBtnHandler for when the React content does not handle
     * back; it calls the base handling directly, skipping this class's onBackPressed so the
     * current fragment is not asked a second time.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only to the page now shown, and only while that fragment is added to the
        // activity.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // A CarBaseFragment gets the first chance; if it returns true the press is consumed,
        // otherwise the activity's default back handling runs.
        if (fragment instanceof CarBaseFragment && ((CarBaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private Fragment getCurrentFragment() {
        // Requires initView to have run, since mPagerAdapter is null before it.
        return mPagerAdapter.getCurrentFragment();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_car_main_back) {
            onBackPressed();
        } else if (id == R.id.img_user_info) {
            // Routes to the fixed CarhailingCommon myTrip URI with no parameters.
            CRGTRouter.to(this, "crgt://ccrgt.com/common/rn/CarhailingCommon/pages/myTrip/index", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_car_main);
        // The estimate model and the query params must be read before initView, because the taxi
        // page creator reads mEstimateRouteModel and initFragment puts mQueryParams into the
        // carpool bus properties.
        initEstimateModel();
        String tab = null;
        if (getIntent() != null) {
            tab = getIntent().getStringExtra(TAB);
            mQueryParams = getIntent().getStringExtra(CARPOOL_BUS_QUERY_PARAM);
        }
        initView();
        // The selection listener is only registered at the end of initView, so for the default
        // first tab the selected style and mCurrentTabText are applied here directly.
        if (TextUtils.isEmpty(tab)) {
            mViewPager.setCurrentItem(0);
            if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
                TabLayout.Tab tabItem = mTabLayout.getTabAt(0);
                setSelectTab(tabItem, true);
                mCurrentTabText = tabItem.getText().toString();
            }
            // Index 1 is the carpool bus tab whenever it is enabled; its red dot appears only if
            // needShowDot allows it.
            if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
                showTabDotViaIndex(1);
            }
            // The taxi_main_fragment_ad_request flag is set to true only when the page opens on,
            // or switches to, the rent car tab.
            SettingStore.putBoolean("taxi_main_fragment_ad_request", false);
        } else if ("rentcar".equals(tab)) {
            // Moves to page index 1 and records "租车" as the current tab text instead of reading it
            // from the tab.
            mViewPager.setCurrentItem(1);
            if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
                showTabDotViaIndex(1);
            }
            SettingStore.putBoolean("taxi_main_fragment_ad_request", true);
            mCurrentTabText = "租车";
        } else if (NewConfigDao.getInstance().isCarpoolBusEnable() && "sharebus".equals(tab)) {
            mViewPager.setCurrentItem(1);
            SettingStore.putBoolean("taxi_main_fragment_ad_request", false);
            mCurrentTabText = "拼车巴士";
        }
        // Reported on every creation; onNewIntent reports again for intents delivered to an
        // existing instance.
        reportShortcutEvent(getIntent());
    }

    public void initEstimateModel() {
        // Only the destination latitude extra decides whether a model is built; any missing
        // coordinate then defaults to 0 and any missing string to null.
        if (getIntent().hasExtra(EstimateRouteModel.KEY_TO_LAT)) {
            mEstimateRouteModel = new EstimateRouteModel();
            mEstimateRouteModel.cityCode = getIntent().getStringExtra(EstimateRouteModel.KEY_CITY_CODE);
            mEstimateRouteModel.fromLat = getIntent().getDoubleExtra(EstimateRouteModel.KEY_FROM_LAT, 0d);
            mEstimateRouteModel.fromLng = getIntent().getDoubleExtra(EstimateRouteModel.KEY_FROM_LNG, 0d);
            mEstimateRouteModel.toLat = getIntent().getDoubleExtra(EstimateRouteModel.KEY_TO_LAT, 0d);
            mEstimateRouteModel.toLng = getIntent().getDoubleExtra(EstimateRouteModel.KEY_TO_LNG, 0d);
            mEstimateRouteModel.fromName = getIntent().getStringExtra(EstimateRouteModel.KEY_FROM_NAME);
            mEstimateRouteModel.toName = getIntent().getStringExtra(EstimateRouteModel.KEY_TO_NAME);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CarPageStatusCtrl is an inner class that holds this activity, so it is detached from the
        // taxi fragment when the activity is destroyed.
        if (mTaxiMainFragment != null) {
            mTaxiMainFragment.setPageStatusCtrl(null);
        }
        if (mTabList != null) {
            mTabList.clear();
        }
        mPagerAdapter.clear();
    }

    public void initView() {
        mTitleBar = findViewById(R.id.ll_title_bar);
        findViewById(R.id.iv_car_main_back).setOnClickListener(this);
        mTabLayout = findViewById(R.id.tl_car_main_tabs);
        mViewPager = findViewById(R.id.vp_car_main_pager);
        mPagerAdapter = new CarPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setScroll(false);
        // The fragments must exist before the creators below run, because three of the four
        // creators return these prebuilt instances rather than making new ones.
        initFragment();
        // 网约车
        mPagerAdapter.addPageCreater(getString(R.string.taxi_car_tab), () -> {
            // The taxi page is built fresh on each call and wired to a new CarPageStatusCtrl; the
            // route estimate, if there is one, goes in under key_router_estimate.
            mTaxiMainFragment = new TaxiMainFragment();
            mTaxiMainFragment.setPageStatusCtrl(new CarPageStatusCtrl());
            if (mEstimateRouteModel != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_router_estimate", mEstimateRouteModel);
                mTaxiMainFragment.setArguments(bundle);
            }
            return mTaxiMainFragment;
        });
        if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
            // 拼车巴士
            mPagerAdapter.addPageCreater(getString(R.string.taxi_carpool_bus_tab), () -> {
                LocationManager instance = LocationManager.getInstance();
                LocationInfo locationInfo = instance.getLocationInfo();
                // Picks the CordovaFragment when the last known city code starts with "110" or the
                // city name starts with "北京"; a null location or any other place gets the ShareBus
                // RNFragment.
                if (locationInfo != null && (!TextUtils.isEmpty(locationInfo.getCityCode()) && locationInfo.getCityCode().startsWith("110")
                        || !TextUtils.isEmpty(locationInfo.getCity()) && locationInfo.getCity().startsWith("北京"))) {
                    return mCarpoolBusCordovaFragment;
                }
                return mCarpoolBusRNFragment;
            });
        }
        if (NewConfigDao.getInstance().isTaxiSharedEnable()) {
            // 共享汽车
            mPagerAdapter.addPageCreater(getString(R.string.taxi_shared_tab), () -> {
                // A location request starts each time this creator runs, and the fragment is
                // returned at once. Its URL, which carries the city code, loads only on success; a
                // failure or a null result leaves it unloaded by this code.
                LocationManager.getInstance().startLocation(this, true, new LocationManager.ILocationListener() {
                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        if (locationInfo == null) return;
                        String url = UrlStatic.URL_SHARE_CAR + "#/?cityCode=" + locationInfo.getCityCode();
                        mShareCarCordovaFragment.loadUrl(url);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                    }

                    @Override
                    public void onPermissionStart() {
                    }
                });
                return mShareCarCordovaFragment;
            });
        }
        // Always the last page, after any optional ones.
        mPagerAdapter.addPageCreater(getString(R.string.taxi_bus_subway), () -> mBusSubwayRNFragment);

        mPagerAdapter.notifyDataSetChanged();
        mTabLayout.setupWithViewPager(mViewPager);

        // Titles must be added in the same order and under the same flags as the page creators
        // above, because setTabTitle pairs them by index.
        mTabList = new ArrayList<>();
        mTabList.add(getString(R.string.taxi_car_tab));
        if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
            mTabList.add(getString(R.string.taxi_carpool_bus_tab));
        }
        if (NewConfigDao.getInstance().isTaxiSharedEnable()) {
            mTabList.add(getString(R.string.taxi_shared_tab));
        }
        mTabList.add(getString(R.string.taxi_bus_subway));
        int index = 0;
        for (String str : mTabList) {
            setTabTitle(index, str);
            index++;
        }
        // mTabList holds two to four titles here, so setTabStyle picks MODE_FIXED.
        setTabStyle(mTabList.size());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A dot is marked as seen only at position 1 with carpool enabled, which is the
                // carpool bus tab, and only when that dot was due.
                if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
                    if (!TextUtils.isEmpty(tab.getText())) {
                        if (needShowDot(tab.getText().toString()) && tab.getPosition() == 1) {
                            markShowDot(tab.getText().toString());
                        }
                    }
                }

                mCurrentTabText = tab.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString(TAB, "rentcar");
                // Only the rent-car tab sets the taxi ad flag and emits EVENT_CARHAILING_TAB with
                // tab "rentcar".
                if ("租车".equals(mCurrentTabText)) {
                    SettingStore.putBoolean("taxi_main_fragment_ad_request", true);
                    HybridEvent.emit(EVENT_CARHAILING_TAB, bundle);
                    EventCenter.getInstance().reportEvent("1007");   // 租车Tab上报事件
                }
                // Selecting a tab also hides its red dot through setSelectTab.
                setSelectTab(tab, true);
                reportTabTypeEvent(mCurrentTabText);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setSelectTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 个人中心
        findViewById(R.id.img_user_info).setOnClickListener(this);
        loadingLayout = findViewById(R.id.rl_loading_view);
        // Returning true consumes every touch, so content beneath the loading view cannot be
        // tapped while it is on screen.
        loadingLayout.setOnTouchListener((v, event) -> true);

        // The limit equals the page count, so with four pages every page stays within the retained
        // range and is not destroyed by switching tabs.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
    }


    private void setTabTitle(int index, String str) {
        // Skips indexes beyond the adapter's pages. It installs layout_tab_title_view, whose
        // tv_tab_title and iv_tab_dot views are later looked up by setSelectTab and setShowDot, so
        // each tab they touch must pass through here first.
        if (mPagerAdapter == null || mPagerAdapter.getCount() <= index) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        tab.setCustomView(R.layout.layout_tab_title_view);
        TextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle.setText(str);
    }

    public void setTabStyle(int tabCount) {
        // E.g. 3 tabs are at or under TAB_COUNT_FIXED and fill the row evenly; 5 tabs would switch
        // to scrolling.
        if (tabCount <= TAB_COUNT_FIXED) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // 设置tab行整体宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        // The cast requires the TabLayout's parent to be a LinearLayout; the width is set
        // whichever mode was chosen.
        if (layoutParams != null) {
            layoutParams.width = getMaxTabLayoutWidth();
            mTabLayout.setLayoutParams(layoutParams);
        }
    }

    private void setSelectTab(TabLayout.Tab tab, boolean isSelect) {
        // Requires the custom view installed by setTabTitle.
        TextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        if (isSelect) {
            tabTitle.setTextColor(getResources().getColor(R.color.c_FF266EFF));
            tabTitle.getPaint().setFakeBoldText(true);
            // A selected tab never shows its dot.
            setShowDot(tab, false);
        } else {
            tabTitle.setTextColor(getResources().getColor(R.color.c_FF646566));
            tabTitle.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Given to each new TaxiMainFragment so the taxi page can hide the title bar, drive the
     * loading overlay, measure the title bar and read the current tab text.
     */
    public class CarPageStatusCtrl implements PageStatusCtrl {
        @Override
        public void setTabsVisibility(int visibility) {
            mTitleBar.setVisibility(visibility);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            // Only VISIBLE gives a 40dp top margin; INVISIBLE and GONE both give 0.
            layoutParams.topMargin = visibility == View.VISIBLE ? DensityUtil.dip2px(mViewPager.getContext(), 40) : 0;
        }

        @Override
        public void startLoading() {
            CarMainPage.this.showLoading();
        }

        @Override
        public void stopLoading() {
            CarMainPage.this.stopLoading();
        }

        @Override
        public int getTitleBarHeight() {
            if (mTitleBar != null && mTitleBar.getVisibility() == View.VISIBLE) {
                // Measuring with UNSPECIFIED gives the bar's natural height even before layout; a
                // null or non-visible bar reports 0.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mTitleBar.measure(spec, spec);
                return mTitleBar.getMeasuredHeight();
            }
            return 0;
        }

        @Override
        public String getCurrentTabText() {
            return mCurrentTabText;
        }
    }

    private void reportTabTypeEvent(String mCurrentTabText) {
        // Tab texts are compared with fixed literals, and a text matching none of them reports
        // nothing.
        if ("打车".equals(mCurrentTabText)) {
            ReportUtil.report("570011", "TYPE", "netcar");
        } else if ("租车".equals(mCurrentTabText)) {
            ReportUtil.report("570011", "TYPE", "rentcar");
        } else if ("拼车巴士".equals(mCurrentTabText)) {
            ReportUtil.report("570011", "TYPE", "sharebus");
        } else if ("共享汽车".equals(mCurrentTabText)) {
            ReportUtil.report("570011", "TYPE", "sharedcar");
        } else if ("公交".equals(mCurrentTabText)) {
            ReportUtil.report("570011", "TYPE", "bussubway");
        }
    }

    private void setShowDot(TabLayout.Tab tab, boolean isShow) {
        ImageView imgDot = tab.getCustomView().findViewById(R.id.iv_tab_dot);
        if (isShow) {
            imgDot.setVisibility(View.VISIBLE);
        } else {
            imgDot.setVisibility(View.GONE);
        }
    }

    private void showTabDotViaIndex(int index) {
        if (mPagerAdapter == null || mPagerAdapter.getCount() <= index) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (needShowDot(tab.getText().toString())) {
            setShowDot(tab, true);
        }

    }

    private boolean needShowDot(String tabText) {
        // One timestamp per tab text, because the text is appended to the key; a missing value
        // reads as 0 and means the dot has never been marked.
        long lastPopTi = SettingStore.getLong("taxi_red_dot_pop_timestamp" + tabText, 0);
        if (lastPopTi <= 0) {
            return true;
        }
        // E.g. if intervalDays returns 3 the dot shows again, and if it returns 1 the dot stays
        // hidden.
        long betweenTime = DateUtils.intervalDays(lastPopTi, System.currentTimeMillis());
        return betweenTime >= 2 ? true : false;
    }

    private void markShowDot(String tabText) {
        // Stores the current time, so needShowDot keeps this tab's dot hidden until the interval
        // reaches 2.
        SettingStore.putLong("taxi_red_dot_pop_timestamp" + tabText, System.currentTimeMillis());
    }

    private void initFragment() {
        LoadConfig rentConfig = new LoadConfig();
        rentConfig.setModuleName(RNConst.MODULE_RENT_CAR);
        mRentRNFragment = RNFragment.launch(rentConfig);

        if (NewConfigDao.getInstance().isCarpoolBusEnable()) {
            // Both carpool bus fragments are built up front so the page creator can choose between
            // them by location.
            LaunchData launchData = new LaunchData();
            launchData.setUrl(CRGTHttpApi.URL_CUSTOMBUS);
            mCarpoolBusCordovaFragment = WebBrowserModule.getInstance().getFragment(launchData);

            Bundle bundle = new Bundle();
            bundle.putString(CARPOOL_BUS_QUERY_PARAM, mQueryParams);
            LoadConfig carpoolBusConfig = new LoadConfig();
            carpoolBusConfig.setModuleName("ShareBus");
            carpoolBusConfig.setInitialProperties(bundle);
            mCarpoolBusRNFragment = RNFragment.launch(carpoolBusConfig);
        }

        if (NewConfigDao.getInstance().isTaxiSharedEnable()) {
            LaunchData carShareLaunchData = new LaunchData();
            // No URL is set here; the shared car page creator loads one after locating.
            mShareCarCordovaFragment = WebBrowserModule.getInstance().getFragment(carShareLaunchData);
        }

        LoadConfig carBusSubwayConfig = new LoadConfig();
        carBusSubwayConfig.setModuleName("BusSubway");
        mBusSubwayRNFragment = RNFragment.launch(carBusSubwayConfig);
    }

    private void showLoading() {
        // Posted with runOnUiThread, so the overlay is changed on the UI thread whichever thread
        // calls this.
        runOnUiThread(() -> {
            loadingLayout.startLoading();
        });
    }

    private void stopLoading() {
        if (loadingLayout != null) {
            runOnUiThread(() -> {
                loadingLayout.stopLoading();
            });
        }
    }

    private void reportShortcutEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String source = intent.getStringExtra("source");
        // Only intents whose source extra equals "from_taxi_shortcut" are reported.
        if ("from_taxi_shortcut".equals(source)) {
            ReportUtil.report("c_click_business_43");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reportShortcutEvent(intent);
    }
}
