/*
 * Shows a mini app's menu as a dialog anchored to the bottom of the screen. onCreate inflates and
 * scales the layout, sets the window parameters and builds the slide animators. Each onStart
 * slides the container in, splits the stored menu list into two horizontal rows and fills the
 * header with the app's name, description and icon. Clicks on the close areas, a menu item or the
 * header run their action and then slide the container down; the animation's end calls dismiss(),
 * which is forwarded to the registered dismiss listener. mDoingDismissAnimation stops a second
 * hide from starting and is reset on each onStart.
 */
package com.mpaas.mriver.integration.view.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antui.basic.AUCircleImageView;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.iconfont.manager.TypefaceCache;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.autolayout.AutoLayoutUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Modal tiny app menu shown as a bottom dialog with two horizontal menu rows.
 */
public class TinyMenuModalWindow extends AUDialog implements DialogInterface.OnDismissListener, View.OnClickListener, ITinyMenuPopupWindow {

	public static final String TAG = "TinyMenu:TinyMenuModalWindow";

	public String mAppId;
	public Page mPage;

	public ViewGroup mMenuContent;
	public ViewGroup mMenuHeader;
	public ViewGroup mMenuContainer;

	public AUTextView mCloseBtn;
	public View mEmptyClose;
	/**
	 * Menu height in pixels after scaling, used as the slide distance by both animators; it stays
	 * 0 until initViews runs.
	 */
	public int mMenuHeight;

	public RecyclerView mTopRecyclerView;
	public RecyclerView mBottomRecyclerView;
	public ModalMenuItemAdapter mTopAdapter;
	public ModalMenuItemAdapter mBottomAdapter;
	public Animator mShowAnimator;
	public Animator mHideAnimator;
	/**
	 * Duration in milliseconds shared by the show and hide animators.
	 */
	public static final int ANIMATOR_DURATION = 220;
	public Context mContext;
	public Resources mResources;
	public final TinyMenuViewModel mVM;
	/**
	 * Holds the items copied in by setMenus; updateList reads it on every onStart.
	 */
	public List<TinyMenuItemData> mMenuList = new ArrayList<TinyMenuItemData>();
	public AUCircleImageView mAppIcon;
	public AUTextView mAppName;
	public AUTextView mAppSlogan;
	public AUTextView mAppNameEnterIcon;
	public ViewGroup mSloganContainer;
	/**
	 * Set when a dismiss starts and cleared in onStart, so a second close request made while
	 * hiding is ignored.
	 */
	public boolean mDoingDismissAnimation = false;
	public View.OnClickListener mMenuClickListener;
	/**
	 * When empty, the slogan row is hidden; otherwise it shows this text and the enter-title icon
	 * is hidden.
	 */
	public String mTinyAppDesc;
	/**
	 * When non-null, it becomes the header's tag and enables the header click branch in onClick.
	 */
	public TinyMenuItemData mMiniAbout;
	public ITinyMenuPopupWindow.OnMenuWindowDismissListener mMenuWindowDismissListener;

	/**
	 * Views are not built here; the app id and page taken from the view model can be replaced
	 * later through setCurrentAppId and setH5Page.
	 */
	public TinyMenuModalWindow(Context context, TinyMenuViewModel tinyMenuViewModel) {
		super(context, ResourceIds.style.Mriver_Tiny_Pop_Menu_Style);
		this.mContext = context;
		this.mResources = context.getResources();
		this.mVM = tinyMenuViewModel;
		mAppId = mVM.getAppId();
		mPage = mVM.getPage();
	}

	private void initAnimation() {
		mShowAnimator = getShowAnimator();
		mHideAnimator = getHideAnimator();
		// Only the hide animator has a listener, and its end is what actually closes the dialog.
		// Errors from dismiss are logged rather than thrown out of the animation callback.
		mHideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				try {
					dismiss();
				} catch (Throwable e) {
					RVLogger.e(TAG, e);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	public Animator getHideAnimator() {
		// Moves the container from its resting place down by mMenuHeight, off the bottom edge. If
		// mMenuHeight is still 0, there is no visible movement.
		Animator hideAnimator = ObjectAnimator.ofFloat(mMenuContainer, "translationY", 0, mMenuHeight);
		hideAnimator.setDuration(ANIMATOR_DURATION);
		return hideAnimator;
	}

	public Animator getShowAnimator() {
		Animator showAnimator = ObjectAnimator.ofFloat(mMenuContainer, "translationY", mMenuHeight, 0);
		showAnimator.setDuration(ANIMATOR_DURATION);
		return showAnimator;
	}

	/**
	 * Kept public so another layout can supply the same view ids.
	 */
	public int getLayoutResId() {
		return ResourceIds.layout.tiny_modal_menu_dialog;
	}

	private void initViews() {
		Typeface iconTypeface = TypefaceCache.getTypeface(mContext, "tinyfont", "tinyfont" + File.separator + "iconfont.ttf");

		float menuScale = TinyMenuUtils.getMenuScale(mContext);

		// The cast truncates. For example, a 300px dimension with a scale of 1.25 gives 375, and
		// with a scale of 1.1 gives 330.
		mMenuHeight = (int) (mResources.getDimensionPixelSize(ResourceIds.dimen.tiny_modal_menu_height) * menuScale);

		// Inflated with a null parent; the root's size and position come from setContentView and
		// the window parameters set in initWindow.
		mMenuContent = (ViewGroup) LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
		mMenuHeader = mMenuContent.findViewById(ResourceIds.id.tiny_menu_modal_dialog_header);
		mMenuContainer = mMenuContent.findViewById(ResourceIds.id.tiny_menu_modal_dialog_layout);
		mAppIcon = mMenuContent.findViewById(ResourceIds.id.tiny_app_icon);
		mAppName = mMenuContent.findViewById(ResourceIds.id.tiny_app_name);
		mAppSlogan = mMenuContent.findViewById(ResourceIds.id.tiny_app_slogan);
		mSloganContainer = mMenuContent.findViewById(ResourceIds.id.tiny_app_slogan_container);
		mAppNameEnterIcon = mMenuContainer.findViewById(ResourceIds.id.tiny_app_enter_title_icon);

		((AUTextView) mMenuContent.findViewById(ResourceIds.id.tiny_app_enter_icon)).setTypeface(iconTypeface);
		mAppNameEnterIcon.setTypeface(iconTypeface);

		mTopRecyclerView = mMenuContent.findViewById(ResourceIds.id.tiny_app_menu_top);
		mBottomRecyclerView = mMenuContent.findViewById(ResourceIds.id.tiny_app_menu_bottom);
		mEmptyClose = mMenuContent.findViewById(ResourceIds.id.tiny_app_empty_view_close);
		mCloseBtn = mMenuContent.findViewById(ResourceIds.id.tiny_app_menu_close);

		// Set as the content view before the adapters exist; the rows are filled later, in
		// onStart.
		setContentView(mMenuContent);

		// Each adapter keeps the app id current at creation, so a later setCurrentAppId does not
		// reach them.
		mTopAdapter = new ModalMenuItemAdapter(mContext, mAppId);
		mBottomAdapter = new ModalMenuItemAdapter(mContext, mAppId);

		mTopRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		mBottomRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		mTopRecyclerView.setAdapter(mTopAdapter);
		mBottomRecyclerView.setAdapter(mBottomAdapter);

		// The dialog handles all of these clicks itself, and onClick tells them apart by view
		// identity or id.
		mTopAdapter.setOnClickListener(this);
		mBottomAdapter.setOnClickListener(this);
		mEmptyClose.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mMenuHeader.setOnClickListener(this);

		RVLogger.d(TAG, "scale = " + menuScale);
		// Runs last, so the scale is applied to the whole view tree.
		AutoLayoutUtils.applyChildrenForAutoLayout(mMenuContent, menuScale);
	}

	private void setAppData() {
		String appName = H5TinyAppUtils.getAppName(mAppId, mPage);
		mAppName.setText(appName);
		if (TextUtils.isEmpty(mTinyAppDesc)) {
			mSloganContainer.setVisibility(View.GONE);
		} else {
			mAppSlogan.setText(mTinyAppDesc);
			mSloganContainer.setVisibility(View.VISIBLE);
			mAppNameEnterIcon.setVisibility(View.GONE);
		}
		// The icon loads asynchronously; a null bitmap leaves the previous image in place.
		H5ImageUtil.loadImage(H5TinyAppUtils.getAppIcon(mAppId, mPage), mAppId, new H5ImageListener() {
			@Override
			public void onImage(Bitmap bitmap) {
				if (null != bitmap) {
					mAppIcon.setImageBitmap(bitmap);
				}
			}
		});
		if (mMiniAbout != null) {
			mMenuHeader.setTag(mMiniAbout);
		}
	}

	private void initWindow() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			initWindowManagerLayoutParams(lp);
			window.setAttributes(lp);
			// Clears the decor view's padding so the content is laid out without an inset.
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
	}

	public void initWindowManagerLayoutParams(WindowManager.LayoutParams lp) {
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is either MATCH_PARENT or the screen height in pixels, depending on the
		// TinyMenuUtils flag. Bottom gravity anchors the dialog, and 0.4 dims what lies behind it.
		if (TinyMenuUtils.modalMenuLayoutMatchParent()) {
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			lp.height = DimensionUtil.getScreenHeight(getContext());
		}
		lp.gravity = Gravity.BOTTOM;
		lp.dimAmount = 0.4f;
	}

	@Override
	public boolean isShowMenu() {
		return this.isShowing();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initWindow();
		// Must follow initViews, because the animators capture mMenuContainer and mMenuHeight when
		// they are created.
		initAnimation();

		// Routes every dismissal, animated or not, to mMenuWindowDismissListener.
		setOnDismissListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same instance can be shown again after a dismiss, so the guard is reopened here.
		mDoingDismissAnimation = false;
		mShowAnimator.start();
		updateList();
		setAppData();
	}

	/**
	 * Returns early if the adapters have not yet been created by onCreate.
	 */
	private void updateList() {
		if (mTopAdapter == null || mBottomAdapter == null) {
			return;
		}

		final List<TinyMenuItemData> line1 = new ArrayList<>();
		final List<TinyMenuItemData> line2 = new ArrayList<>();

		for (TinyMenuItemData item : mMenuList) {
			if (item.line == 2) {
				line2.add(item);
			} else {
				line1.add(item);
			}
		}

		// A row with no items is removed from the layout entirely.
		mTopRecyclerView.setVisibility((line1.isEmpty() ? View.GONE : View.VISIBLE));
		mBottomRecyclerView.setVisibility((line2.isEmpty() ? View.GONE : View.VISIBLE));

		mTopAdapter.setData(line1);
		mBottomAdapter.setData(line2);
	}

	@Override
	public void showMenu(Context context) {
		try {
			// The list is refreshed from the view model before show(), so the onStart that show()
			// triggers sees it. Both rows are then reset to their first item, and any error is
			// only logged.
			setMenus(mVM.updateDisplayList());
			show();
			mTopRecyclerView.scrollToPosition(0);
			mBottomRecyclerView.scrollToPosition(0);
			RVLogger.d(TAG, "tiny pop menu really show!");
		} catch (Throwable e) {
			RVLogger.e(TAG, e);
		}
	}

	@Override
	public void onClick(View view) {
		// Either close view starts the animated dismiss straight away.
		if (view == mEmptyClose || view == mCloseBtn) {
			doDismissWithAnimation(true);
		} else if (view.getId() == ResourceIds.id.tiny_menu_item_layout) {
			final Object tag = view.getTag();
			if (!(tag instanceof TinyMenuItemData)) {
				return;
			}
			// A new TinyMenuItemData built from the tag is passed to the view model, not the tag
			// object itself.
			TinyMenuItemData data = new TinyMenuItemData((TinyMenuItemData) tag);
			mVM.invokeAction(data);
			// The dismiss runs 50ms later on the main thread and is skipped if a dismiss has
			// already begun.
			ExecutorUtils.runOnMain(new Runnable() {
				@Override
				public void run() {
					if (!mDoingDismissAnimation) {
						doDismissWithAnimation(true);
					}
				}
			}, 50);
		} else if (view.getId() == ResourceIds.id.tiny_menu_modal_dialog_header && mMiniAbout != null) {
			if (mMenuClickListener != null) {
				mMenuClickListener.onClick(view);
			}
			ExecutorUtils.runOnMain(new Runnable() {
				@Override
				public void run() {
					if (!mDoingDismissAnimation) {
						doDismissWithAnimation(true);
					}
				}
			}, 50);
		}
	}

	public ViewGroup getMenuContainer() {
		return mMenuContainer;
	}

	@Override
	public void doDismissWithAnimation(boolean animation) {
		// After the first call, the flag stays true until the next onStart, so all later calls
		// return here.
		if (mDoingDismissAnimation) {
			return;
		}
		mDoingDismissAnimation = true;
		// With false, the dialog closes at once without sliding; onDismiss still fires through the
		// listener.
		if (animation) {
			mHideAnimator.start();
		} else {
			try {
				dismiss();
			} catch (Throwable e) {
				RVLogger.e(TAG, e);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener is optional; with none set, the dismissal has no further effect here.
		if (mMenuWindowDismissListener != null) {
			mMenuWindowDismissListener.onDismiss(this);
		}
	}

	@Override
	public void setOnMenuWindowDismissListener(ITinyMenuPopupWindow.OnMenuWindowDismissListener listener) {
		this.mMenuWindowDismissListener = listener;
	}

	public void setMenuClickListener(View.OnClickListener listener) {
		this.mMenuClickListener = listener;
	}

	@Override
	public void setMenus(List<TinyMenuItemData> menus) {
		// Replaces the stored contents; visible rows change only at the next onStart.
		this.mMenuList.clear();
		this.mMenuList.addAll(menus);
	}

	@Override
	public void setH5Page(Page page) {
		// Read by setAppData at the next onStart.
		mPage = page;
	}

	@Override
	public void setCurrentAppId(String appId) {
		mAppId = appId;
	}
}
