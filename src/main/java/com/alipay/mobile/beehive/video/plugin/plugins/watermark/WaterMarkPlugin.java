/*
 * Overlays image and text watermarks on a video player, driven by events from the player's event
 * bus. When video info arrives, constructWaterMarks sorts the server's watermark list. Text
 * entries of type 2 and 3 go into their own fields, and image entries are filed by display mode
 * while their files are downloaded in the background. It then picks the image watermark for the
 * current screen mode. On real start the stream's logo and playback flags decide whether a
 * configured or default watermark is shown. After that, position updates show and hide each
 * watermark as playback enters and leaves its time windows, screen-mode changes swap in the new
 * mode's watermark, and the shown-state flags stop show and hide calls from repeating on every
 * tick.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.watermark;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beevideo.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.monitor.traffic.AOPHelper;
import com.alipay.player.util.Logger;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.DisplayDTOS;
import com.youku.upsplayer.module.Watermark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 标识插件
 *
 */
public class WaterMarkPlugin extends BaseUIPlugin {
	public static final String TAG = "WaterMarkPlugin";
	
	/**
	 * The view inside the inflated layout that draws every watermark; it is null until
	 * viewInflated runs, and most handlers return early while it is null.
	 */
	public WaterMarkView mWaterMarkView;
	
	/**标识路径图片路径*/
	public static String WATERMARK_DIR;

	/**当前正在使用的水印信息*/
	public Watermark mPicWaterMark;
	
	/**当前正在使用的水印文件本地路径*/
	public String mWaterMarkPath;
	
	/**所有模式下都显示的水印信息*/
	public Watermark mAllShowWaterMark;
	/**
	 * Local file for mAllShowWaterMark, built from WATERMARK_DIR and the URL's last segment; the
	 * file may not be on disk yet because its download runs in the background.
	 */
	public String mAllShowWaterMarkPath;

	/**小窗口水印信息*/
	public Watermark mSmallWindowWaterMark;
	/**
	 * Local file for mSmallWindowWaterMark, set together with it.
	 */
	public String mSmallWindowPath;
	
	/**横屏水印信息*/
	public Watermark mHorizontalFullWaterMark;
	/**
	 * Local file for mHorizontalFullWaterMark, set together with it.
	 */
	public String mHorizontalFullPath;
	
	/**竖屏水印信息信息*/
	public Watermark mVerticalFullWaterMark;
	/**
	 * Local file for mVerticalFullWaterMark, set together with it.
	 */
	public String mVerticalFullPath;
	
	/**版权号水印*/
	public Watermark mLicenseWaterMark;
	
	/**优酷号水印*/
	public Watermark mYoukuNumWaterMark;
	
	/**是否应该显示水印*/
	public boolean mShouldShowWaterMark;
	
	/**视频流里面是否本身带有Logo，如果有，SDK不显示水印*/
	public boolean mHasLogoInStream;
	
	/** videoInfo, for onScreenMode change used*/
	public SdkVideoInfo mVideoInfo;
	
	/**
	 * Screen modes derived from the player's full-screen flag and screen direction. These are
	 * local labels: Watermark.displayMode numbers its modes differently (0 all, 1 horizontal full,
	 * 2 vertical full, 3 small).
	 */
	public static class ScreenMode {
		public static final int MODE_SMALL = 0;
		public static final int MODE_FULL_SCREEN = 1;
		public static final int MODE_FULL_SCREEN_VERTICAL = 2;
	}
	
	/**是否展示了图片水印*/
	public boolean mIsPicWaterMarkShown = false;
	
	/**是否展示了优酷号*/
	public boolean mIsYoukuNumberShown = false;
	
	/**是否展示了版权号*/
	public boolean mIsLicenseNumberShown = false;
	
	/**是否已经展示了默认版权号与优酷号，缺省展示5秒后关闭*/
	public boolean mHasShowDefaultYoukuNumberAndLicenseNum = false;
	
	/**直播时候，标识水印文件时候，小图的缩放系数*/
	public float mLiveSmallScale = 0.35f;

	/**已按直播系数缩放过的水印*/
	private final Map<Watermark, Boolean> mScaledWaterMarks = new IdentityHashMap<Watermark, Boolean>();
	
	/**是否展示了默认标识*/
	public boolean mShowDefaultWaterMark;
	
	/**水印文件是否下载中*/
	public boolean mIsFileDownLoading = false;
	
	/**水印文件是否下载完毕*/
	public boolean misFileDownloaded = false;
	
	/**
	 * Each constructor writes the static WATERMARK_DIR from its context, so the most recently
	 * created plugin sets the directory used by all instances.
	 */
	public WaterMarkPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRootDir(context);
	}

	public WaterMarkPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRootDir(context);
	}

	public WaterMarkPlugin(Context context) {
		super(context);
		initRootDir(context);
	}
	
	/**
	 * Creates the plugin from the context alone and adds it to the layout at wrap-content size;
	 * the UI and video configs are not read here.
	 */
	public static WaterMarkPlugin createPlugin(Context context, UIConfig config, VideoConfig videoConfig, FrameLayout layout) {
		WaterMarkPlugin plugin = new WaterMarkPlugin(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(plugin, params);
		return plugin;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_player_watermark_container;
	}

	@Override
	public void viewInflated(Context context, View view) {
		// The cast requires the layout's rl_watermark view to be a WaterMarkView.
		mWaterMarkView = (WaterMarkView) view.findViewById(R.id.rl_watermark);
	}
	
	@Override
	public void onPlayerSet() {
		// These four types must match the strings tested in consumeEvent; mPlayer has to be set
		// before this runs.
		List<String> eventFiler = new ArrayList<String>();
		eventFiler.add("beebus://playerinfo/get_video_info_success");
		eventFiler.add("beebus://playerinfo/real_video_start");
		eventFiler.add("beebus://playerinfo/current_position_update");
		eventFiler.add("beebus://ui/screen_mode_changed");
		mPlayer.getEventBus().addListener(eventFiler, this);
	}
	
	@Override
	public boolean consumeEvent(PlayerEvent event) {
		LogUtils.debug(TAG, "consumeEvent, event=" + event);
		// Each matched event goes to its handler, and every event is then passed on to the base
		// class.
		if ("beebus://playerinfo/get_video_info_success".equals(event.type)) {
			onGetVideoInfoSuccess((SdkVideoInfo) event.data);
		} else if ("beebus://playerinfo/real_video_start".equals(event.type)) {
			onRealVideoStart((SdkVideoInfo) event.data);
		} else if ("beebus://playerinfo/current_position_update".equals(event.type)) {
			// The whole event is passed because the position arrives as text in msg and the video
			// info in data.
			onCurrentPositionUpdate(event);
		} else if("beebus://ui/screen_mode_changed".equals(event.type)) {
			onScreenModeChange();
		}

		return super.consumeEvent(event);
	}
	
	public void onGetVideoInfoSuccess(SdkVideoInfo videoInfo) {
		// Stored even when null, which clears the info that onScreenModeChange uses for default
		// watermarks.
		this.mVideoInfo = videoInfo;
		if (this.mVideoInfo == null) {
			return;
		}
		
		if (videoInfo.getVideoInfo() != null) {
			Watermark[] watermarks = videoInfo.getVideoInfo().getWatermarks();
			constructWaterMarks(videoInfo, watermarks);
		}
	}
	
	private void constructWaterMarks(SdkVideoInfo videoInfo, Watermark[] watermarks) {
		if (watermarks == null) {
			return;
		}

		// A later entry of the same kind replaces an earlier one in its field.
		for (int i = 0; i < watermarks.length; i++) {
			Watermark watermark = watermarks[i];
			// rsType 1: 文字水印
			if (watermark.rsType == 1 && !TextUtils.isEmpty(watermark.text)) {
				// type 2: 优酷号
				if (watermark.type  == 2) {
					mYoukuNumWaterMark = watermark;
				}

				// type 3: 版权号
				if (watermark.type == 3) {
					mLicenseWaterMark = watermark;
				}
			}
			
			// Text entries and entries without a resource URL stop here; only image entries go on
			// to the file, scaling and mode-slot steps.
			if (watermark.rsType == 1 || TextUtils.isEmpty(watermark.rsUrl)) {
				continue;
			}
			
			String rsUrl = watermark.rsUrl;
			// The file name is the URL's last path segment, and ".png" is appended when it has no
			// dot: ".../a/logo" becomes "logo.png" while ".../a/logo.jpg" stays as it is.
			String fileName = rsUrl.substring(rsUrl.lastIndexOf("/") + 1);		
			if (!fileName.contains(".")) {
				fileName += ".png";
			}

			if (videoInfo.isHLS()) {
				// Only the first entry is scaled, and the Watermark is changed in place. A width
				// of 200 becomes 70 at 0.35; each Watermark is scaled only once, even when this
				// method runs again.
				if (mScaledWaterMarks.put(watermark, Boolean.TRUE) == null) {
				watermark.displayDTOS[0].width = (int) (watermark.displayDTOS[0].width * mLiveSmallScale);
				watermark.displayDTOS[0].height = (int) (watermark.displayDTOS[0].height * mLiveSmallScale);
				watermark.displayDTOS[0].posX *= mLiveSmallScale;
				watermark.displayDTOS[0].posY *= mLiveSmallScale;
				}
			}
			
			// Without a cache directory this watermark is skipped and the next one is read.
			if (TextUtils.isEmpty(WATERMARK_DIR)) {
				continue;
			}
			String filePath = WATERMARK_DIR + "/" + fileName;
			// The download is only queued, so the path recorded below may name a file that is not
			// on disk yet.
			mIsFileDownLoading = true;
			downloadWatermarkPic(watermark.rsUrl, filePath);

			// displayMode picks the slot; any other value still starts the download but fills no
			// slot.
			switch (watermark.displayMode) {
			case 0: // 所有模式都显示
				this.mAllShowWaterMark = watermark;
				mAllShowWaterMarkPath = filePath;
				break;

			case 3: // 小窗口
				this.mSmallWindowWaterMark = watermark;
				mSmallWindowPath = filePath;
				break;
				
			case 1: // 横屏全屏
				this.mHorizontalFullWaterMark = watermark;
				mHorizontalFullPath = filePath;
				break;
				
			case 2: // 竖屏全屏
				this.mVerticalFullWaterMark = watermark;
				mVerticalFullPath = filePath;
				break;
				
			default:
				break;
			}
		}
		
		Logger.d(TAG, "constructWaterMarks!");
		// Small is the default, so a full-screen player whose direction is neither 0 nor 1 also
		// counts as small here.
		int screenMode = ScreenMode.MODE_SMALL;
		int videoScreenDirection = mPlayer.getScreenDirection();
		if (mPlayer.isFullScreen()) {
			switch (videoScreenDirection) {
			case 0: // 横屏
				screenMode = ScreenMode.MODE_FULL_SCREEN;
				break;
			case 1: // 竖屏
				screenMode = ScreenMode.MODE_FULL_SCREEN_VERTICAL;
				break;
			default:
				break;
			}
		} else {
			screenMode = ScreenMode.MODE_SMALL;
		}

		// If the current mode's slot is empty, mPicWaterMark keeps its earlier value. For example,
		// with a small-window entry and an all-mode entry in small mode, the small one is picked
		// first and then replaced by the all-mode one below.
		switch (screenMode) {
		case ScreenMode.MODE_SMALL:
			if (mSmallWindowWaterMark != null) {
				mPicWaterMark = mSmallWindowWaterMark;
				mWaterMarkPath = mSmallWindowPath;
			}
			break;
			
		case ScreenMode.MODE_FULL_SCREEN:
			if (mHorizontalFullWaterMark != null) {
				mPicWaterMark = mHorizontalFullWaterMark;
				mWaterMarkPath = mHorizontalFullPath;
			}
			break;
			
		case ScreenMode.MODE_FULL_SCREEN_VERTICAL:
			if (mVerticalFullWaterMark != null) {
				mPicWaterMark = mVerticalFullWaterMark;
				mWaterMarkPath = mVerticalFullPath;
			}
			break;

		default:
			break;
		}
		
		// The all-mode watermark wins over any mode-specific choice.
		if (mAllShowWaterMark != null) {
			mPicWaterMark = mAllShowWaterMark;
			mWaterMarkPath = mAllShowWaterMarkPath;
		}
	}
	
	private InputStream getInputStreamFromUrl(String url) throws IOException {
		URL imageUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		InputStream stream = AOPHelper.getInputStream(conn);
		return stream;
	}	
	
	/**
	 * Returns at once; the copy runs on the IO executor from TaskScheduleService. Nothing is
	 * queued when there is no cache directory.
	 */
	private void downloadWatermarkPic(final String url, final String path) {
		if (TextUtils.isEmpty(WATERMARK_DIR)) {
			return;
		}
		
		TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		Executor ioExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.IO);
		ioExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				File dirFile = new File(WATERMARK_DIR);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				
				File file = new File(path);
				// An existing file counts as already downloaded; the check inside the try then
				// returns before any network call.
				if (file.exists()) {
					mIsFileDownLoading = false;
					misFileDownloaded = true;
				}

				File fontDir = new File(WATERMARK_DIR);

				// 文件夹不存在，则创建文件夹
				if (!fontDir.exists()) {
					boolean result = fontDir.mkdir();
					if (result) {
						Logger.d("create font dir success!");
					}
				} else {
					Logger.d("font folder is exist.");
				}

				File fontFile = new File(path);
				
            	InputStream inStream = null;
				FileOutputStream fileStream = null;
				HttpURLConnection urlConnection = null;
            	try {
            		if (fontFile.exists()) {
            			Logger.d("default file is exist!");
            			return;
					}
            		
            		// An empty file is created before the fetch; on failure it is deleted so the
            		// exists check does not treat it as cached next time.
            		fontFile.createNewFile();
            		Logger.d("create font file success!");

            		URL imageUrl = new URL(url);
            		urlConnection = (HttpURLConnection) imageUrl.openConnection();
            		inStream = AOPHelper.getInputStream(urlConnection);
    				fileStream = new FileOutputStream(fontFile);

    				// Copies in 4096-byte chunks until read returns -1 at end of stream.
    				byte[] buffer = new byte[4096];
    				int readBytes = -1;

    				while ((readBytes = inStream.read(buffer)) != -1) {
    					fileStream.write(buffer, 0, readBytes);
    				}
    				// Set only after the whole body has been written, from the executor thread.
    				misFileDownloaded = true;
    				Logger.d("download watermark pic file success! " + "filePath=" + path);
            	} catch (IOException e) {
                	Logger.e("Downloading watermark file failed exception!!");
                	fontFile.delete();
            	} catch (Throwable e) {
                	Logger.e(TAG, e);
                	fontFile.delete();
				} finally {
					// Closes output, then input, then disconnects; a failure here is only logged
					// and does not propagate.
					try {
						if (fileStream != null) {
	                		fileStream.close();
	                	}
	                	if (inStream != null) {
	                		inStream.close();
	                	}
                        if(urlConnection != null){
                            urlConnection.disconnect();
                        }
					} catch (IOException e) {
						Logger.e("Downloading watermark file failed!!");
					} catch (Throwable e) {
						Logger.e(TAG, e);
					}
                }
			}
		});
	}

	/**
	 * Nothing happens while the stream carries its own logo or the view is missing. An all-mode
	 * watermark is simply laid out again for the new size. Otherwise work is done only while the
	 * view is showing: hide the watermark that belongs to another mode, switch to the new mode's
	 * slot, redraw the default watermark if one was used, then lay out again. For example, going
	 * from small to horizontal full while displayMode 3 is current hides it and selects
	 * mHorizontalFullWaterMark.
	 */
	public void onScreenModeChange() {
		if (mHasLogoInStream || mWaterMarkView == null) {
			return;
		}
		
		int screenMode;
		int videoScreenDirection = mPlayer.getScreenDirection();
		if (mPlayer.isFullScreen()) {
			switch (videoScreenDirection) {
			case 0: // 横屏
				screenMode = ScreenMode.MODE_FULL_SCREEN;
				break;
			case 1: // 竖屏
				screenMode = ScreenMode.MODE_FULL_SCREEN_VERTICAL;
				break;
				
			default:
				screenMode = ScreenMode.MODE_SMALL;
				break;
			}
		} else {
			screenMode = ScreenMode.MODE_SMALL;
		}

		// displayMode 0: 所有模式都显示
		if (mPicWaterMark != null && mPicWaterMark.displayMode == 0) {
			Logger.d(TAG, "onScreenModeChange, OnlineWaterMarkInfo.DISPLAY_MODE_ALL");
			
			changeScreenModeForWatermark(mPlayer.isFullScreen());
			return;
		}
		
		// 处于显示图片水印的状态才进行处理.
		if (mWaterMarkView.isShowing()) {
			switch (screenMode) {
			case ScreenMode.MODE_SMALL:
				if (mPicWaterMark != null) {
					if (mPicWaterMark.displayMode == 1 
							|| mPicWaterMark.displayMode == 2) {
						Logger.d(TAG, "screenModeChange to MODE_SMALL, hide fullscreen_horizontal or fullscreen_horizontal watermark");
						mWaterMarkView.hideWaterMark();
					}
				}
				// Assigned even when null; after such a switch, changeScreenModeForWatermark and
				// watermarkShowControl return early and draw nothing.
				mPicWaterMark = mSmallWindowWaterMark;
				mWaterMarkPath = mSmallWindowPath;
				if (mShowDefaultWaterMark && mVideoInfo != null) {
					// The second argument is true for window mode, matching isWindowMode in
					// onRealVideoStart.
					mWaterMarkView.showDefaultWaterMark(mVideoInfo.isExclusive(), true);
				}
				break;

			case ScreenMode.MODE_FULL_SCREEN:
				if (mPicWaterMark != null) {
					if (mPicWaterMark.displayMode == 3 
							|| mPicWaterMark.displayMode == 2) {
						Logger.d(TAG, "screenModeChange to MODE_FULL_SCREEN, hide small or fullscreen_vertical watermark");
						mWaterMarkView.hideWaterMark();
					}
				}
				mPicWaterMark = mHorizontalFullWaterMark;
				mWaterMarkPath = mHorizontalFullPath;
				if(mShowDefaultWaterMark && mVideoInfo != null) {
					mWaterMarkView.showDefaultWaterMark(mVideoInfo.isExclusive(), false);
				}
				break;
				
			case ScreenMode.MODE_FULL_SCREEN_VERTICAL:
				if (mPicWaterMark != null) {
					if (mPicWaterMark.displayMode == 3 
							|| mPicWaterMark.displayMode == 1) {
						Logger.d(TAG, "screenModeChange to MODE_FULL_SCREEN_VERTICAL, hide small or fullscreen_horizontal watermark");
						mWaterMarkView.hideWaterMark();
					}
				}
				mPicWaterMark = mVerticalFullWaterMark;
				mWaterMarkPath = mVerticalFullPath;
				if(mShowDefaultWaterMark && mVideoInfo != null) {
					mWaterMarkView.showDefaultWaterMark(mVideoInfo.isExclusive(), false);
				}
				break;
			default:
				break;
			}
			
			changeScreenModeForWatermark(mPlayer.isFullScreen());
		}
	}

	public void onCurrentPositionUpdate(PlayerEvent event) {
		if (mHasLogoInStream || mWaterMarkView == null) {
			return;
		}
		
		SdkVideoInfo videoInfo = (SdkVideoInfo) event.data;
		if (videoInfo == null) {
			return;
		}
		
		// msg must hold the position in milliseconds as a decimal integer, or Integer.parseInt
		// throws.
		int currentPosition = Integer.parseInt(event.msg);

		// With neither text watermark from the server, default ones show while the position is
		// below 5000 ms. For example, 4999 shows them, and the first update at 5000 or later hides
		// them once, guarded by the flag.
		if (null == mLicenseWaterMark && null == mYoukuNumWaterMark) {
			// 缺省展示优酷号和版权号,5秒中后关闭
			if (currentPosition < 5 * 1000) {
				mWaterMarkView.show();
				Logger.d(TAG, "showDefaultYoukuNumAndLicenseNum");
				mWaterMarkView.showDefaultYoukuNumAndLicenseNum(videoInfo);
				mHasShowDefaultYoukuNumberAndLicenseNum = true;
			} else {
				if (mHasShowDefaultYoukuNumberAndLicenseNum) {
					mHasShowDefaultYoukuNumberAndLicenseNum = false;
					Logger.d(TAG, "hideDefaultYoukuNumAndLicenseNum");
					mWaterMarkView.hideDefaultYoukuNumAndLicenseNum();
				}
			}
		}

		// Each control then checks the position against its own time windows.
		watermarkShowControl(videoInfo, currentPosition, false);
		youkuNumberShowControl(currentPosition);
		licenseNumberShowControl(currentPosition);
	}
	
	/**
	 * Returns when no image watermark is current, or when showing is off and rsType is not 2, so
	 * an rsType 2 entry shows even if mShouldShowWaterMark is false. It draws once on entering a
	 * window unless forceShow is set, and hides once on leaving. Every call that passes the checks
	 * makes the container visible.
	 */
	private void watermarkShowControl(SdkVideoInfo videoInfo, long currentPosition, boolean forceShow) {
		if (videoInfo == null || mWaterMarkView == null) {
			return;
		}
		
		// 当前未使用图片水印
		if (mPicWaterMark == null) {
			return;
		}
		
		// rsType 2: 图片水印
		if (!mShouldShowWaterMark && mPicWaterMark.rsType != 2) {
			return;
		}
		
		mWaterMarkView.show();
		DisplayDTOS display = getDisplayDTOS(mPicWaterMark.displayDTOS, (int)currentPosition);

		if (display != null && (!mIsPicWaterMarkShown || forceShow)) {
			mIsPicWaterMarkShown = true;
			mWaterMarkView.showWaterMark(mPicWaterMark,
					mPicWaterMark.rsUrl, display.posX, display.posY,
					display.width, display.height, mPlayer.isFullScreen());
			Logger.d(TAG, "showWaterMark in window");
		}
		// 时间结束，隐藏水印
		if (display == null && mIsPicWaterMarkShown) {
			Logger.d(TAG, "hide watermark. currentPosition=" + currentPosition);
			mIsPicWaterMarkShown = false;
			mWaterMarkView.hideWaterMark();
		}
	}

	private void changeScreenModeForWatermark(boolean isFullScreen) {
		if (mPicWaterMark == null || mWaterMarkView == null) {
			return;
		}
		
		// The player position is truncated to int before the window lookup.
		long currentPosition = (int) mPlayer.getCurrentPosition();
		DisplayDTOS display = getDisplayDTOS(
				mPicWaterMark.displayDTOS, (int) currentPosition);
		// Redraws whenever inside a window because the size has changed; unlike
		// watermarkShowControl, this leaves mIsPicWaterMarkShown untouched.
		if (display != null) {
			mWaterMarkView.show();
			mWaterMarkView.showWaterMark(mPicWaterMark,
					mPicWaterMark.rsUrl, display.posX, display.posY, display.width,
					display.height, isFullScreen);
			Logger.d(TAG, "showWaterMark in window");
		}
		// 时间结束，隐藏水印
		if (display == null) {
			mWaterMarkView.hideWaterMark();
		}
	}
	
	/**
	 * Shows the number watermark on entering one of its windows and hides it on leaving; the flag
	 * keeps each call from repeating on every tick.
	 */
	private void youkuNumberShowControl(int currentPosition) {
		if (null == mYoukuNumWaterMark || null == mWaterMarkView) {
			return;
		}
		
		DisplayDTOS display = getDisplayDTOS(mYoukuNumWaterMark.displayDTOS, currentPosition);
		// 显示优酷号
		if (display != null && !mIsYoukuNumberShown) {
			mIsYoukuNumberShown = true;
			mWaterMarkView.showYoukuNum(mYoukuNumWaterMark, display.posX, display.posY);
			Logger.d(TAG, "showYoukuNum!");
		}

		// 时间结束，隐藏优酷号
		if (display == null && mIsYoukuNumberShown) {
			mIsYoukuNumberShown = false;
			mWaterMarkView.hideYoukuNum();
			Logger.d(TAG, "hideYoukuNum!");
		}
	}
	
	/**
	 * Same show and hide pattern as youkuNumberShowControl, applied to the license watermark and
	 * its own flag.
	 */
	private void licenseNumberShowControl(int currentPosition) {
		if (null == mLicenseWaterMark || null == mWaterMarkView) {
			return;
		}
		
		DisplayDTOS display = getDisplayDTOS(mLicenseWaterMark.displayDTOS, currentPosition);
		// 显示版权号
		if (display != null && !mIsLicenseNumberShown) {
			mIsLicenseNumberShown = true;
			mWaterMarkView.showLicenseNum(mLicenseWaterMark, display.posX, display.posY);
			Logger.d(TAG, "showLicenseNum");
		}

		// 时间结束，隐藏版权号
		if (display == null && mIsLicenseNumberShown) {
			mIsLicenseNumberShown = false;
			mWaterMarkView.hideLicenseNum();
			Logger.d(TAG, "hideLicenseNum");
		}
	}
	
	private void initRootDir(Context context) {
		try {
			// getExternalCacheDir returns null when external storage is unavailable; the resulting
			// exception is caught and WATERMARK_DIR keeps its previous value.
			WATERMARK_DIR = context.getExternalCacheDir().getPath() + "/alipay/pictures/";
		} catch (Throwable e) {
			// 外部缓存目录不可用时不设置目录
		}
	}
	
	/**
	 * 获得播放点所在时间段（规则：时间段包含起止时间点，duration为0表示从开始时间起一直有效）
	 * @param displays 时间段数组
	 * @param currentPosition 要查询时间
	 * @return 时间段
	 */
	private DisplayDTOS getDisplayDTOS(DisplayDTOS[] displays, int currentPosition) {
		// Scans windows in order. An entry with duration 0 whose start has passed returns at once;
		// otherwise the last window containing the position wins, with both ends inclusive. For
		// example, with {0, 5000} and {3000, 4000}, position 4000 returns the second window, and
		// 8000 returns null.
		DisplayDTOS display = null;
		
		if(displays == null) {
			return null;
		}
		
		for (int index = 0; index < displays.length; index++) {
			int startTime = displays[index].start;//start time
			if (currentPosition >= startTime && displays[index].duration == 0) {
				display = displays[index];
				break;
			}
					
			int endTime = displays[index].start
					+ displays[index].duration;//end time
			if (currentPosition >= startTime && currentPosition <= endTime) {
				display = displays[index];
			}
		}
		
		return display;
	}

	public void onRealVideoStart(SdkVideoInfo videoInfo) {
		if (videoInfo == null || mWaterMarkView == null) {
			return;
		}
		
		// Builds the watermarks here if no image watermark was chosen when the info event arrived.
		if (mPicWaterMark == null && videoInfo.getVideoInfo() != null) {
			Watermark[] watermarks = videoInfo.getVideoInfo().getWatermarks();
			constructWaterMarks(videoInfo, watermarks);
		}

		// Reset on every start; an empty logo or "none" means the stream has no logo.
		mHasLogoInStream = false;
		if (videoInfo.getCurrentBitStream() != null) {
			String logo = videoInfo.getCurrentBitStream().getLogo();
			if (!TextUtils.isEmpty(logo)) {
				if ("none".equals(logo)) {// 流里面没有logo
					mHasLogoInStream = false;
				} else {// 流里面有logo
					mHasLogoInStream = true;
				}
			}
		}
		
		boolean isDownloadPlayShowWaterMark = (videoInfo.isDownloading()) 
				&& (!mHasLogoInStream);
		Logger.d(TAG, "isDownloadPlayShowWaterMark=" + isDownloadPlayShowWaterMark);
		// True when downloading without a logo, or when there is no logo and playback is not at
		// cache quality, or for HLS with any image watermark configured. So an HLS stream with a
		// logo and a small-window entry still shows it.
		mShouldShowWaterMark = isDownloadPlayShowWaterMark || ((!mHasLogoInStream) && (!videoInfo.isPlayingCacheQuality())) 
				|| (videoInfo.isHLS() && (mSmallWindowWaterMark != null || mHorizontalFullWaterMark != null 
                || mVerticalFullWaterMark != null || mPicWaterMark != null));
		LogUtils.e(TAG,
				"onRealVideoStart, mShouldShowWaterMark=" + mShouldShowWaterMark);
		
		// Configured image watermarks go through watermarkShowControl. Otherwise the default
		// watermark is shown or hidden, and mShowDefaultWaterMark is set only here, which lets
		// onScreenModeChange redraw it.
		if (mSmallWindowWaterMark != null || mHorizontalFullWaterMark != null 
				|| mVerticalFullWaterMark != null || mPicWaterMark != null) {
			watermarkShowControl(videoInfo, mPlayer.getCurrentPosition(), false);
		} else {// 没有配置水印时，根据mShouldShowWaterMark决定是否显示默认水印
            if (mShouldShowWaterMark) {
            	mWaterMarkView.show();
				Logger.d(TAG, "showDefaultWaterMark");
            	boolean isWindowMode = !mPlayer.isFullScreen();
            	mShowDefaultWaterMark = true;
				mWaterMarkView.showDefaultWaterMark(videoInfo.isExclusive(),
						isWindowMode);
            } else {
            	// The container is made visible while only the watermark itself is hidden.
            	mWaterMarkView.show();
            	Logger.d(TAG, "hideWaterMark");
            	mWaterMarkView.hideWaterMark();
            }
		}
	}
	
}
