/*
 * Runs the app's main four-tab screen: a bottom tab bar over a view pager whose pages come from
 * the static viewHandler list. onCreate builds tabs and pager in initView, then registers for
 * event-bus strings, Wi-Fi state, network changes and a new-trip broadcast, and schedules delayed
 * startup work; onDestroy undoes those registrations. Every tab change goes through switchTab,
 * which records the shown page in mOpenViewIndex and forwards select, hide and resume calls to
 * lazy tab fragments. Index 1 (shop) is never selected in the pager; asking for it shows home and
 * opens a web page instead. Intent extras can pick a tab or forward to another route through
 * targetUrl.
 */
package com.telsalia.ilife.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telsalia.android.location.LocationModule;
import com.telsalia.android.recreation.AutoJumpRecreationUtil;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.android.web.browser.container.WebBrowserFragment;
import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.android.wifi.CrgtWifiManager;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.android.wifi.WifiStateMonitor;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.crash.utils.MemoryPhotoUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.config.flatter.ShopUrlFlatter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabFragment;
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabLazyFragment;
import com.telsalia.ilife.framework.safety.ZenbeDex;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.geek.GeekSdkConfig;
import com.telsalia.ilife.mpass.plugin.InfoApiPlugin;
import com.telsalia.ilife.plugin.sessionmanager.fg.main.pager.WiFiBaseViewPager;
import com.telsalia.ilife.plugin.sessionmanager.fg.main.tab.SessionMainTabItem;
import com.telsalia.ilife.plugin.sessionmanager.fg.main.tab.SessionMainTabView;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.MeFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.trip.triptab.HomeTripPage;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.view.FixLazyFragmentStatePagerAdapter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.obvidor.util.DisplayUtil;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.turingmm.sdk.TuringService;
import com.tencent.wifimanager.R;
import com.pelmelix.common.storage.AuthMMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the same route string that handlerJump ignores as a targetUrl, so a jump naming
 * this screen never routes back to itself.
 */
@RouterPath(path = "main/MainPageView")
public class MainPageView extends BaseLitheActivity implements WifiStateMonitor.WifiStateChangeListener,
    FixWifiConnectService.OnNetWorkChangeListener, DefaultHardwareBackBtnHandler,
    BaseMainTabFragment.OnFragmentListener {

  public static final String TAG = "MainPageView";
  /**
   * One title per tab in bar order; reportClick looks up the title by the selected position.
   */
  public static final String[] EVENT_TITLES = {
      "首页",
      "商城",
      "行程",
      "我的"
  };
  public static final String MSG_ID = "mainpage";
  public WiFiBaseViewPager mMainView;
  public SessionMainTabView mTabView;
  public FragmentStatePagerAdapter mPageAdapter;
  /**
   * Computed once in initView from the video-tab config and the Wi-Fi check, and handed to
   * MainTabRecreationSpecialUtil at that moment; onWifiStateChange can only raise it to true.
   */
  public boolean mShowContent = true;
  public MainTabRecreationSpecialUtil mRecreationSpecialUtil;
  /**
   * Stays -1 until the first switchTab; every lifecycle forward checks for -1 before indexing
   * viewHandler.
   */
  public int mOpenViewIndex = -1;
  /**
   * Broadcasts with this action turn on the trip tab's red dot; the receiver is registered in
   * onCreate and unregistered in onDestroy.
   */
  public final String ACTION_HAVE_NEW_TRIP = "action_have_new_tip";
  /**
   * Bound to the thread that builds the activity; onDestroy clears every delayed startup task
   * posted on it.
   */
  public Handler handler = new Handler();
  public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && TextUtils.equals(intent.getAction(), ACTION_HAVE_NEW_TRIP)) {
        showRedPoint(true);
      }
    }
  };
  /**
   * Taken before super.onCreate, so the startup duration reported on first focus includes base
   * setup and layout inflation.
   */
  public long createStartTime;
  public final static String TARGET_URL = "targetUrl";

  /**
   * 创建Fragment数组集合，用户切换不同的Fragment Page
   */
  public static final ArrayList<Fragment> viewHandler = new ArrayList<>();
  /**
   * Static so the value survives the recreate done in setFontScale; attachBaseContext reads it
   * before the new instance has any state of its own.
   */
  public static float fontScale = 1.0f;

  /**
   * Reads the static list on every call, so page count and order always match what initView last
   * stored; titles are empty and labels come from the tab items.
   */
  public static class VPAdapter extends FixLazyFragmentStatePagerAdapter {

    public VPAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return viewHandler.size();
    }

    @Override
    public Fragment getItem(int position) {
      return viewHandler.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return "";
    }
  }

  /**
   * Any String posted on the default EventBus arrives here on the main thread; only the
   * mourning-theme marker from HomePageFragment acts.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventBus(String msg) {
    if (!TextUtils.isEmpty(msg) && msg.equals(HomePageFragment.Companion.getUSE_MOURINGTHEME())) {
      setGray();
    }
  }

  private void setGray() {
    View decorView = getWindow().getDecorView();
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();
    cm.set(new float[]{0.33f, 0.59f, 0.11f, 0, 0,
          0.33f, 0.59f, 0.11f, 0, 0,
          0.33f, 0.59f, 0.11f, 0, 0,
          0f, 0f, 0f, 1, 0,});
    cm.setSaturation(0);
    paint.setColorFilter(new ColorMatrixColorFilter(cm));
    // A hardware layer drawn with this paint applies the grayscale filter to everything in the
    // decor view, tabs included.
    decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    createStartTime = System.currentTimeMillis();
    getWindow().getDecorView().setBackgroundColor(ResUtil.getPluginColor(com.telsalia.ilife.R.color.white));

    super.onCreate(savedInstanceState);
    // True while this activity lives; onDestroy clears it first.
    AppState.mainPageExist = true;
    setContentView(R.layout.activity_main_page);
    initView();
    EventBus.getDefault().register(this);
    CrgtWifiManager.INSTANCE.registerWifiStateListener(this);
    FixWifiConnectService.getInstance().addNetWorkChangeListener(this);
    KV.INSTANCE.save("no_ad", "b-", false);
    // After 500 ms a MainFloatHelper shows its float, and only its callback runs location SDK
    // setup, the optional auto jump to recreation for logged-in users with the video tab enabled,
    // and then the launch intent's targetUrl forward.
    handler.postDelayed(() -> {
      MainFloatHelper helper = new MainFloatHelper(this);
      helper.showFloat(() -> {
        requestLocationIfNeed();
        if (AccountTools.isLogin() && NewConfigDao.getInstance().getVideoTabEnable()) {
          AutoJumpRecreationUtil.INSTANCE.autoJumpToRecreation();
        }
        handlerJump(getIntent());
      });
    }, 500L);
    registerReceiver(this);
    ReportStartService.reportMainActivityCreate();
    BruyingPointReportUtil.reportPV();
    EventCenter.getInstance().reportEvent("1010");
    //上报单次视频播放时长
    handler.postDelayed(() -> {
      RecreationReportUtil.reportPlaySecondHistory();
      //图灵接入，登录后初始化
      if (NewConfigDao.getInstance().getTuringEnable() == 1 && AccountTools.isLogin()) {
        TuringService.init(this);
      }
    }, 5000L);
    InfoApiPlugin.upload();
    MemoryPhotoUtils.Companion.upLoadMemoryPhoto();
    //获取全局配置
    CThreadUtils.addTask(HttpGetAppConfigApi.INSTANCE::getAppConfig, "getAppConfig");

  }

  /**
   * Performs no permission check; it calls straight into the SDK setup.
   */
  private void requestLocationIfNeed() {
    CRGTLog.e("requestLocationIfNeed");
    afterLocationPermission();
  }

  private void afterLocationPermission() {
    ZenbeDex.upload();
    // Passes the device IMEI, read with the application context, to the Geek SDK.
    new GeekSdkConfig().initGeekSdk(DeviceUtils.getImei(AppHolder.getContext()));
  }

  private void gotoLoginAct() {
    ParamBuilder builder = new ParamBuilder();
    builder.setFlag(536870912);
    builder.setRequestCode(0);
    builder.withString("from", "HY1001");
    CRGTRouter.to(this, "account/login", builder);
  }

  /**
   * A null intent or missing extra gives an empty target and nothing is routed. Otherwise all
   * extras are copied to the route with clear-top and single-top flags; e.g. targetUrl
   * "trip/detail" is routed while "main/MainPageView" is ignored.
   */
  private void handlerJump(Intent intent) {
    final String targetUrl = intent == null ? "" : intent.getStringExtra(TARGET_URL);
    if (!TextUtils.isEmpty(targetUrl) && !targetUrl.equals("main/MainPageView")) {
      ParamBuilder builder = new ParamBuilder();
      if (intent != null && intent.getExtras() != null) {
        builder.getBundle().putAll(intent.getExtras());
        // Blanks the extra on the same intent object so it cannot forward a second time.
        intent.putExtra(TARGET_URL, "");
      }
      builder.setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      CRGTRouter.to(this, targetUrl, builder);
    }
    // Runs even when nothing was routed, so later getIntent reads see no launch extras.
    setIntent(new Intent());
  }

  private void initView() {
    mTabView = findViewById(R.id.session_main_tab);
    // Tabs must be added before mTabView.initView; the shop tab reuses the trip animation asset.
    mTabView.addTabs(
        new SessionMainTabItem(R.string.tab_home, R.drawable.home_tab_unselect, homeTab, homeTabTop));
    mTabView.addTabs(new SessionMainTabItem(R.string.tab_shop, R.drawable.trip_tab_unselect1, tripTab));
    mTabView.addTabs(new SessionMainTabItem(R.string.tab_trip, R.drawable.trip_tab_unselect, tripTab));
    mTabView.addTabs(
        new SessionMainTabItem(R.string.tab_setting, R.drawable.manager_tab_unselect, managerTab));
    HomePageFragment homeFragment = new HomePageFragment();
    homeFragment.onSelected();

    // Fills index 1 so list positions line up with the four tabs, although switchTab never selects
    // it.
    WebBrowserFragment webBrowserFragment = WebBrowserModule.getInstance().getFragment(new LaunchData());

    homeFragment.setFragmentListener(this);
    // The list is static and can still hold fragments from an earlier instance; clearing it keeps
    // exactly four entries in tab order, which the casts in onNewIntent rely on.
    if (viewHandler.size() > 0) {
      viewHandler.clear();
    }
    viewHandler.add(homeFragment);
    viewHandler.add(webBrowserFragment);
    viewHandler.add(new HomeTripPage());
    viewHandler.add(new MeFragment());

    mTabView.initView();
    mShowContent = NewConfigDao.getInstance().getVideoTabEnable() && WifiManagerUtilKt.isConnectedCrgtWifi(this);
    // onMainTabClick fires on every tap, even on the current tab, while a switch happens only on
    // change. Tapping trip (2) hides its red dot and reports STATUS 1; the floating icon path
    // reports STATUS 2.
    mTabView.setOnTabClickListener(position -> {
      if (viewHandler.get(position) instanceof BaseMainTabFragment) {
        ((BaseMainTabFragment) viewHandler.get(position)).onMainTabClick();
      }
      if (position != mOpenViewIndex) {
        if (position == 2) {
          showRedPoint(false);
          Map<String, String> maps = new HashMap<>();
          maps.put("STATUS", "1");
          ReportStartService.reportEvent("c_click_content_54", maps);
        }
        switchTab(position);
      }
    });
    mMainView = findViewById(R.id.main_viewpage);
    mPageAdapter = new VPAdapter(getSupportFragmentManager());
    mMainView.setAdapter(mPageAdapter);
    // With four pages the limit is 3, so every tab fragment stays alive while switching.
    mMainView.setOffscreenPageLimit(viewHandler.size() - 1);
    mMainView.setSaveEnabled(true);
    // When the special icon shows, tab 2's own icon is hidden, and shown again when it hides, so
    // one trip entry is visible at a time. Its click switches tabs only while the tab bar is
    // visible.
    mRecreationSpecialUtil = new MainTabRecreationSpecialUtil(mShowContent,
        findViewById(android.R.id.content), new MainTabRecreationSpecialUtil.SpecialIconClickListener() {
      @Override
      public void onSpecialIconClick() {
        if (mTabView != null && mTabView.getVisibility() == View.VISIBLE) {
          Map<String, String> maps = new HashMap<>();
          maps.put("STATUS", "2");
          ReportStartService.reportEvent("c_click_content_54", maps);
          if (2 != mOpenViewIndex) {
            switchTab(2);
          }
        }
      }

      @Override
      public void onSpecialIconShow() {
        if (mTabView != null) {
          mTabView.hideSingleIcon(2);
        }
      }

      @Override
      public void onSpecialIconHide() {
        if (mTabView != null) {
          mTabView.showSingleIcon(2);
        }
      }
    });
    // 在底部navigator初始化后处理内部跳转
    handleTabExtra(getIntent(), 0);
    requestAuthData();
  }

  /**
   * Skips positions past the title array; negative values never arrive because switchTab returns
   * first.
   */
  private void reportClick(int position) {
    if (EVENT_TITLES.length > position) {
      Map<String, String> maps = new HashMap<>();
      maps.put("title", EVENT_TITLES[position]);
      maps.put("id", String.valueOf(position));
      maps.put("type", "");
      ReportStartService.reportEvent("c_click_common_21", maps);
    }
  }


  /**
   * goto_tab falls back to tabIndex. Without go_trip a request for tab 2 goes to home, e.g.
   * goto_tab=2 gives switchTab(0); with go_trip the tab and child_index are kept. From onNewIntent
   * the fallback -1 makes switchTab return, so the current tab stays.
   */
  private void handleTabExtra(Intent intent, int tabIndex) {
    int intExtra = intent != null ? intent.getIntExtra("goto_tab", tabIndex) : tabIndex;
    int childIndex = intent == null ? 0 : intent.getIntExtra("child_index", 0);
    boolean goTrip = intent != null && intent.getBooleanExtra("go_trip", false);
    if (goTrip) {
      switchTab(intExtra, childIndex);
    } else {
      switchTab(intExtra == 2 ? 0 : intExtra);
    }
  }

  private void requestAuthData() {
    AuthMMKV.Companion.getAuthByNet();
  }

  @Override
  public void onNewIntent(Intent intent) {
    CRGTLog.i(TAG, "====>onNewIntent");
    handleTabExtra(intent, -1);
    super.onNewIntent(intent);
    if (mOpenViewIndex != -1 && mOpenViewIndex == 0) {
      ((HomePageFragment) viewHandler.get(mOpenViewIndex)).callNewIntent(intent);
    }
    if (mOpenViewIndex != -1 && mOpenViewIndex == 3) {
      ((MeFragment) viewHandler.get(mOpenViewIndex)).callNewIntent(intent);
    }

    handlerJump(intent);
  }


  /**
   * The new scale is stored statically, then the activity is recreated so attachBaseContext and
   * getResources apply it.
   */
  public void setFontScale(float scale) {
    fontScale = scale;
    DisplayUtil.recreate(this);
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale));
  }

  @Override
  public Resources getResources() {
    return DisplayUtil.getResources(this, super.getResources(), fontScale);
  }

  /**
   * Back sends the whole task to the background instead of finishing; default back runs only if
   * that throws.
   */
  @Override
  public void onBackPressed() {
    try {
      moveTaskToBack(true);
    } catch (Exception ignored) {
      super.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onWifiStateChange(int state) {
    // Only state 5 is handled: it reports an event and raises mShowContent.
    if (state == 5) {
      EventCenter.getInstance().reportEvent("1002");
      if (!mShowContent) {
        mShowContent = true;
      }
    }
  }

  /**
   * Cleared on the first focus change so startup time is reported once; e.g. onCreate at 1000 ms
   * and focus at 1800 ms gives DURATION 800.
   */
  public boolean isFirstFocusChange = true;

  /**
   * 启动耗时统计
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (isFirstFocusChange) {
      isFirstFocusChange = false;
      long endTime = System.currentTimeMillis();
      long duration = endTime - createStartTime;
      Map<String, String> map = new HashMap<>();
      map.put("START_TIME", "" + createStartTime);
      map.put("END_TIME", "" + endTime);
      map.put("DURATION", "" + duration);
      CRGTLog.d("jdoe", "duration ===" + duration);
      ReportStartService.reportEvent("s_status_performance_19", map);

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resume reaches the visible lazy tab, and onStop sends it hide; the RN config is reloaded on
    // every resume.
    if (mOpenViewIndex != -1 && viewHandler.get(mOpenViewIndex) instanceof BaseMainTabLazyFragment) {
      ((BaseMainTabLazyFragment) viewHandler.get(mOpenViewIndex)).onCallResume();
    }
    RNModuleManager.get().loadConfig();
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // 从其他页面回到app时刷新定位点
    LocationManager.getInstance().startLocationNoCheckPermission(this, true, null);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mOpenViewIndex != -1 && viewHandler.get(mOpenViewIndex) instanceof BaseMainTabLazyFragment) {
      ((BaseMainTabLazyFragment) viewHandler.get(mOpenViewIndex)).onCallHide();
    }
    // Interval location stops on every stop; onRestart starts a fresh fix when the user comes
    // back.
    LocationModule.get().stopIntervalLocate();
  }

  @Override
  public void onDestroy() {
    // The flag and event bus are cleared before teardown. Removing handler callbacks keeps the 500
    // ms and 5 s startup tasks from running if the activity dies before they fire.
    AppState.mainPageExist = false;
    EventBus.getDefault().unregister(this);
    ReportStartService.setAppExit();

    if (mRecreationSpecialUtil != null) {
      mRecreationSpecialUtil.release();
    }
    super.onDestroy();
    MobclickAgent.onKillProcess(this);
    handler.removeCallbacksAndMessages(null);
    unRegisterReceiver(this);
    CrgtWifiManager.INSTANCE.unregisterWifiStateListener(this);
    FixWifiConnectService.getInstance().removeNetWorkChangeListener(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results reach only the fragment of the visible tab, before the activity's own handling.
    if (mOpenViewIndex != -1) {
      viewHandler.get(mOpenViewIndex).onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public int getStatusBarStyle() {
    return 2;
  }

  /**
   * Without super neither fragment nor view state is written, so a recreated activity builds its
   * tabs from scratch in initView.
   */
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // 不调用 super，不保存实例状态
  }

  @Override
  public void onChange(boolean isViewVisible) {
    if (isViewVisible && mRecreationSpecialUtil != null) {
      mRecreationSpecialUtil.showSpecialIcon();
    }
  }

  @Override
  public void onCall(int object) {
    switch (object) {
      case 1:
        mTabView.showScrollTopView(0);
        break;
      case 2:
        mTabView.hideScrollTopView(0);
        break;
      case 3:
        updateLottieAssets(true);
        break;
      case 4:
        updateLottieAssets(false);
        break;
    }
  }

  private void switchTab(int position) {
    switchTab(position, 0);
  }

  /**
   * The old lazy fragment gets unSelected and onCallHide before the index changes, the new one
   * gets onSelected and onCallResume after. Reselecting the current index, as handleTabExtra can
   * do, runs hide then resume on the same fragment.
   */
  private void switchTab(int position, int childIndex) {
    CRGTLog.i(TAG, "switchTab:" + position);
    // Shop request: the recursive call selects home, then the shop URL from cloud config, with a
    // built-in default, opens as a web page; the range check below then returns for 1.
    if (position == 1) {
      switchTab(0);
      String url = CloudConfig.INSTANCE.getString(ShopUrlFlatter.ShopUrl.INSTANCE.getSHOP_URL_KEY(),
          "", "https://static.mall.example/h5/dist/appMallDefault.html");
      WebBrowserModule.getInstance().launchPage(AppHolder.getContext(),
          url, false);
    }
    // Out-of-range positions, such as -1 from onNewIntent, leave everything unchanged.
    if (position < 0 || position > viewHandler.size() - 1 || position == 1) {
      return;
    }
    // Entering the trip tab hides the recreation special content.
    if (position == 2 && mRecreationSpecialUtil != null) {
      mRecreationSpecialUtil.hideContent();
    }
    if (mOpenViewIndex != -1 && viewHandler.get(mOpenViewIndex) instanceof BaseMainTabLazyFragment) {
      ((BaseMainTabLazyFragment) viewHandler.get(mOpenViewIndex)).unSelected();
      ((BaseMainTabLazyFragment) viewHandler.get(mOpenViewIndex)).onCallHide();
    }
    mOpenViewIndex = position;
    if (mMainView != null && mTabView != null) {
      mMainView.setCurrentItem(mOpenViewIndex, false);
      mTabView.selectView(mOpenViewIndex);
    }
    reportClick(mOpenViewIndex);
    Fragment fragment = viewHandler.get(mOpenViewIndex);
    if (fragment instanceof BaseMainTabLazyFragment) {
      // A non-zero child index is applied only to HomeTripPage, and before onSelected so the
      // chosen child is resumed.
      if (childIndex != 0 && fragment instanceof HomeTripPage) {
        ((HomeTripPage) fragment).switchFragment(childIndex);
      }
      ((BaseMainTabLazyFragment) fragment).onSelected();
      ((BaseMainTabLazyFragment) fragment).onCallResume();
    }
  }

  /***** 小红点提示  start ******/

  public String homeTab = "home_tab.json";
  public String homeTabTop = "home_go_top.json";
  public String tripTab = "trip_tab.json";
  public String recreationTab = "recreation_tab.json";
  public String managerTab = "manager_tab.json";
  public boolean isRedTab = false;

  /**
   * Does nothing when the requested set is already active. Otherwise it swaps every asset name,
   * rebuilds all four tab items with the new names and replays the animation.
   */
  public void updateLottieAssets(boolean isRedTab) {
    if (isRedTab == this.isRedTab) {
      return;
    }
    this.isRedTab = isRedTab;
    if (isRedTab) {
      homeTab = "home_tab_red.json";
      homeTabTop = "home_go_top_red.json";
      tripTab = "trip_tab_red.json";
      recreationTab = "recreation_tab_red.json";
      managerTab = "manager_tab_red.json";
    } else {
      homeTab = "home_tab.json";
      homeTabTop = "home_go_top.json";
      tripTab = "trip_tab.json";
      recreationTab = "recreation_tab.json";
      managerTab = "manager_tab.json";
    }
    mTabView.updateTabs(0, new SessionMainTabItem(R.string.tab_home, R.drawable.home_tab_unselect,
        homeTab, homeTabTop));
    mTabView.updateTabs(1, new SessionMainTabItem(R.string.tab_shop, R.drawable.trip_tab_unselect1,
        tripTab));
    mTabView.updateTabs(2, new SessionMainTabItem(R.string.tab_trip, R.drawable.trip_tab_unselect,
        tripTab));
    mTabView.updateTabs(3, new SessionMainTabItem(R.string.tab_setting, R.drawable.manager_tab_unselect,
        managerTab));
    mTabView.againPlayAnimation(isRedTab);
  }

  public void showRedPoint(boolean show) {
    // The tip view is looked up by the trip tab label; with no such view nothing is shown or
    // reported.
    View travelTipsView = mTabView.getTipsViewByString("行程");
    if (travelTipsView == null) {
      return;
    }
    // Reported before the visibility change so it sees the old state: show=true reports a show
    // event, and show=false reports a click only if the dot was visible.
    reportTravelNewPoint(show, travelTipsView.getVisibility() == View.VISIBLE);
    travelTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
    if (travelTipsView instanceof ImageView) {
      ((ImageView) travelTipsView).setColorFilter(Color.parseColor("#FFE75E58"));
    }
  }

  private void reportTravelNewPoint(boolean newTip, boolean visible) {
    if (newTip) {
      ReportStartService.reportEvent("c_show_service_32");
    } else if (visible) {
      ReportStartService.reportEvent("c_click_service_298");
    }
  }

  /**
   * Uses the single mBroadcastReceiver instance, so the matching unregister in onDestroy removes
   * the same object.
   */
  public void registerReceiver(Context context) {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_HAVE_NEW_TRIP);
    context.registerReceiver(mBroadcastReceiver, filter);// 注册
  }

  public void unRegisterReceiver(Context context) {
    context.unregisterReceiver(mBroadcastReceiver);
  }

  /***** 小红点提示  end ******/
}
