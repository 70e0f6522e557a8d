/*
 * Runs the book reading screen: it takes the book from the launching intent, gets a PageLoader
 * from the PageView, and asks the presenter for the chapter list. When the presenter calls back
 * showChapters, the activity fetches the saved reading record, converts its one-based chapter and
 * page to zero-based, and calls prepareBook. The page loader's listener then drives the catalog,
 * chapter content requests and reward videos. onStart and onStop schedule and cancel the banner
 * timer and add and remove the brightness observer. finish saves the record and reports progress
 * back as one-based numbers.
 */
package com.ralrotra.reader.wo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SystemUtils;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.ads.AdConfig2;
import com.ralrotra.reader.wo.ads.AdIncentiveManager;
import com.ralrotra.reader.wo.ads.banner.AdHelper;
import com.ralrotra.reader.wo.ads.banner.AdListener;
import com.ralrotra.reader.wo.callback.RecordCallback;
import com.ralrotra.reader.wo.model.bean.BookChapterInfoBean;
import com.ralrotra.reader.wo.model.bean.BookRecordBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.model.bean.RecordBean;
import com.ralrotra.reader.wo.model.local.ReadSettingManager;
import com.ralrotra.reader.wo.presenter.ReadPresenter;
import com.ralrotra.reader.wo.presenter.contract.ReadContract;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.ui.base.BaseMVPActivity;
import com.ralrotra.reader.wo.utils.BookListUtils;
import com.ralrotra.reader.wo.utils.BrightnessUtils;
import com.ralrotra.reader.wo.utils.DebugLog;
import com.ralrotra.reader.wo.utils.ErrorLogger;
import com.ralrotra.reader.wo.utils.ScreenUtils;
import com.ralrotra.reader.wo.utils.StringUtils2;
import com.ralrotra.reader.wo.utils.WindowUtils;
import com.ralrotra.reader.wo.view.adapter.CatalogAdapter;
import com.ralrotra.reader.wo.view.dialog.ReadSettingDialog;
import com.ralrotra.reader.wo.widget.AdFloatPopup;
import com.ralrotra.reader.wo.widget.AdTipsPopup;
import com.ralrotra.reader.wo.widget.ReaderApi;
import com.ralrotra.reader.wo.widget.RepeatingTimer;
import com.ralrotra.reader.wo.widget.page.ChapterTask;
import com.ralrotra.reader.wo.widget.page.PageLoader;
import com.ralrotra.reader.wo.widget.page.PageView;

import java.util.List;

/**
 * Serves as the presenter's view (showChapters, updateContent, showError, showLoadError) and as
 * the banner listener. It is also handed to the reward helper, which calls onCloseRead and
 * onRewardFinished.
 */
public class ReadActivity extends BaseMVPActivity<ReadContract.Presenter> implements ReadContract.View, AdListener {

  /**
   * When a result comes back with this request code, onActivityResult re-reads the full-screen
   * setting.
   */
  public static final int REQUEST_READ_SETTING = 1;

  /**
   * Keys read by readIntentExtras; the parcelable book under EXTRA_COLL_BOOK supplies bookId and
   * the toolbar title.
   */
  public static final String EXTRA_COLL_BOOK = "extra_coll_book";
  public static final String EXTRA_BOOK_ID = "extra_book_id";
  public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
  public static final String EXTRA_FROM = "extra_from"; // 入口定义

  public static final String TAG = "ReadActivity";
  /**
   * What codes messageHandler acts on: 1 scrolls the catalog to the current chapter and 2 opens
   * the chapter. onDestroy removes both.
   */
  public static final int MSG_UPDATE_CATALOG = 1;
  public static final int MSG_SHOW_AD = 2;

  /**
   * Created in initWidget as a SCREEN_DIM lock and acquired in onCreate. finish releases it inside
   * a try, and onDestroy releases it only if it is still held.
   */
  private PowerManager.WakeLock wakeLock;

  DrawerLayout drawerLayout;
  LinearLayout topMenu;
  TextView communityView;
  TextView briefView;
  PageView pageView;
  TextView pageTipView;
  Toolbar toolbar;
  TextView categoryView;
  ListView categoryList;
  FrameLayout bannerContainer;

  TextView tipView;

  /**
   * adHelper loads banners into bannerContainer on each timer tick; chapterHelper decides on
   * reward videos when the chapter changes.
   */
  private AdHelper adHelper;
  private AdIncentiveManager chapterHelper;

  private Animation slideTopIn;
  private Animation slideTopOut;

  private Animation slideBottomIn;
  private Animation slideBottomOut;

  private ReadSettingDialog readSettingDialog;
  private AdFloatPopup settingsPopup;
  private AdTipsPopup loadingPopup;

  private CollBookBean collBook;
  private PageLoader pageLoader;
  // 目录列表
  private CatalogAdapter catalogAdapter;

  /**
   * 60 * 1000 = 60000 ms. onStart uses it as both the first delay and the period, so the first
   * banner load comes a full minute after the screen starts.
   */
  private final int timeTickInterval = 60 * 1000; // 1min
  /**
   * Stays null until startAdTimer runs from initWidget; onStart and onStop skip it while it is
   * null.
   */
  private RepeatingTimer readTimer = null;

  private String bookId = "";
  /**
   * Kept as a string because it is sent in reports. onChapterChange parses it to compare chapters,
   * and "-1" makes the first chapter seen count as a change.
   */
  private String chapterIndex = "-1"; // 当前阅读的章节
  /**
   * Zero-based page taken from the fetched record; a stored page order of "3" becomes 2 here.
   */
  private int pageIndex = 0; // 保存上次阅读的页码
  private String fromSource = "";
  /**
   * Passed as true to showRewardVideo only on the first chapter change, then cleared.
   */
  private boolean firstChapterLoad = true;

  @SuppressLint("HandlerLeak")
  private Handler messageHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_UPDATE_CATALOG:
          // Catalog rows come from the same chapter list the loader uses, so the chapter position
          // is also the list row.
          categoryList.setSelection(pageLoader.getChapterPos());
          break;

        case MSG_SHOW_AD:
          // Sent only from updateContent, and only when the loader's page status is 1.
          pageLoader.openChapter();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Registered in initWidget for battery and minute-tick broadcasts and unregistered in onDestroy.
   * A missing "level" extra is passed on as 0.
   */
  private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
        int level = intent.getIntExtra("level", 0);
        pageLoader.updateBattery(level);
      } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
        pageLoader.updateTime();
      }
    }

  };

  /**
   * The three settings entries the observer watches. The adjustment entry is looked up by its raw
   * key name.
   */
  private final Uri brightnessModeUri = Settings.System
      .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
  private final Uri brightnessUri = Settings.System
      .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
  private final Uri autoBrightnessAdjUri = Settings.System
      .getUriFor("screen_auto_brightness_adj");
  /**
   * The Handler created here delivers onChange on the thread that builds the activity. The
   * one-argument form forwards a null uri, which matches none of the checks, so it changes
   * nothing.
   */
  private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {

    @Override
    public void onChange(boolean selfChange) {
      this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      super.onChange(selfChange);
      // Acts only when the dialog says brightness follows the system, and ignores changes to the
      // mode entry itself. A manual level change is copied to the window while auto mode is off;
      // an adjustment change resets to the default level while auto mode is on.
      if (!selfChange
          && readSettingDialog.isBrightFollowSystem()) {
        if (!brightnessModeUri.equals(uri)) {
          if (brightnessUri.equals(uri)
              && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
            BrightnessUtils.setBrightness(ReadActivity.this,
                BrightnessUtils.getScreenBrightness(ReadActivity.this));
          } else if (autoBrightnessAdjUri.equals(uri)
              && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
            BrightnessUtils.setDefaultBrightness(ReadActivity.this);
          }
        }
      }
    }
  };

  private boolean isCollected = false;
  private boolean nightMode = false;
  private boolean fullScreen = false;
  /**
   * Stops onStart and onStop from registering or unregistering the observer twice.
   */
  private boolean brightnessObserverRegistered = false;

  // 点击返回
  @Override
  public void onBackPressed() {
    // Goes straight to finish, so back still saves the record and sends the exit reports.
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The wake lock is created in initWidget, so that must have run before this line or acquire()
    // throws a NullPointerException. It is released in finish() or onDestroy().
    wakeLock.acquire();
    WindowUtils.setTranslucentStatus(this);
    WindowUtils.setImmersive(this, true);
  }

  @Override
  public void onDestroy() {
    // Pending messages are removed before pageLoader is set to null, so a queued message cannot
    // dereference it afterwards.
    super.onDestroy();
    // 取消電池廣播的註冊
    unregisterReceiver(batteryTimeReceiver);
    messageHandler.removeMessages(MSG_UPDATE_CATALOG);
    messageHandler.removeMessages(MSG_SHOW_AD);
    // finish may already have released the lock; isHeld guards against releasing it a second time.
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    if(this.pageLoader != null) {
      // closeBook runs before the reference is cleared; the other methods check pageLoader for
      // null.
      this.pageLoader.closeBook();
      this.pageLoader =  null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Volume keys turn pages only when the setting is on. The loader's result is returned without
    // calling super, so a false result leaves the key unconsumed.
    boolean isVolumeTurnPage = ReadSettingManager.getInstance()
        .isVolumeTurnPage();
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        if (isVolumeTurnPage) {
          return pageLoader.skipToPrePage();
        }
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        if (isVolumeTurnPage) {
          return pageLoader.skipToNextPage();
        }
        break;
      case KeyEvent.KEYCODE_BACK:
        // The back key is consumed here after finish().
        finish();
        return true;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils.debugInfo(TAG, "onResume");
  }

  @Override
  public void onStart() {
    super.onStart();
    // The timer runs only while ads are enabled, and onStop cancels it with the same condition.
    if (readTimer != null && AdConfig2.isAdEnabled()) {
      long interval = timeTickInterval;
      long initialDelay = interval;
      readTimer.schedule(initialDelay, interval);
    }
    // Paired with the call in onStop, so the observer is active only while the activity is
    // started.
    registerBrightnessObserver();
  }

  @Override
  public void onStop() {
    super.onStop();
    unregisterBrightnessObserver();
    if (readTimer != null && AdConfig2.isAdEnabled()) {
      readTimer.cancel();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    String msg = "onWindowFocusChanged: " + topMenu.getMeasuredHeight();
  }

  // 注册亮度观察者
  private void registerBrightnessObserver() {
    try {
      // Unregisters first so the observer is never attached twice, then watches the three entries
      // without descendants. A failure is only logged.
      if (brightnessObserver != null && !brightnessObserverRegistered) {
        final ContentResolver cr = getContentResolver();
        cr.unregisterContentObserver(brightnessObserver);
        cr.registerContentObserver(brightnessModeUri, false,
            brightnessObserver);
        cr.registerContentObserver(brightnessUri, false,
            brightnessObserver);
        cr.registerContentObserver(autoBrightnessAdjUri, false,
            brightnessObserver);
        brightnessObserverRegistered = true;
      }
    } catch (Throwable t) {
      ErrorLogger.error(TAG, "register mBrightObserver error! " + t);
    }
  }

  // 取消亮度观察者
  private void unregisterBrightnessObserver() {
    try {
      if (brightnessObserver != null && brightnessObserverRegistered) {
        getContentResolver().unregisterContentObserver(brightnessObserver);
        brightnessObserverRegistered = false;
      }
    } catch (Throwable anr) {
      ErrorLogger.error(TAG, "unregister BrightnessObserver error! " + anr);
    }
  }

  /**
   * Loads the four animations on the first call and shortens both out-animations to 200 ms; only
   * the top pair is used here. Every call in this class passes true, so hiding the menu also hides
   * the system bars again.
   */
  private void toggleTopMenu(boolean hideSystemBar) {
    if(slideTopIn == null) {
      slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
      slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
      slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
      slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

      slideTopOut.setDuration(200);
      slideBottomOut.setDuration(200);
    }

    if (topMenu.getVisibility() == View.VISIBLE) {
      topMenu.startAnimation(slideTopOut);
      topMenu.setVisibility(View.GONE);
      pageTipView.setVisibility(View.GONE);

      if (hideSystemBar) {
        refreshWindowFlags();
      }

    } else {
      topMenu.setVisibility(View.VISIBLE);
      topMenu.startAnimation(slideTopIn);
      restoreWindowFlags();
    }
  }

  private void showCatalog(View v) {
    // Scrolls to the current chapter only when the catalog has rows and a loader exists. The
    // drawer is then opened in code because swiping is locked in initWidget.
    if (catalogAdapter.getCount() > 0 && pageLoader != null) {
      categoryList.setSelection(pageLoader.getChapterPos());
    }
    toggleTopMenu(true);
    drawerLayout.openDrawer(GravityCompat.START);
  }

  private void onCatalogItemClick(AdapterView<?> parent, View view, int position, long id) {
    drawerLayout.closeDrawer(GravityCompat.START);
    // The clicked row position is used directly as the chapter index by both the reward helper and
    // the loader.
    chapterHelper.setLastShowPosition(position);
    if (pageLoader != null) {
      pageLoader.skipToChapter(position);
    }
  }

  private void onSettingsDismiss(DialogInterface dialog) {
    // Hides the system bars again after the settings dialog closes.
    refreshWindowFlags();
  }

  // 開始加載廣告
  private void startAdTimer() {
    // Only builds the timer; onStart schedules it. It must run before onStart so that readTimer is
    // non-null there.
    adHelper.init();

    readTimer = new RepeatingTimer() {
      @Override
      public void onTick() {
        adHelper.loadBanner(AdConfig2.getBannerCodeId());
      }
    };
  }

  private void scheduleAdLoad() {
    // Runs 20 * 100 = 2000 ms later on whatever activity SystemUtils reports, not necessarily this
    // one. It shows the unlock tip only for a positive video interval; an interval of 5 is shown
    // as "5".
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Activity act = SystemUtils.getActivity();
        if (act != null) {
          loadingPopup = new AdTipsPopup(act);
          if (AdConfig2.getVideoInterval() > 0) {
            loadingPopup.showUnlockTips("" + AdConfig2.getVideoInterval());
          }
        }
      }
    }, 20L
        * 100);
  }

  @Override
  public void onAdShow() {
    // Reports action 1 under "read.ad" together with the current chapterIndex string.
    EventReporter.getInstance().report("read", 1, "read.ad", bookId, chapterIndex);
  }

  @Override
  public int getContentId() {
    return R.layout.activity_read;
  }

  @Override
  public void onAdClicked() {

  }

  @Override
  public void initClick() {
    super.initClick();
    // Without a loader none of the listeners below are set, so initWidget must have created
    // pageLoader first.
    if(pageLoader == null) {
      return;
    }
    pageLoader.setOnPageChangeListener(new PageLoader.PageLoaderListener() {
      @Override
      public void onPageCountChange(int count) {
        if (pageLoader == null || pageLoader.getPageStatus() != 1) {
          pageLoader.getPageStatus();
        }
      }

      @Override
      public void onPageChange(int pos) {

      }

      @Override
      public void onCategoryFinish(List<ChapterTask> chapters) {
        for (ChapterTask chapterTask : chapters
        ) {
          // Titles are converted in place before the list reaches the adapter.
          chapterTask.setTitle(StringUtils2.convertText(chapterTask.getTitle(),
              pageView.getContext()));
        }
        catalogAdapter.refreshItems(chapters);
      }

      // 加载章节列表
      @Override
      public void requestChapters(List<ChapterTask> chapters) {
        LogUtils.debugInfo(TAG, "requestChapters");

        // 装载章节列表
        mPresenter.loadChapterContents(bookId, chapters);

        // 更新目录列表
        messageHandler.sendEmptyMessage(MSG_UPDATE_CATALOG);
        pageTipView.setVisibility(View.GONE);

      }

      // 当章节改变时
      @Override
      public void onChapterChange(int pos) {
        // Trace: chapterIndex "-1" and pos 0 differ, so showRewardVideo(0, true) runs. Later, "3"
        // followed by pos 4 gives showRewardVideo(4, false). An empty chapterIndex skips the check
        // but is still overwritten.
        if (StringUtils2.isEmpty(chapterIndex) == false) {
          if (pos != Integer.valueOf(chapterIndex)) {
            LogUtils.debugInfo(TAG, "onChapterChange = " + pos);
            chapterHelper.showRewardVideo(pos, firstChapterLoad);
            firstChapterLoad = false;
          }
        }
        chapterIndex = "" + pos;
        catalogAdapter.setChapter(pos);
      }

    });

    categoryView.setOnClickListener(this::showCatalog);
    // 触摸监听
    pageView.setTouchListener(new PageView.TouchListener() {

      @Override
      public boolean onTouch() {
        // Returns false when the touch only closed the menu or the settings dialog.
        return !dismissPopupsOrMenu();
      }

      @Override
      public void center() {
        toggleTopMenu(true);
      }

      @Override
      public void nextPage() {

      }

      @Override
      public void cancel() {

      }

      @Override
      public void prePage() {

      }

    });

    categoryList.setOnItemClickListener(this::onCatalogItemClick);

    // readSettingDialog is created in initWidget, so that must already have run.
    readSettingDialog.setOnDismissListener(this::onSettingsDismiss);


  }

  @Override
  public void initView() {
    super.initView();
    drawerLayout = findViewById(R.id.read_dl_slide);
    topMenu = findViewById(R.id.read_abl_top_menu);
    communityView = findViewById(R.id.read_tv_community);
    briefView = findViewById(R.id.read_tv_brief);
    pageView = findViewById(R.id.read_pv_page);
    pageTipView = findViewById(R.id.read_tv_page_tip);
    toolbar = findViewById(R.id.toolbar);
    categoryView = findViewById(R.id.read_tv_category);
    categoryList = findViewById(R.id.read_iv_category);
    bannerContainer = findViewById(R.id.banner_container);
    // The cast expects a RelativeLayout parent. The banner height comes from
    // ReaderPlugGlobl.bannerHeight and is centered vertically.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
    lp.height = ReaderPlugGlobl.bannerHeight;
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    bannerContainer.setLayoutParams(lp);

    adHelper = new AdHelper(this, bannerContainer);
    adHelper.setAdListener(this);

    // The reward helper is set up here, before any chapter change can reach showRewardVideo.
    chapterHelper = new AdIncentiveManager(this);
    chapterHelper.setRewardListener(this);
    chapterHelper.init();
  }

  @Override
  public void initWidget() {
    super.initWidget();
    // Page drawing uses a software layer on API levels 11 through 17.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
        && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      pageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    pageLoader = pageView.getPageLoader(collBook);
    // 禁止滑动展示DrawerLayout
    drawerLayout.setDrawerLockMode(
        DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    drawerLayout.setFocusableInTouchMode(false);
    // The dialog takes the loader, so it has to be created after getPageLoader.
    readSettingDialog = new ReadSettingDialog(this, pageLoader);
    // 初始化目录数据
    initCatalogList();
    initEmpty();

    // Sets the starting window brightness from the saved reading settings.
    if (ReadSettingManager.getInstance().isBrightnessAuto()) {
      BrightnessUtils.setDefaultBrightness(this);
    } else {
      BrightnessUtils.setBrightness(this,
          ReadSettingManager.getInstance().getBrightness());
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    // This string is the same action as Intent.ACTION_TIME_TICK, which the receiver compares
    // against.
    filter.addAction("android.intent.action.TIME_TICK");
    //注册电池信息和时间更新的广播
    registerReceiver(batteryTimeReceiver, filter);

    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
        "keep bright");

    // Posted so the window flags are applied after the page view is attached.
    pageView.post(this::refreshWindowFlags);
    // Each call builds a new Button; the ad button only logs its clicks.
    pageView.setReaderAdListener(new PageView.ReaderAdListener() {
      @Override
      public View getAdView() {
        Button mAdView = new Button(ReadActivity.this);
        mAdView.setText("mAdView");
        mAdView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DebugLog.show("click mAdView");
          }
        });
        return mAdView;
      }

      @Override
      public View getCoverView() {
        Button coverView = new Button(ReadActivity.this);
        coverView.setText("coverPageView");
        return coverView;
      }

      @Override
      public void onAdShown() {
      }
    });

    startAdTimer();

    // Applied last, once topMenu has been found in initView.
    applyTopMenuPadding();
  }

  /**
   * The status bar is always hidden; the navigation bar is hidden only in full-screen mode.
   * restoreWindowFlags below is the reverse.
   */
  private void refreshWindowFlags() {
    WindowUtils.hideUnstableStatusBar(this);
    if (fullScreen) {
      WindowUtils.hideUnstableNavBar(this);
    }
  }

  private void applyTopMenuPadding() {
    // From KitKat on, the menu is padded by the status bar height so it does not sit under the
    // bar.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      topMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }
  }

  private void restoreWindowFlags() {
    WindowUtils.showUnstableStatusBar(this);
    if (fullScreen) {
      WindowUtils.showUnstableNavBar(this);
    }
  }

  private boolean dismissPopupsOrMenu() {
    // The bars are hidden first on every touch. The menu takes priority over the dialog, and at
    // most one of them is closed per touch.
    refreshWindowFlags();
    if (topMenu.getVisibility() == View.VISIBLE) {
      toggleTopMenu(true);
      return true;
    }
    if (readSettingDialog.isShowing()) {
      readSettingDialog.dismiss();
      return true;
    }
    return false;
  }

  @Override
  public void processLogic() {
    super.processLogic();
    // ChapterTask's book id is set before chapters load; the presenter answers through
    // showChapters.
    ChapterTask.setBookId(bookId);
    mPresenter.loadChapters(bookId);
  }

  public String getChapterIndex() {
    return chapterIndex;
  }

  public String getBookId() {
    return bookId;
  }

  @Override
  public ReadContract.Presenter bindPresenter() {
    return new ReadPresenter();
  }

  @Override
  public void finish() {
    // The exit report uses action 2 and the entry source. Releasing an unheld lock throws, which
    // the catch absorbs.
    super.finish();
    String source = fromSource;
    EventReporter.getInstance().report("read", 2, source, bookId, chapterIndex);
    try {
      wakeLock.release();
    } catch (Exception anr) {
      // ignore
    }
    if (pageLoader != null) {
      pageLoader.saveRecord();

      // 每次退出阅读器 上传最近阅读的章节从哪开始
      BookRecordBean recordBean = pageLoader.getBookRecord();
      if (recordBean != null) {
        // Zero-based values go out one-based, so chapter 4 and page 0 are sent as "5" and "1", the
        // reverse of the conversion in showChapters.
        ReaderApi.reportReadProgress(bookId, "" + (recordBean.getChapter() + 1),
            "" + (pageLoader.getPagePos() + 1));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The status bar is re-hidden for every request code. For the settings request, fullScreen is
    // synced and the navigation bar is hidden or shown to match.
    WindowUtils.hideUnstableStatusBar(this);

    switch (requestCode) {
      case REQUEST_READ_SETTING:
        boolean isFullScreen = ReadSettingManager.getInstance().isFullScreen();
        if(this.fullScreen != isFullScreen){
          this.fullScreen = isFullScreen;
        }
        if (fullScreen) {
          WindowUtils.hideUnstableNavBar(this);
        } else {
          WindowUtils.showStableNavBar(this);
        }

        break;
    }


  }

  private void initEmpty() {
  }

  @Override
  public void updateContent() {
    // The chapter opens only at page status 1; the catalog is refreshed in every case.
    if (pageLoader != null && pageLoader.getPageStatus() == 1) {
      messageHandler.sendEmptyMessage(MSG_SHOW_AD);
    }
    catalogAdapter.notifyDataSetChanged();
  }

  @Override
  public void showChapters(List<BookChapterInfoBean> chapters) {
    // Returns without storing the chapters once onDestroy has set the loader to null.
    if(pageLoader == null){
      return;
    }
    pageLoader.getCollBook().setBookChapters(BookListUtils.toBookChapters(chapters));

    ReaderApi.fetchRecord(bookId, new RecordCallback() {
      @Override
      public void onRecord(RecordBean recordBean) {
        // recordBean 有可能为null
        int recordChapter = 0;
        String chapterNumStr = "";
        if (recordBean != null) {
          if (StringUtils2.isEmpty(recordBean.getChapterOrder())
              == false) {
            chapterNumStr = recordBean.getChapterOrder();
            // Orders are one-based: chapter "5" becomes 4, and "0" stays 0. With a null record the
            // chapter is 0 and pageIndex keeps its current field value.
            recordChapter = Integer.parseInt(chapterNumStr);
            if (recordChapter >= 1) {
              recordChapter = recordChapter - 1;
            }
          }
          if (StringUtils2.isEmpty(recordBean.getPageOrder())
              == false) {
            pageIndex = Integer
                .parseInt(recordBean.getPageOrder());
            if (pageIndex >= 1) {
              pageIndex--;
            }
          }
        }

        // Checked again inside the callback, since onDestroy sets pageLoader to null.
        if (pageLoader != null) {
          pageLoader.setBookRecord(new BookRecordBean(bookId, recordChapter,
              chapterNumStr,
              pageIndex));
          pageLoader.prepareBook();
        }
      }
    });
  }

  @Override
  public void onCloseRead(boolean adShowed) {
    if (settingsPopup != null && settingsPopup.isShowing()) {
      settingsPopup.dismiss();
    }

    if (loadingPopup != null && loadingPopup.isShowing()) {
      loadingPopup.dismiss();
    }

    // Reports action 1, marked "read.close.first" when the ad was shown.
    String action = adShowed ? "read.close.first" : "read.close";
    reportAdEvent(bookId, 1, action);
  }

  @Override
  public void onRewardFinished(boolean changed) {
    String from = fromSource;
    LogUtils.debugInfo(TAG, "from = " + from);

    // A home entry maps to "home.more" when changed is true and to "read" otherwise; any other
    // source maps to "read". For example, "home.hot" with changed true gives "home.more".
    if ("home.hot".equals(from)
        || "home.cls".equals(from)
        || "home.hist".equals(from)
        || "home.cls.m".equals(from)
        || "home.hist.m".equals(from)
        || "home.hot.m".equals(from)) {
      if (!changed) {
        from = "read";
      } else {
        from = "home.more";
      }
    } else {
      from = "read";
    }
    if (!changed) {
      // Paging forward is allowed again only when changed is false. The report uses action 2, and
      // then the tip popup is scheduled.
      pageView.setCanNext(true);
    }
    reportAdEvent(bookId, 2,
        from);

    scheduleAdLoad();
  }

  private void initCatalogList() {
    catalogAdapter = new CatalogAdapter();
    categoryList.setAdapter(catalogAdapter);
    // Fast scroll helps move through long chapter lists.
    categoryList.setFastScrollEnabled(true);

  }

  /**
   * The retason value goes out as the first report argument, with the fixed category
   * "read.rewardedVideoAD" and an empty chapter.
   */
  private void reportAdEvent(String bookId, int action, String retason) {
    EventReporter.getInstance().report(retason,
        action,
        "read.rewardedVideoAD", bookId, "");
  }

  private void reportReadEvent(String bookId, String source) {
    // The source goes first and "read" third, the opposite order from the exit report in finish.
    EventReporter.getInstance()
        .report(source,
            2,
            "read",
            bookId, "");
  }

  @Override
  public void showError(String msg) {
    // Logs the message and finishes, so the record is still saved and reported.
    DebugLog.show(msg);
    finish();
  }

  /**
   * 设置顶部
   */
  @Override
  public void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    // Applies the translucent toolbar style after the base setup.
    WindowUtils.setToolbarTranslucent(this);
  }

  @Override
  public void readIntentExtras(Bundle savedInstanceState) {
    super.readIntentExtras(savedInstanceState);
    // The toolbar must already be assigned for setTitle. Without a book, bookId stays "" and the
    // title is left unset. fromSource is null when the extra is missing.
    collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
    isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
    fromSource = getIntent().getStringExtra(EXTRA_FROM);
    nightMode = ReadSettingManager.getInstance().isNightMode();
    fullScreen = ReadSettingManager.getInstance().isFullScreen();
    if (collBook != null) {
      bookId = collBook.get_id();
      toolbar.setTitle(collBook.getTitle());
    }

    reportReadEvent(bookId, fromSource);
  }

  @Override
  public void showLoadError() {
    // The chapter error is raised only when the loader reports page status 1.
    if (pageLoader != null &&
        pageLoader.getPageStatus() == 1) {
      pageLoader.chapterError();
    }
  }

  @Override
  public void onAdDismissed() {
  }

}
