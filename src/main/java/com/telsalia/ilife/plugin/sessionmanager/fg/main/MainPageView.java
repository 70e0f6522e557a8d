/*
 * Hosts a four-tab main screen in which a custom tab bar drives a view pager of four fragments.
 * Tab changes record the new index in currentTab and post a handler message, and the handler then
 * moves the pager, calls the show and hide callbacks on the pages and reports analytics. On
 * creation it decides whether the third tab is visible, registers a state-event listener, starts
 * the push connection and routes any "targetUrl" extra. After the first layout pass it fetches
 * entertainment config, whose two picture URLs feed an overlay icon above the tab bar; the icon is
 * shown when the Wi-Fi connection service reports connected, and which picture is used depends on
 * currentTab.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.main.pager.WiFiBaseViewPager;
import com.telsalia.ilife.plugin.sessionmanager.fg.main.tab.SessionMainTabView;
import com.telsalia.ilife.protocol.homepage.request.EntertainmentConfigRequest;
import com.telsalia.ilife.protocol.homepage.response.EntertainmentConfigResponse;
import com.telsalia.router.RouterPath;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.obvidor.common.FixWifiConnectService;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileLoader;
import unnamed.FileLoadCallback;
import unnamed.UserInfoProvider;
import unnamed.UserInfo;
import unnamed.ActivityHolder;
import unnamed.StatReporter;
import unnamed.RequestConstants;
import unnamed.RequestSender;
import unnamed.LocationManager2;
import unnamed.EventLogger;
import unnamed.StatEvents;
import unnamed.ActivityJumper;
import unnamed.PendingJumpManager;
import unnamed.AppContextHolder;
import unnamed.MainPageState;
import unnamed.ConnectionState;
import unnamed.WeakHandler;
import unnamed.TabPage;
import unnamed.TabItem;
import unnamed.SettingFragment;
import unnamed.HomeFragment;
import unnamed.TripFragment;
import unnamed.StateEventError;
import unnamed.StateEventListener;
import unnamed.EventCenter;
import unnamed.TrainWifiUtil;
import unnamed.PageEventDispatcher;
import unnamed.PushMessageHandler;
import unnamed.EntertainmentTabHelper;
import unnamed.NewsFragment;
import unnamed.Logger;
import unnamed.RouteParams;
import unnamed.RequestCallback;
import unnamed.ResponseWrapper;
import unnamed.EventTracker;
import unnamed.GuideStatePrefs;
import unnamed.DelayedInitializer;
import unnamed.PushFlags;

@RouterPath
public class MainPageView extends BaseLitheActivity implements FixWifiConnectService.NetworkChangeListener {

	/**
	 * Serves fragments straight from pages by index, so the order of pages.add calls in initView
	 * fixes the meaning of positions 0 to 3. Page titles are always empty.
	 */
	class MainPagerAdapter extends FragmentStatePagerAdapter {
		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	/**
	 * Action of the local broadcast sent on every click of the third tab; receivers must register
	 * through LocalBroadcastManager.
	 */
	public static String videoPageClickAction = "action_video_page_click";
    WiFiBaseViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
	/**
	 * Tab pages in tab order; an index here matches the tab bar position, tabTitles and
	 * currentTab.
	 */
	final ArrayList<TabPage> pages = new ArrayList<>();
	private SessionMainTabView tabView;
	private FrameLayout overlayLayout;
	private FrameLayout contentContainer;
	private ImageView iconImage;
	/**
	 * Visibility of tab 2. In the shown code, once it is true it never goes back to false; state
	 * 121 can only turn it on.
	 */
	private boolean wifiAvailable = true;
	/**
	 * Analytics titles indexed by tab position; reportTabClick ignores positions past its length.
	 */
	private static final String[] tabTitles = {"首页", "行程", "娱乐", "我的"};
    /**
     * Taken once from EventCenter when the class loads, so every instance of this activity reports
     * the same listener id.
     */
    public static final int initialTabCode = EventCenter.getInstance().nextListenerId();

	/**
	 * Starts at 0 to match the pager's default item, and changes in switchTab before the pager
	 * actually moves.
	 */
	int currentTab = 0;

	HomeFragment homePage;
	NewsFragment newsPage;
	TripFragment tripPage;
	SettingFragment settingPage;
	/**
	 * Filled by loadEntertainmentConfig; while both URLs are empty, showOverlayIcon does nothing.
	 */
	private String pictureUrl = "";
	private String pictureClickUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i("MainPageView", "onCreate");
		super.onCreate(savedInstanceState);
		MainPageState.setAlive(true);
		wifiAvailable = GuideStatePrefs.getInstance().isEntertainmentEnabled();
		// Tab 2 is shown if entertainment is enabled in the guide prefs or a connection is already
		// up.
		wifiAvailable = wifiAvailable || ConnectionState.getInstance().isConnected();
		LocationManager2.getInstance().init(this, true, null);
		setContentView(R.layout.activity_main_page);
		initView();
		EventCenter.getInstance().register(stateListener);
		EventLogger.reportEvent("200001", 200000, new Map[0]);
		// Runs 5000 ms later on the main looper: it reports the app-start stage, then runs the
		// delayed initializer only when the flag equals 1 and a user with an id above 0 exists.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				EventLogger.reportStage(StatEvents.Stage.APP_START);

				if (GuideStatePrefs.getInstance().getDelayedInitFlag() == 1) {
					UserInfo info = UserInfoProvider.get();
					if (info != null && info.getId() > 0) {
						DelayedInitializer.init(MainPageView.this);
					}
				}
			}
		}, 5000);
			// Push connect and token request run only when push is available; their result codes
			// are only logged.
			if (PushFlags.isHuaweiPushAvailable()) {//華為推送
				HMSAgent.connect(MainPageView.this, new ConnectHandler() {
					@Override
					public void onConnect(int i) {
						Logger.i("HUAWEIPush", "HMS connect end:" + i);
					}
				});
				HMSAgent.Push.getToken(new GetTokenHandler() {
					@Override
					public void onResult(int i) {
						Logger.i("HUAWEIPush", "get token: end code=" + i);
					}
				});
			}
		EntertainmentTabHelper.getInstance().bind(this);
		FixWifiConnectService.getInstance().addListener(this);
		// Runs last, so the views, the listeners and the pager already exist when the jump starts.
		handleTargetUrl();

	}

	private void handleTargetUrl() {
		Intent intent = getIntent();
		String targetUrl = intent == null ? "" : intent.getStringExtra("targetUrl");
		if (!TextUtils.isEmpty(targetUrl)) {
			// Blanks the extra so any later read of the same intent finds it empty and does not
			// route again.
			intent.putExtra("targetUrl", "");
			RouteParams params = new RouteParams();
			Intent intent1 = getIntent();
			if (intent1 != null && intent1.getExtras() != null) {
				// Copies every extra, including the now-empty targetUrl, into the route params.
				params.getBundle().putAll(intent1.getExtras());
			}
			params.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ActivityJumper.jump(this, targetUrl, params);
		}
	}

	/**
	 * 监听注册相关内容
	 */
	private StateEventListener stateListener = new StateEventListener() {

		@Override
		public boolean onEvent(Object sender, int msgCode, int result, StateEventError error, Object... args) {
			// args[0] must be an Intent, since any other type fails the cast. A missing STATE
			// extra reads as 0 and falls to default, and the method always returns false.
			Intent intent = null;
			if (args != null && args.length > 0) {
				intent = (Intent) args[0];
			}
			if (intent != null && intent.getExtras() != null) {
				int state = intent.getExtras().getInt("STATE");
				switch (state) {
					case 121:
						StatReporter.getInstance().report("1002");
						if (!wifiAvailable) {
							wifiAvailable = true;
							// Reveals tab 2 only once; repeated 121 events only report "1002"
							// again.
							tabView.setItemVisibility(2, wifiAvailable);
						}
						break;
					case 10001:
						// selectTab moves the page and selectView moves the bar highlight; both
						// calls are needed because no click happened.
						selectTab(0);
						tabView.selectView(0);
					break;
					default:
						break;
				}
			}

			return false;
		}

		@Override
		public int getListenerId() {
			return initialTabCode;
		}

	};

	private WeakHandler<MainPageView> tabHandler = new WeakHandler<MainPageView>(this) {
		@Override
		protected void onMessage(MainPageView outer, Message msg) {
			// Any message with a null outer reference is dropped.
			if (outer == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					// An obj that is not an Intent is treated as no intent.
					if (msg.obj instanceof Intent) {
						switchTabLater((Intent) msg.obj);
					} else {
						switchTabLater(null);
					}
					break;
				default:
			}
		}
	};

	private void initView() {
		tabView = (SessionMainTabView) findViewById(R.id.session_main_tab);
		// The tab order must match the order of pages.add below, or clicks open the wrong
		// fragment.
		tabView.addTabs(new TabItem(R.string.tab_home, R.drawable.home_hide, R.drawable.home_show));
		tabView.addTabs(new TabItem(R.string.tab_trip, R.drawable.trip_hide, R.drawable.trip_show));
		tabView.addTabs(new TabItem(R.string.tab_news, R.drawable.content_hide, R.drawable.content_show));
		tabView.addTabs(new TabItem(R.string.tab_setting, R.drawable.manager_hide, R.drawable.manager_show));

		tabView.initView();
		// Must come after tabView.initView so the tab items exist.
		tabView.setItemVisibility(2, wifiAvailable);
		tabView.setOnTabClickListener(new SessionMainTabView.OnTabClickListener() {
			@Override
			public void onTabReselect(int pos) {
			}

			@Override
			public void onTabClick(int pos) {
				// The broadcast and helper notice fire before the visibility check, so they go out
				// even when the bar is hidden and the tab does not switch.
				if (pos == 2) {
					sendVideoPageClickBroadcast();
					EntertainmentTabHelper.getInstance().onTabClicked();
				}
				if (tabView.getVisibility() == View.VISIBLE) {
					selectTab(pos);
				} else {
					// With the bar hidden, the highlight is put back on the current tab instead of
					// switching.
					tabView.selectView(currentTab);
				}


			}
		});
		viewPager = (WiFiBaseViewPager) findViewById(R.id.main_viewpage);
		homePage = new HomeFragment();
		tripPage = new TripFragment();
		newsPage = new NewsFragment();
        settingPage = new SettingFragment();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		pages.add(homePage);
		pages.add(tripPage);
		pages.add(newsPage);
        pages.add(settingPage);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus 1, that is 3, keeps all four fragments attached, so switching tabs
        // never rebuilds them.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setSaveEnabled(true);
        contentContainer = (FrameLayout) findViewById(R.id.tab_content);
		// Fires once after the first layout, so the tab views have sizes when showOverlayIcon
		// measures them; it removes itself so later layouts do not fetch the config again.
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				loadEntertainmentConfig();
				contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		};
		contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	private void showOverlayIcon() {
		// Needs at least one of the two URLs; otherwise nothing is built.
		if (TextUtils.isEmpty(pictureUrl) && TextUtils.isEmpty(pictureClickUrl)) {
			return;
		}
		TextView targetView = (TextView) tabView.getChildAt(0).findViewById(R.id.txt_tab);
		if (targetView != null) {

			// The overlay is built once; later calls only reload the image and reattach the layout
			// if it was detached.
			if (overlayLayout == null) {
				DisplayMetrics metrics = tabView.getContext().getResources().getDisplayMetrics();
				// Integer division runs first. With a width of 1080 px and a density of 3: 1080/8
				// = 135, 135*5 = 675, minus 108 gives a 567 px left margin.
				int leftMargin = metrics.widthPixels / 8 * 5 - (int)(metrics.density * 36.f);
				overlayLayout = new FrameLayout(tabView.getContext());
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp1.gravity = Gravity.BOTTOM;
				overlayLayout.setLayoutParams(lp1);
				// Returning false lets touches fall through to the tab bar underneath.
				overlayLayout.setOnTouchListener((v, e) -> false);
				iconImage = new ImageView(tabView.getContext());
				// 72x60 dp; at a density of 3 this is 216x180 px.
				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int)(metrics.density * 72.f), (int)(metrics.density * 60.f));
				lp2.leftMargin = leftMargin;
				// Lifts the icon's bottom to the top of the first tab's label. For example, a tab
				// height of 150 and a label Y of 100 give a 50 px margin.
				lp2.bottomMargin = tabView.getChildAt(0).getMeasuredHeight() - (int)targetView.getY();
				lp2.gravity = Gravity.BOTTOM;
				iconImage.setLayoutParams(lp2);
				iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
				overlayLayout.addView(iconImage);
			}
			loadOverlayImage();
			if (overlayLayout.getParent() == null) {
				contentContainer.addView(overlayLayout);
			}
		}
	}

	private void loadOverlayImage() {
		// Tab 2 uses the click picture and every other tab uses the normal one; an empty URL hides
		// the overlay and restores the tab's own icon.
		if (currentTab == 2) {
			if (!TextUtils.isEmpty(pictureClickUrl)) {
				FileLoader.with(this.getApplicationContext()).load(pictureClickUrl).callback(new FileLoadCallback() {
					@Override
					public void onSuccess(File file, Object model) {
						if (iconImage != null) {
							try {
								// The stream is closed in finally. Any exception is printed and
								// leaves the overlay as it was; a bitmap that fails to decode is
								// set as null.
								FileInputStream in = new FileInputStream(file);
								Bitmap bitmap;
								try {
									bitmap = BitmapFactory.decodeStream(in);
								} finally {
									in.close();
								}
								iconImage.setImageBitmap(bitmap);
								showOverlay();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Exception e, Object model) {
						// A failed load falls back to the tab bar's own icon.
						hideOverlay();

					}
				}).start();
			} else {
				hideOverlay();
			}
		} else {
			if (!TextUtils.isEmpty(pictureUrl)) {
				FileLoader.with(this.getApplicationContext()).load(pictureUrl).callback(new FileLoadCallback() {
					@Override
					public void onSuccess(File file, Object model) {
						if (iconImage != null) {
							try {
								FileInputStream in = new FileInputStream(file);
								Bitmap bitmap;
								try {
									bitmap = BitmapFactory.decodeStream(in);
								} finally {
									in.close();
								}
								iconImage.setImageBitmap(bitmap);
								showOverlay();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Exception e, Object model) {
						hideOverlay();
					}
				}).start();

			} else {
				hideOverlay();
			}
		}
	}

	private void showOverlay() {
		// The overlay replaces tab 2's own icon, so the two are always toggled together;
		// hideOverlay reverses this.
		tabView.hideSingleIcon(2);
		if (iconImage != null) {
			iconImage.setVisibility(View.VISIBLE);
		}
	}

	private void hideOverlay() {
		tabView.showSingleIcon(2);
		if (iconImage != null) {
			iconImage.setVisibility(View.GONE);
		}
	}


	private void sendVideoPageClickBroadcast() {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(videoPageClickAction));
	}

	private void selectTab(int position) {
		switchTab(position, null);
	}

	private void switchTab(int position, Intent intent) {
		Logger.i("MainPageView", "switchTab:" + position);


		// Reselecting the current tab, or any index outside 0 to 3, does nothing.
		if (position == currentTab || position < 0 || position > pages.size() - 1) {
			return;
		}

        // Set before the message is posted, because switchTabLater and loadOverlayImage read
        // currentTab rather than a parameter.
        currentTab = position;
		Message msg = Message.obtain();
		msg.what = 1;
		if (intent != null) {
			msg.obj = intent;
		}
		tabHandler.sendMessage(msg);
	}

	private void switchTabLater(Intent intent) {
		if (viewPager != null && tabView != null) {
			// Jumps without animation, then reloads the overlay, since the picture depends on the
			// new tab.
			viewPager.setCurrentItem(currentTab, false);
			loadOverlayImage();
		}
		Logger.i("MainPageView", " switchTabLater position = " + currentTab + "viewSub.onPrepareShow()");
		TabPage viewSub = pages.get(currentTab);
		// Only the home fragment gets the intent, which is null for tab-bar clicks.
		if (viewSub instanceof HomeFragment) {
			((HomeFragment) viewSub).handleIntent(intent);
		}
		// The new page is prepared to show first, then every other page is prepared to hide.
		viewSub.onPrepareShow();
		for (TabPage separateSub : pages) {
			if (separateSub != pages.get(currentTab)) {
				separateSub.onPrepareHide();
			}
		}

		// 进入内容页的时候
		if (currentTab == 2) {
			Logger.i("MainPageView", "enter content page");
			HashMap<String, String> props = new HashMap<>();
			// twifi is "1" on train Wi-Fi and "0" otherwise.
			props.put("twifi", "" + (TrainWifiUtil.isTrainWifi() ? 1 : 0));
			EventTracker.track("e_entertainment_video_firstpage_show", props);
		}
		// For example, position 1 reports title tabTitles[1] with id "1".
		reportTabClick(currentTab);
	}

	private void reportTabClick(int position) {
		if (tabTitles.length <= position) {
			return;
		}
		Map<String, String> props = new HashMap<>();
		props.put("title", tabTitles[position]);
		props.put("id", String.valueOf(position));
		props.put("type", "");
		EventLogger.reportClick("c_click_common_21", props);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.i("MainPageView", "====>onNewIntent");
		// A handled goto_tab request consumes the intent; otherwise it goes to the superclass.
		if (!handleGotoTab(intent)) {
			super.onNewIntent(intent);
		}
	}

	private boolean handleGotoTab(Intent intent) {
		if (intent != null) {
			int pos = intent.getIntExtra("goto_tab", -1);
			// A missing extra gives -1 and fails pos >= 0; a request for the already current tab
			// is also not handled.
			if (tabView != null && pos != currentTab && pos >= 0 && pos <= pages.size() - 1) {
				switchTab(pos, intent);
				// Updates the bar highlight, since this switch did not come from a click.
				tabView.selectView(pos);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is intentionally not saved
	}

	@Override
	public void onStart() {
		Logger.i("MainPageView", "====>onStart");
		super.onStart();
		if (tabView != null) {
			tabView.onStart();
		}
	}

	@Override
	public void onStop() {
		Logger.i("MainPageView", "====>onStop");
		if (tabView != null) {
			tabView.onStop();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		Logger.i("MainPageView", "====>onResume");
		if (tabView != null) {
			tabView.onResume();
		}
		super.onResume();
		PushMessageHandler.handlePending(this);
		// Opens a pending URL only if the pending-jump manager does not report it as showing for
		// this activity.
		if (!TextUtils.isEmpty(PendingJumpManager.getInstance().getPendingUrl()) && !PendingJumpManager.getInstance().isShowing(new ActivityHolder(this))) {
			ActivityJumper.open(this, PendingJumpManager.getInstance().getPendingUrl());
		}
		// Clears any pending page event on every resume.
		PageEventDispatcher.getInstance().setPendingEvent(null);
	}

	@Override
	public void onPause() {
		Logger.i("MainPageView", "====>onPause");
		if (tabView != null) {
			tabView.onPause();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {
		// Marked not alive before anything else in teardown.
		MainPageState.setAlive(false);
		Logger.i("MainPageView", "====>onDestroy");
		if (tabView != null) {
			tabView.onDestroy();
		}

		Map<String, String> props = new HashMap<>();
		props.put("ETT", "0");
		// DT is the number of milliseconds since AppContextHolder.mStartTime.
		props.put("DT", String.valueOf(System.currentTimeMillis() - AppContextHolder.mStartTime));
		EventLogger.reportEvent("200002", 200000, new Map[]{props});
		EventLogger.flush();
		// Unregisters so onChange cannot reach this activity after it is destroyed.
		FixWifiConnectService.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Logger.i("MainPageView", "====>onActivityResult");
		if (tabView != null) {
			tabView.onActivityResult(requestCode, resultCode, intent);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void loadEntertainmentConfig() {
		EntertainmentConfigRequest request = new EntertainmentConfigRequest();
		// Requests config type 1.
		request.params.type = 1;
        RequestSender.send(RequestConstants.ENTERTAINMENT_CONFIG, request, new RequestCallback<EntertainmentConfigResponse>() {
			@Override
			public void onSuccess(ResponseWrapper<EntertainmentConfigResponse> response) {
				// Drops the response if the activity is finishing or destroyed, or if the body is
				// absent.
				if (isFinishing() || isDestroyed() || response.getBody() == null) {
					return;
				}
				if (response.getBody().code == 0) {
					List<EntertainmentConfigResponse.Record> records = response.getBody().data;
					if (records == null || records.size() == 0) {
						return;
					}
					for (EntertainmentConfigResponse.Record re : records) {
						// Only records with flag 1 are used; a later record with the same key
						// overwrites an earlier one.
						if (re.getSkey().equals("FirstPagePicture") && re.getFlag() == 1) {
							pictureUrl = re.getSvalue();
						} else if(re.getSkey().equals("FirstPagePictureClick") && re.getFlag() == 1) {
							pictureClickUrl = re.getSvalue();
						}
					}
					// When not connected, the overlay waits for onChange(true) to show it.
					if (FixWifiConnectService.getInstance().isConnected()) {
						showOverlayIcon();
					}
				}
			}

			@Override
			public void onError(int i, String s) {
				Logger.d("jdoe", "msg");
			}
		}, false, false, null);
	}

	@Override
	public void onChange(boolean connected) {
		// Only a connect triggers the overlay; a disconnect leaves it as it is.
		if (connected) {
			showOverlayIcon();
		}
	}
}
