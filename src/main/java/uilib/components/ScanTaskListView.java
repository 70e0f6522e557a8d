/*
 * Shows a vertically scrolling list of scan tasks in which each row is a TaskItemView bound to a
 * TaskInfo, and the task's mState picks the row's icon, its text styles and, for dark rows, a
 * colored background. The tasks and itemViews lists run in parallel and stay index-aligned. Rows
 * that are removed or replaced go to recycledViews and are reused only for the same TaskInfo
 * object. An animated insert at the very top scrolls the container down by one item height, and
 * dispatchDraw then eases it back to zero; while that runs, further inserts wait as PendingAction
 * entries until onItemAddAnimated flushes them. Each row animates itself in its own dispatchDraw:
 * a horizontal slide for swipes, slide-in and slide-away-then-remove, and a flip about the X axis
 * that rebinds the task at its halfway point. A vertical highlight line is drawn through the icon
 * column.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextUtils;
import unnamed.ViewWidthAnimation;
import unnamed.DisplayUtils;

/**
 * 扫描过程界面上显示的任务列表
 */
public class ScanTaskListView extends QScrollView implements View.OnClickListener
{
	/**
	 * Optional header view, put at index 0 of taskContainer by setTaskList; while it is present,
	 * insertItemView shifts every row's container index by one.
	 */
	protected View mTopView;
	/**
	 * Eases the fractional part of the top-insert scroll in dispatchDraw.
	 */
	private DecelerateInterpolator decelerateInterpolator;
	/**
	 * An insert held back while a top-insert scroll is running; index is the itemViews index,
	 * before any shift for the top view.
	 */
	static class PendingAction {
		public int index;
		public TaskItemView itemView;
		public boolean animate;
		
		public PendingAction(int i, TaskItemView taskItemView, boolean animate) {
			this.index = i;
			this.itemView = taskItemView;
			this.animate = animate;
		}
	}
	
	/**
	 * tasks and itemViews are index-aligned: entry i of one belongs to entry i of the other, and
	 * every add or remove touches both.
	 */
	private List<TaskInfo> tasks = new ArrayList<TaskInfo>();
	private List<TaskItemView> itemViews = new ArrayList<TaskItemView>();
	/**
	 * Pool of detached rows; findRecycledView hands one back only for the identical TaskInfo it
	 * was last bound to.
	 */
	private List<TaskItemView> recycledViews = new ArrayList<TaskItemView>();
	/**
	 * Sole child of the scroll view, holding the top view and the rows; its own vertical scroll is
	 * what the top-insert animation moves.
	 */
	private QLinearLayout taskContainer;
	/**
	 * True while a top-insert scroll is running; addItemView queues inserts instead of placing
	 * them while it is set.
	 */
	private boolean animating;
	private List<PendingAction> mPendingActions = new ArrayList<PendingAction>();
	
	private OnTaskEventListener taskListener;
	private boolean scanLineVisible = true;
	/**
	 * X position of the highlight line, computed in init so it runs through the centre of the row
	 * icons.
	 */
	private int scanLineX;
	private Paint scanLinePaint;
	private OnItemAddListener addAnimationListener;
	/**
	 * 0 means the current top-insert scroll has not had its first frame yet; dispatchDraw stamps
	 * it then.
	 */
	private long scrollStartTime;
	/**
	 * Current vertical scroll of taskContainer during a top insert; any non-zero value keeps
	 * dispatchDraw animating.
	 */
	private int scrollOffset;
	/**
	 * Total distance the top-insert animation eases from, grown by one item height per animated
	 * top insert and reset once the scroll reaches 0.
	 */
	private int pendingScrollOffset;
	
	/**
	 * Minimum row height and the step of each top-insert scroll; 60dp unless setMinimumItemHeight
	 * changes it.
	 */
	private int mItemHeight;
	/**
	 * Horizontal padding taken from the scroll view in init and applied to each newly created row.
	 */
	private int mPaddingLeft;
	private int mPaddingRight;
	
	/**
	 * The first four states render gray text with a state icon; the four color states have
	 * separate light and dark looks.
	 */
	public static final int TASK_STATE_START = 0;
	public static final int TASK_STATE_RUNNING = 1;
	public static final int TASK_STATE_PAUSED = 2;
	public static final int TASK_STATE_CANCELED = 3;
	public static final int TASK_STATE_YELLOW = 4;
	public static final int TASK_STATE_BLUE = 5;
	public static final int TASK_STATE_RED = 6;
	public static final int TASK_STATE_GREEN = 7;
	
	/**
	 * Plain holder read by TaskItemView.bindTask; after changing its fields, call updateTask so
	 * the row is rebound.
	 */
	public static class TaskInfo
	{
		public Object mData;
		public int mState;
		public String title;
		public String subtitle;
		public String detail;
		public boolean swipeable;
		public boolean clickable;
		public Drawable customIcon;
		public boolean dark;
		/**
		 * -1 means no override; any other value replaces the color chosen by the style after the
		 * style is applied.
		 */
		@Deprecated
		public int titleColor = -1;
		@Deprecated
		public int subtitleColor = -1;
		@Deprecated
		public int detailColor = -1;
		/**
		 * When true, bindTask only stores the task and leaves the views as they are; the flip
		 * clears it at 90 degrees and binds.
		 */
		public boolean deferBind;
		public boolean mShowArrow;
	}
	
	/**
	 * Fields not set here keep their defaults: not swipeable, not clickable, light look, no custom
	 * icon.
	 */
	public static TaskInfo createTask(int _state, String _title, Object _data) {
		TaskInfo t = new TaskInfo();
		t.mState = _state;
		t.title = _title;
		t.mData = _data;
		return t;
	}
	public static TaskInfo createTask(int _state, String _title, String _subtitle, Object _data) {
		TaskInfo t = new TaskInfo();
		t.mState = _state;
		t.title = _title;
		t.subtitle = _subtitle;
		t.mData = _data;
		return t;
	}
	public static TaskInfo createTask(int _state, String _title, String _subtitle, String _detail, Object _data) {
		TaskInfo t = new TaskInfo();
		t.mState = _state;
		t.title = _title;
		t.subtitle = _subtitle;
		t.detail = _detail;
		t.mData = _data;
		return t;
	}
	
	/**
	 * One row. contentLayout holds an optional ignore label at index 0 and contentContainer, which
	 * holds the icon on the left, the text column and an optional detail view. The row's own
	 * scrollX drives the horizontal slide, and mMatrix drives the flip.
	 */
	static class TaskItemView extends QLinearLayout implements GestureDetector.OnGestureListener
	{
		private ScanTaskListView owner;
		private GestureDetector gestureDetector;
		private DecelerateInterpolator slideInterpolator;
		
		private QLinearLayout contentLayout;
		private QRotationImageView icon;
		private QRelativeLayout contentContainer;
		private QLinearLayout textColumn;
		private QTextView titleView;
		private QTextView subtitleView;
		private QTextView detailView;
		private QTextView ignoreView;
		
		private TaskInfo task;
		private Drawable redBackground;
		private Drawable yellowBackground;
		private Drawable blueBackground;
		private Drawable greenBackground;
		
		/**
		 * True while a slide, flip or ignore-label width animation runs; swipe and fling handling
		 * do nothing while it is set.
		 */
		private boolean animating;
		private ViewWidthAnimation ignoreAnimator;
		private boolean sliding;
		private boolean flipping;
		private boolean flipHalf;
		private boolean slideFromLeft;
		/**
		 * Slide positions are scrollX values; a negative value shifts the content to the right.
		 */
		private int slideStartX;
		private int slideTargetX;
		private int slideX;
		private long slideStartTime;
		private long slideDelay;
		private long flipStartTime;
		private long flipDelay;
		/**
		 * Current flip angle in degrees, from 0 to 90.
		 */
		private int flipAngle;
		private Camera camera = new Camera();
		private Matrix mMatrix = new Matrix();
		/**
		 * Padding applied to contentContainer in the light look.
		 */
		private int mPaddingLeft;
		private int mPaddingRight;
		
		/**
		 * owner must be assigned before initLayout, because initLayout reads owner.mItemHeight.
		 */
		public TaskItemView(Context _ctx, ScanTaskListView _owner)
		{
			super(_ctx);
			owner = _owner;
			gestureDetector = new GestureDetector(mContext, this);
			slideInterpolator = new DecelerateInterpolator(2);
			initLayout();
		}
		
		/**
		 * Builds the row's fixed view tree once; the title, subtitle, detail and ignore views are
		 * created lazily when first needed.
		 */
		private void initLayout() {
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			
			contentLayout = new QLinearLayout(mContext);
			contentLayout.setOrientation(HORIZONTAL);
			contentLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(contentLayout, lp);
			
			contentContainer = new QRelativeLayout(mContext);
			// The clickable container forwards its click to the row's performClick, so the
			// listener set on the row in addItemView receives the row itself.
			contentContainer.setClickable(true);
			contentContainer.setFocusable(true);
			contentContainer.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					TaskItemView.this.performClick();
				}});
			// Rows are at least mItemHeight tall; this value is read only here, so later height
			// changes do not reach existing rows.
			contentContainer.setMinimumHeight(owner.mItemHeight);
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(contentContainer, lp);
			
			icon = new QRotationImageView(mContext);
			// The text column's RIGHT_OF rule refers to this id.
			icon.setId(INDICATOR_VIEW_ID);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.rightMargin = DisplayUtils.dip2px(mContext, 26);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			contentContainer.addView(icon, lp2);
			
			textColumn = new QLinearLayout(mContext);
			textColumn.setOrientation(VERTICAL);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.RIGHT_OF, INDICATOR_VIEW_ID);
			// 4 is the id of the detail view
			lp3.addRule(RelativeLayout.LEFT_OF, 4);
			lp3.addRule(RelativeLayout.CENTER_VERTICAL);
			contentContainer.addView(textColumn, lp3);

			// With clipping off, children may draw outside the row's bounds and padding.
			setClipToPadding(false);
			setClipChildren(false);
			contentLayout.setClipToPadding(false);
			contentLayout.setClipChildren(false);
			// 12dp and 14dp, used as container padding in the light look by applyBackground.
			mPaddingLeft = DisplayUtils.dip2px(getContext(), 12);
			mPaddingRight = DisplayUtils.dip2px(getContext(), 14);
		}
		
		/**
		 * Stores the task first because every bind helper reads the task field. A failure in
		 * bindDetail is printed, and the background and icon are still applied.
		 */
		public void bindTask(TaskInfo _t) {
			task = _t;
			if (!task.deferBind) {
				bindTitle();
				bindSubtitle();
				try {
					bindDetail();
				} catch (Exception e) {
					e.printStackTrace();
				}
				applyBackground();
				applyIcon();
			}
		}

		/**
		 * In the dark look, adds 5dp of vertical row padding and sets the selector for RED,
		 * YELLOW, BLUE or GREEN. Each drawable is loaded once per row and set only if it is not
		 * already the current background. Other states keep whatever background was there. The
		 * light look removes the background and sets the 12/14dp container padding.
		 */
		private void applyBackground() {
			if (task.dark) {
				int heightPadding = DisplayUtils.dip2px(mContext, 5);
				int leftPadding = getPaddingLeft();
				int rightPadding = getPaddingRight();
				setPadding(leftPadding, heightPadding, rightPadding, heightPadding);
				
				if (task.mState == TASK_STATE_RED) {
					if (redBackground == null) {
						redBackground = ContextUtils.getDrawable(mContext, R.drawable.examination_tips_bg_red_selector);
					}
					if (contentContainer.getBackground() != redBackground) {
						contentContainer.setBackgroundDrawable(redBackground);
					}
				} else if (task.mState == TASK_STATE_YELLOW) {
					if (yellowBackground == null) {
						yellowBackground = ContextUtils.getDrawable(mContext, R.drawable.examination_tips_bg_yellow_selector);
					}
					if (contentContainer.getBackground() != yellowBackground) {
						contentContainer.setBackgroundDrawable(yellowBackground);
					}
				} else if (task.mState == TASK_STATE_BLUE) {
					if (blueBackground == null) {
						blueBackground = ContextUtils.getDrawable(mContext, R.drawable.examination_tips_bg_blue_selector);
					}
					if (contentContainer.getBackground() != blueBackground) {
						contentContainer.setBackgroundDrawable(blueBackground);
					}
				} else if (task.mState == TASK_STATE_GREEN) {
					if (greenBackground == null) {
						greenBackground = ContextUtils.getDrawable(mContext, R.drawable.examination_tips_bg_green_selector);
					}
					if (contentContainer.getBackground() != greenBackground) {
						contentContainer.setBackgroundDrawable(greenBackground);
					}
				}
			} else {
				int leftPadding = getPaddingLeft();
				int rightPadding = getPaddingRight();
				setPadding(leftPadding, 0, rightPadding, 0);
				contentContainer.setBackgroundDrawable(null);
				contentContainer.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			}
		}

		/**
		 * The running state spins the icon; every other state stops any spin left from an earlier
		 * bind of a recycled row.
		 */
		private void applyIcon() {
			Drawable iconDrawable = resolveIcon();
			icon.setImageDrawable(iconDrawable);
			// 运行中的任务图标开始旋转动画
			if (task.mState == TASK_STATE_RUNNING) {				
				icon.startRotateAnim();
			} else {
				icon.stopRotateAnim();
			}
		}

		/**
		 * The title view is created at index 0 of textColumn so it stays above the subtitle. A
		 * null title hides an existing view rather than removing it. The style then follows state
		 * and the dark flag, and GREEN uses c_black in both looks.
		 */
		private void bindTitle() {
			if (task.title != null) {
				if (titleView == null)
				{
					titleView = new QTextView(mContext);
					titleView.setSingleLine(true);
					titleView.setEllipsize(TextUtils.TruncateAt.END);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					textColumn.addView(titleView, 0, lp);
				}
				else {
					titleView.setVisibility(View.VISIBLE);
				}
				titleView.setText(task.title);
			} else if (titleView != null && titleView.getVisibility() != View.GONE) {
				titleView.setVisibility(View.GONE);
			}
			// titleView is non-null here because the branch above created it for a non-null title.
			if (task.title != null) {
				if (task.mState == TASK_STATE_START) {
					titleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_RUNNING) {
					titleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_PAUSED) {
					titleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_CANCELED) {
					titleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_YELLOW) {
					if (task.dark) {
						titleView.setTextStyleByName("c_white");
					} else {
						titleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_BLUE) {
					if (task.dark) {
						titleView.setTextStyleByName("c_white");
					} else {
						titleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_RED) {
					if (task.dark) {
						titleView.setTextStyleByName("c_white");
					} else {
						titleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_GREEN) {
					if (task.dark) {
						titleView.setTextStyleByName("c_black");
					} else {
						titleView.setTextStyleByName("c_black");
					}
				}
				if (task.titleColor != -1) {
					titleView.setTextColor(task.titleColor);
				}
			}
		}
		
		/**
		 * Same pattern as bindTitle, but the view is appended so it sits below the title; every
		 * dark color state uses c_white_translucent.
		 */
		private void bindSubtitle() {
			if (task.subtitle != null) {
				if (subtitleView == null)
				{
					subtitleView = new QTextView(mContext);
					subtitleView.setSingleLine(true);
					subtitleView.setEllipsize(TextUtils.TruncateAt.END);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					textColumn.addView(subtitleView, lp);
				}
				else {
					subtitleView.setVisibility(View.VISIBLE);
				}
				subtitleView.setText(task.subtitle);
			} else if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
				subtitleView.setVisibility(View.GONE);
			}
			if (task.subtitle != null) {
				if (task.mState == TASK_STATE_START) {
					subtitleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_RUNNING) {
					subtitleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_PAUSED) {
					subtitleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_CANCELED) {
					subtitleView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_YELLOW) {
					if (task.dark) {
						subtitleView.setTextStyleByName("c_white_translucent");
					} else {
						subtitleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_BLUE) {
					if (task.dark) {
						subtitleView.setTextStyleByName("c_white_translucent");
					} else {
						subtitleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_RED) {
					if (task.dark) {
						subtitleView.setTextStyleByName("c_white_translucent");
					} else {
						subtitleView.setTextStyleByName("c_black");
					}
				} else if (task.mState == TASK_STATE_GREEN) {
					if (task.dark) {
						subtitleView.setTextStyleByName("c_white_translucent");
					} else {
						subtitleView.setTextStyleByName("c_black");
					}
				}
				if (task.subtitleColor != -1) {
					subtitleView.setTextColor(task.subtitleColor);
				}
			}
		}
		
		/**
		 * The detail view is added to contentContainer, vertically centred, with id 4 so the text
		 * column's LEFT_OF rule keeps the text left of it. The light look uses c_gray for all
		 * color states, and dark GREEN uses c_green.
		 */
		private void bindDetail() {
			if (task.detail != null) {
				if (detailView == null)
				{
					detailView = new QTextView(mContext);
					detailView.setId(4);
					detailView.setSingleLine(true);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.LEFT_OF, 3);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.alignWithParent = true;
					contentContainer.addView(detailView, lp);
				}
				else {
					detailView.setVisibility(View.VISIBLE);
				}
				detailView.setText(task.detail);
			} else if (detailView != null && detailView.getVisibility() != View.GONE) {
				detailView.setVisibility(View.GONE);
			}
			if (task.detail != null) {
				if (task.mState == TASK_STATE_START) {
					detailView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_RUNNING) {
					detailView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_PAUSED) {
					detailView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_CANCELED) {
					detailView.setTextStyleByName("c_gray");
				} else if (task.mState == TASK_STATE_YELLOW) {
					if (task.dark) {
						detailView.setTextStyleByName("c_white");
					} else {
						detailView.setTextStyleByName("c_gray");
					}
				} else if (task.mState == TASK_STATE_BLUE) {
					if (task.dark) {
						detailView.setTextStyleByName("c_white");
					} else {
						detailView.setTextStyleByName("c_gray");
					}
				} else if (task.mState == TASK_STATE_RED) {
					if (task.dark) {
						detailView.setTextStyleByName("c_white");
					} else {
						detailView.setTextStyleByName("c_gray");
					}
				} else if (task.mState == TASK_STATE_GREEN) {
					if (task.dark) {
						detailView.setTextStyleByName("c_green");
					} else {
						detailView.setTextStyleByName("c_gray");
					}
				}
				if (task.detailColor != -1) {
					detailView.setTextColor(task.detailColor);
				}
			}
		}
		
		/**
		 * customIcon wins over the state icon. In the dark look YELLOW, BLUE and RED use the white
		 * icon, while GREEN uses the green icon in both looks; any unlisted state falls back to
		 * the dot. For example, RED with dark=true gives common_tips_icon_white.
		 */
		private Drawable resolveIcon() {
			Drawable drawable;
			if (task.customIcon != null) {
				drawable = task.customIcon;
			} else {
				// resolve default icon
				drawable = task.mState == TASK_STATE_START 
								? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_dot) 
								: task.mState == TASK_STATE_RUNNING 
									? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_loading) 
									: task.mState == TASK_STATE_PAUSED 
										? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_stop) 
										: task.mState == TASK_STATE_CANCELED 
											? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_cancel) 
											: task.mState == TASK_STATE_YELLOW 
												? task.dark 
													? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_white) 
													: ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_yellow)
												: task.mState == TASK_STATE_BLUE 
													? task.dark 
														? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_white) 
														: ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_blue)
													: task.mState == TASK_STATE_RED 
														? task.dark 
															? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_white) 
															: ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_red)
														: task.mState == TASK_STATE_GREEN 
															? ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_green) 
															: ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_dot);
			}
			return drawable;
		}
		
		/**
		 * Toggles the ignore label's width over 250ms: from 0 to its measured width when
		 * collapsed, and back to 0 when it has width. For example, text measuring 40px with 30px
		 * of right padding gives w=70, so a collapsed label animates 0 to 70 and an open one 70 to
		 * 0.
		 */
		public void showIgnoreButton() {
			if (ignoreView == null) {
				ignoreView = new QTextView(mContext);
				ignoreView.setPadding(0, 0, DisplayUtils.dip2px(mContext, 10), 0);
				ignoreView.setSingleLine(true);
				ignoreView.setText(ContextUtils.getString(mContext, R.string.sweep_ignore));
				ignoreView.setTextStyleByName("c_blue");
				// Zero width at creation, so getWidth() is 0 and the first call opens the label.
				LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(0, QLinearLayout.LayoutParams.WRAP_CONTENT);
				contentLayout.addView(ignoreView, 0, rp);
			}
			int w = (int) ignoreView.getPaint().measureText(ignoreView.getText().toString());
			w += ignoreView.getPaddingLeft() + ignoreView.getPaddingRight();
			int fromWidth;
			int toWidth;
			if (ignoreView.getWidth() > 0) {
				fromWidth = w;
				toWidth = 0;
			} else {
				fromWidth = 0;
				toWidth = w;
			}
			ViewWidthAnimation animation = new ViewWidthAnimation(ignoreView, fromWidth, toWidth, 250, true);
			animation.setInterpolator(new DecelerateInterpolator(1.5f));
			animation.setOnFinishListener(new ViewWidthAnimation.OnFinishListener(){
				@Override
				public void onFinish(ViewWidthAnimation finished) {
					animating = false;
				}});
			animation.startAnimation();
			ignoreAnimator = animation;
			animating = true;
		}
		
		/**
		 * Does nothing if the label was never animated; otherwise cancels the last width animation
		 * and clears the busy flag.
		 */
		public void hideIgnoreButton() {
			if (ignoreAnimator != null) {
				ignoreAnimator.cancel(true);
				animating = false;			
			}
		}
		
		/**
		 * Resetting flipStartTime to 0 makes the first updateFlip stamp the start time plus the
		 * delay; invalidate starts the per-frame loop in dispatchDraw.
		 */
		public void startFlip(long _delay, boolean _updateTask)
		{
			flipDelay = _delay;
			flipStartTime = 0;
			flipHalf = false;
			flipping = true;
			animating = true;
			invalidate();
		}
		
		/**
		 * Slides the row from its current scrollX to minus its width, so the content moves off to
		 * the right. Because the target is non-zero, updateSlide removes the task from the owner
		 * when the slide ends.
		 */
		public void animateAway2(long _delay, boolean _left)
		{
			slideFromLeft = _left;
			slideDelay = _delay;
			slideStartTime = 0;
			slideStartX = getScrollX();
			slideX = slideStartX;
			slideTargetX = -getWidth();
			sliding = true;
			animating = true;
			if (slideFromLeft) {
				scrollTo(slideStartX, 0);
			} else {
				scrollTo(slideStartX, 0);
			}
			invalidate();
		}
		
		/**
		 * Starts the content one owner-width to the right and slides it to scrollX 0.
		 */
		public void slideIn(long _delay, boolean _left)
		{
			slideFromLeft = _left;
			slideDelay = _delay;
			slideStartTime = 0;
			slideStartX = -owner.getWidth();
			slideX = slideStartX;
			slideTargetX = 0;
			sliding = true;
			animating = true;
			if (slideFromLeft) {
				scrollTo(slideStartX, 0);
			} else {
				scrollTo(slideStartX, 0);
			}
			invalidate();
		}
		
		/**
		 * Feeds every event to the detector and takes the gesture from the children once the
		 * detector consumes it. onScroll always returns true, so a drag is taken from
		 * contentContainer.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return gestureDetector.onTouchEvent(event) ? true : super.onInterceptTouchEvent(event);
		}
		
		/**
		 * When a drag ends without a fling, settles the row. A leftward offset (scrollX > 0) snaps
		 * back; a rightward drag beyond a sixth of the width slides away and is removed, and a
		 * shorter one snaps back. For example, with width 600 a 120px drag exceeds 100 and targets
		 * -600, while an 80px drag returns to 0.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			boolean result = true;
			if (!gestureDetector.onTouchEvent(event))
			{
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
				{
					// Hands interception back to the scrolling parent, which onScroll had blocked
					// for the duration of the drag.
					requestDisallowInterceptTouchEvent(false);
					int scrollX = getScrollX();
					if (scrollX != 0 && !sliding)
					{
						slideStartX = slideX = scrollX;
						slideStartTime = 0;
						if (scrollX > 0) {
							sliding = true;
							slideTargetX = 0;
						} else if (scrollX < 0) {
							sliding = true;
							if (-scrollX > getWidth() / 6) {
								slideTargetX = -getWidth();
							} else {
								slideTargetX = 0;
							}
						} else {
							sliding = false;
							slideTargetX = 0;
						}
						slideFromLeft = false;
						invalidate();
						result = sliding;
					}
					else
					{
						result = super.onTouchEvent(event);
					}
				}
				else
				{
					result = super.onTouchEvent(event);
				}
			}
			return result;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/**
		 * For swipeable rows, a rightward fling (velocityX > 0) slides the row away. For other
		 * rows the fling goes to the owner's listener and counts as handled only when a listener
		 * exists.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (task.swipeable) {
				if (!animating && velocityX > 0)
				{
					animateAway2(0, false);
					return true;
				}
				return false;
			} else {
				if (owner.taskListener != null) {
					owner.taskListener.onTaskFlinged(task);
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		/**
		 * Stops the parent scroll view from taking the gesture. A swipeable row follows the finger
		 * only to the right, measured from the down point, and leftward movement is ignored.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			requestDisallowInterceptTouchEvent(true);
			if (task.swipeable)
			{
				int offset = (int) (e2.getX() - e1.getX());
				if (!animating && offset >= 0)
				{
					scrollTo(-offset, 0);
				}
				return true;
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		/**
		 * Runs once per frame while sliding. A 200ms slide starts after slideDelay, and progress
		 * is clamped to [0,1] and eased by a factor-2 deceleration. For example, start 0, target
		 * -600 and 100ms elapsed give 0.5, eased to 0.9375, so slideX = -562. On arrival at a
		 * non-zero target the removal is posted, so it runs after this draw pass and not during
		 * it.
		 */
		private void updateSlide()
		{
			if (slideX != slideTargetX) {
				long time = System.currentTimeMillis();
				if (slideStartTime == 0) {
					slideStartTime = time + slideDelay;
				}
				float elapsedTime = ((float) (time - slideStartTime)) / 200f;
				if (elapsedTime > 1.0f) {
					elapsedTime = 1.0f;
				} else if (elapsedTime < 0.0f) {
					elapsedTime = 0.0f;
				}
				float interpolatedTime = slideInterpolator.getInterpolation(elapsedTime);
				slideX = (int) (slideStartX + interpolatedTime * (slideTargetX - slideStartX));
				// Clamps in the direction of travel so the position never passes the target.
				if (slideStartX > slideTargetX) {
					if (slideX < slideTargetX) {
						slideX = slideTargetX;
					}
				} else {
					if (slideX > slideTargetX) {
						slideX = slideTargetX;
					}
				}
				if (slideFromLeft) {
					scrollTo(slideX, 0);
				} else {
					scrollTo(slideX, 0);
				}
			} else {
				if (slideTargetX != 0) {
					post(new Runnable(){
						@Override
						public void run() {
							owner.removeTask(task, true);
						}});
				}
				sliding = false;
			}
		}
		
		/**
		 * Runs two 250ms halves, turning from 0 to 90 degrees and then back from 90 to 0. Because
		 * of the int truncation, 90 is reached only when progress clamps to 1. At that point the
		 * task is rebound with deferBind cleared, and the second half starts with no extra delay.
		 * The flip ends once the second half reaches 0.
		 */
		private void updateFlip()
		{
			if (flipHalf && flipAngle == 0) {
				flipping = false;
			} else {
				long time = System.currentTimeMillis();
				if (flipStartTime == 0) {
					flipStartTime = time + flipDelay;
				}
				float elapsedTime = ((float) (time - flipStartTime)) / 250f;
				if (elapsedTime > 1.0f) {
					elapsedTime = 1.0f;
				} else if (elapsedTime < 0.0f) {
					elapsedTime = 0.0f;
				}
				float interpolatedTime = slideInterpolator.getInterpolation(elapsedTime);
				if (flipHalf)
					flipAngle = (int) (90f - 90f * interpolatedTime);
				else
					flipAngle = (int) (interpolatedTime * 90f);
				if (flipAngle == 90 && !flipHalf) {					
					flipHalf = true;
					flipStartTime = time;
					task.deferBind = false;
					bindTask(task);
				}
				applyRotation(flipAngle);
			}
		}
		
		/**
		 * Builds a rotation about the X axis; the pre- and post-translations move the pivot to the
		 * row's centre.
		 */
		private void applyRotation(float _angle) {
			float centerX = getWidth() / 2;
			float centerY = getHeight() / 2;
			final Camera camera = this.camera;
			final Matrix mMatrix = this.mMatrix;
			camera.save();
			camera.rotateX(_angle);
			camera.getMatrix(mMatrix);
			camera.restore();
			mMatrix.preTranslate(-centerX, -centerY);
			mMatrix.postTranslate(centerX, centerY);
		}
		
		/**
		 * The matrix is reset every frame, so it is the identity unless updateFlip sets it.
		 * invalidate is repeated while a slide or flip runs, and the children are drawn through
		 * the matrix.
		 */
		@Override
		protected void dispatchDraw(Canvas canvas) {
			mMatrix.reset();
			if (sliding) {
				updateSlide();
			}
			if (flipping) {
				updateFlip();
			}
			animating = sliding || flipping;
			if (animating) {
				invalidate();
			}
			
			canvas.save();
			canvas.concat(mMatrix);
			super.dispatchDraw(canvas);
			canvas.restore();
		}
	}
	

	/**
	 * Id of each row's icon, used by the text column's RIGHT_OF rule.
	 */
	public static final int INDICATOR_VIEW_ID = 1;

	public ScanTaskListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScanTaskListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(attrs);
	}

	public ScanTaskListView(Context context) {
		super(context);
		init(null);
	}
	
	/**
	 * Moves horizontal padding from the scroll view onto each row, using 15dp where it was 0, and
	 * keeps the vertical padding. The line's x is half the dot icon's width plus the row's left
	 * padding plus the container's 12dp. For example, 30 + 45 + 36 pixels gives 15 + 45 + 36 = 96.
	 * An optional initialPoolSize attribute pre-creates unbound rows into the pool.
	 */
	private void init(AttributeSet set)
	{
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		paddingRight = paddingRight == 0 ? DisplayUtils.dip2px(mContext, 15) : paddingRight;
		paddingLeft = paddingLeft == 0 ? DisplayUtils.dip2px(mContext, 15) : paddingLeft;
		setPadding(0, paddingTop, 0, paddingBottom);
		setClipToPadding(false);
		int w = ContextUtils.getDrawable(mContext, R.drawable.common_tips_icon_dot).getIntrinsicWidth();
		int offset = DisplayUtils.dip2px(getContext(), 12);
		scanLineX = w / 2 + paddingLeft + offset;
		// 高亮显示
		scanLinePaint = new Paint();
		int lineColor = ContextUtils.getColor(mContext, R.color.vl_color);
		scanLinePaint.setColor(lineColor);
		scanLinePaint.setStrokeWidth(2);
		
		mPaddingLeft = paddingLeft;
		mPaddingRight = 	paddingRight;
		disableOverScroll(this);
		setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		taskContainer = new QLinearLayout(mContext);
		taskContainer.setOrientation(LinearLayout.VERTICAL);		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		addView(taskContainer, lp);
		mItemHeight = DisplayUtils.dip2px(mContext, 60);
		
		int initialPoolSize = set != null ? set.getAttributeIntValue(
				"com.tencent.qqpimsecure", "initialPoolSize", 0) : 0;
		for (int i = 0; i < initialPoolSize; i++) {
			TaskItemView view = new TaskItemView(getContext(), this);
			recycledViews.add(view);
		}		
		decelerateInterpolator = new DecelerateInterpolator(0.8f);
	}

	/**
	 * Calls setOverScrollMode by reflection, prints any failure, and turns off fading edges.
	 */
	private void disableOverScroll(View view) {
		// setOverScrollMode exists from API 9 on; 2 is OVER_SCROLL_NEVER
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				view.getClass().getMethod("setOverScrollMode", int.class).invoke(view, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		view.setFadingEdgeLength(0);
	}
	

	/**
	 * Replaces the list without animation.
	 */
	public void setTaskList(List<TaskInfo> _tasks) {
		setTaskList(_tasks, false);
	}
	
	/**
	 * Matches by identity. A matched view leaves the pool with its row and content scroll reset to
	 * 0, so a row pooled mid-swipe comes back aligned.
	 */
	private TaskItemView findRecycledView(TaskInfo task)
	{
		TaskItemView r = null;
		for (TaskItemView itemView: recycledViews)
		{
			if (task == itemView.task)
			{
				r = itemView;
				break;
			}
		}
		if (r != null)
		{
			recycledViews.remove(r);
			r.contentLayout.scrollTo(0, 0);
			r.scrollTo(0, 0);
		}
		return r;
	}
	
	/**
	 * Drops queued inserts, stops any top-insert scroll, pools every current row and empties the
	 * container, then re-adds the top view. Rows are inserted back to front at index 0, so the
	 * order matches the input: [A,B,C] inserts C, then B, then A. With animated set, the first top
	 * insert starts the scroll and the rest wait in the queue.
	 */
	public void setTaskList(List<TaskInfo> _tasks, boolean animated)
	{
		tasks.clear();
		mPendingActions.clear();
		animating = false;
		for (TaskItemView itemView: itemViews)
		{
			itemView.clearAnimation();
			recycledViews.add(itemView);
		}
		itemViews.clear();
		taskContainer.removeAllViews();
		
		if (mTopView != null) {
			taskContainer.addView(mTopView, 0);
			scrollOffset = mTopView.getHeight();
		} else {
			scrollOffset = 0;
		}
		scrollStartTime = 0;
		taskContainer.scrollTo(0, 0);
		if (_tasks != null) {
			tasks.addAll(_tasks);
		}
		for (int i = tasks.size() - 1; i >= 0; i--)
		{
			addItemView(0, tasks.get(i), animated);
		}
	}
	
	public void addTask(TaskInfo _task, boolean fireNotify) {
		addTask(_task, fireNotify, false);
	}
	
	public void addTask(TaskInfo _task, boolean fireNotify, boolean animated) {
		addTask(_task, -1, fireNotify, animated);
	}

	public void addTask(TaskInfo _task, int idx, boolean fireNotify) {
		addTask(_task, idx, fireNotify, false);
	}
	
	/**
	 * idx -1 appends; any other out-of-range idx makes List.add throw before the view is touched.
	 * The listener is told only after the view is placed or queued.
	 */
	public void addTask(TaskInfo _task, int idx, boolean fireNotify, boolean animated)
	{
		if (idx == -1)
		{
			tasks.add(_task);
		}
		else
		{
			tasks.add(idx, _task);
		}
		addItemView(idx, _task, animated);
		if (fireNotify && taskListener != null)
		{
			taskListener.onTaskAdded(_task);
		}
	}
	
	/**
	 * Finds the task with indexOf; a task not in the list gives -1, and the call returns null
	 * without doing anything.
	 */
	public TaskInfo removeTask(TaskInfo _task, boolean fireNotify) {
		int idx = tasks.indexOf(_task);
		return removeTask(idx, fireNotify);
	}
	
	/**
	 * Removes the entry from both lists at the same index, cancels any queued insert for the row
	 * and pools it. If the container is left empty, the top-insert flag is cleared so later
	 * inserts are not held in the queue.
	 */
	public TaskInfo removeTask(int idx, boolean fireNotify)
	{
		TaskInfo task = null;
		if (idx >= 0 && idx < tasks.size())
		{
			task = tasks.remove(idx);
			TaskItemView itemView = itemViews.remove(idx);
			itemView.clearAnimation();
			taskContainer.removeView(itemView);
			removePendingAction(itemView);
			recycledViews.add(itemView);
			if (taskContainer.getChildCount() == 0)
			{
				animating = false;
			}
			if (fireNotify && taskListener != null)
			{
				taskListener.onTaskRemoved(task);
			}
		}
		return task;
	}
	
	/**
	 * Removes only the first matching entry. The break is required, because continuing a for-each
	 * after remove would throw ConcurrentModificationException.
	 */
	private void removePendingAction(TaskItemView _itemView) {
		for (PendingAction pendingAction: mPendingActions) {
			if (pendingAction.itemView == _itemView) {
				mPendingActions.remove(pendingAction);
				break;
			}
		}
	}

	/**
	 * itemViews is updated at once, even when the insert is queued, so index lookups such as
	 * updateTask reach the row before it is in the container. Only newly created views get padding
	 * and the click listener here.
	 */
	private void addItemView(int idx, TaskInfo task, boolean animated)
	{
		TaskItemView view = findRecycledView(task);
		if (view == null)
		{
			view = new TaskItemView(getContext(), this);
			view.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			view.setOnClickListener(this);
		}
		view.bindTask(task);
		if (idx < 0) {
			idx = itemViews.size();
		}
		itemViews.add(idx, view);
		if (animating) {
			mPendingActions.add(new PendingAction(idx, view, animated));
		} else {			
			insertItemView(view, idx, animated);
		}
	}

	/**
	 * The listener hears about the finished insert before queued actions run.
	 */
	private void onItemAddAnimated(TaskInfo _task) {
		if (addAnimationListener != null) {
			addAnimationListener.onItemAdded(_task);
		}
		// Clearing the flag lets the next queued action go straight into the container. An
		// animated insert at index 0 sets the flag again, so queued top inserts run one animation
		// at a time. Queued actions are taken in order until one starts a new animation.
		animating = false;
		while (!animating && mPendingActions.size() > 0) {
			PendingAction pendingAction = mPendingActions.remove(0);
			insertItemView(pendingAction.itemView, pendingAction.index, pendingAction.animate);
		}
	}

	/**
	 * With a top view present, the container index is always at least 1, so animated inserts then
	 * slide in instead of scrolling. An animated insert at container index 0 scrolls the container
	 * down one item height, for example 180px, which hides the new row above the top until
	 * dispatchDraw eases the scroll back.
	 */
	private void insertItemView(TaskItemView view, int idx,
			boolean animated) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (mTopView != null) {
			idx++;
		}
		taskContainer.addView(view, idx, lp);
		if (animated)
		{
			if (idx == 0) {
				scrollOffset += mItemHeight;
				pendingScrollOffset += mItemHeight;
				taskContainer.scrollTo(0, scrollOffset);
				animating = true;
			} else {
				view.slideIn(0, false);
			}
		}
	}
	
	/**
	 * Replaces the stored object at idx and rebinds its row; returns false for an out-of-range
	 * idx.
	 */
	public boolean updateTask(int idx, TaskInfo task)
	{
		boolean result;
		if (idx >= 0 && idx < tasks.size()) {
			tasks.set(idx, task);
			itemViews.get(idx).bindTask(task);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Only rebinds: the task must already be in the list by equals, and the stored object is not
	 * replaced.
	 */
	public boolean updateTask(TaskInfo task)
	{
		boolean result;
		int idx = tasks.indexOf(task);
		if (idx >= 0)
		{
			itemViews.get(idx).bindTask(task);
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns null rather than throwing when idx is out of range.
	 */
	public TaskInfo getTask(int idx)
	{
		return idx >= 0 && idx < tasks.size() ? tasks.get(idx) : null;
	}
	
	public boolean containsTask(TaskInfo task) {		
		return tasks.indexOf(task) >= 0;
	}
	
	public int getTaskCount()
	{
		return tasks.size();
	}
	
	/**
	 * onTaskAdded and onTaskRemoved fire only for calls made with fireNotify, or for the removal
	 * after a slide-away. onTaskFlinged is for non-swipeable rows, and onTaskClicked is for
	 * clickable tasks.
	 */
	public static interface OnTaskEventListener
	{
		void onTaskAdded(TaskInfo task);
		void onTaskRemoved(TaskInfo task);
		
		void onTaskFlinged(TaskInfo task);

		void onTaskClicked(TaskInfo task);
	}
	
	public void setOnTaskEventListener(OnTaskEventListener _listener)
	{
		taskListener = _listener;
	}
	
	public static interface OnItemAddListener
	{
		void onItemAdded(TaskInfo task);
	}
	
	public void setOnAddAnimationListener(OnItemAddListener listener) {
		addAnimationListener = listener;
	}

	/**
	 * Only rows register this listener, so the cast holds. Clicks on tasks that are not clickable
	 * are dropped.
	 */
	@Override
	public void onClick(View v) {
		TaskItemView itemView = (TaskItemView)v;
		TaskInfo task = itemView.task;
		if (taskListener != null  && task != null)
		{
			if (task.clickable)
			{
				taskListener.onTaskClicked(itemView.task);
			}
		}
	}
	
	/**
	 * The task is looked up when the runnable runs, so a task removed during the delay is ignored.
	 */
	public void animateShowOrHideIgnoreDelay(final TaskInfo task, long delay)
	{
		postDelayed(new Runnable(){
			@Override
			public void run() {
				animateShowOrHideIgnore(task);
			}}, delay);
	}
	
	/**
	 * Calls showIgnoreButton, which toggles: a second call collapses the label again.
	 */
	public void animateShowOrHideIgnore(TaskInfo _task)
	{
		int idx = tasks.indexOf(_task);
		if (idx >= 0) {
			TaskItemView itemView = itemViews.get(idx);
			itemView.showIgnoreButton();
		}
	}

	public void hideIgnoreNow(TaskInfo _task)
	{
		int idx = tasks.indexOf(_task);
		if (idx >= 0) {
			TaskItemView itemView = itemViews.get(idx);
			itemView.hideIgnoreButton();
		}
	}
	
	/**
	 * The row slides away and then removes its own task through removeTask(task, true), which
	 * notifies the listener.
	 */
	public void animateAway(TaskInfo _task, long _delay)
	{
		int idx = tasks.indexOf(_task);
		if (idx >= 0) {
			TaskItemView itemView = itemViews.get(idx);
			itemView.animateAway2(_delay, false);
		}
	}

	/**
	 * A TaskInfo changed with deferBind set and passed to updateTask keeps its old look until the
	 * flip reaches 90 degrees and rebinds it.
	 */
	public void flipTask(TaskInfo _task, long _delay) {
		int idx = tasks.indexOf(_task);
		if (idx >= 0) {
			TaskItemView itemView = itemViews.get(idx);
			itemView.startFlip(_delay, true);
		}
	}

	/**
	 * The line is drawn before the children, so rows paint over it, and it spans the visible area
	 * in scroll coordinates. The top-insert scroll advances one item per 200ms: the whole items in
	 * the elapsed time count in full, and the fraction is eased. For example, with a pending 180
	 * and item height 180, after 100ms the fraction 0.5 eases to about 0.67, giving offset 180 -
	 * 120 = 60.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (scanLineVisible) {
			canvas.drawLine(scanLineX, getScrollY() - getPaddingTop(), scanLineX, getScrollY() + getHeight() + getPaddingBottom(), scanLinePaint);
		}
		super.dispatchDraw(canvas);
		if (scrollOffset != 0) {
			long time = System.currentTimeMillis();
			if (scrollStartTime == 0) {
				scrollStartTime = time;
			}
			float elapsedTime = (float) (time - scrollStartTime) / 200.0f;
			float interpolatedTime = (int) elapsedTime + decelerateInterpolator.getInterpolation(elapsedTime - (int)elapsedTime);
			scrollOffset = pendingScrollOffset - (int) (interpolatedTime * mItemHeight);
			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
			taskContainer.scrollTo(0, scrollOffset);
			invalidate();
		} else if (pendingScrollOffset != 0) {
			scrollStartTime = 0;
			pendingScrollOffset = 0;
			TaskItemView topItemView = (TaskItemView) taskContainer.getChildAt(0);						
			final TaskInfo _task = topItemView != null ? topItemView.task : null;
			if (_task != null) {
				postDelayed(new Runnable() {

					@Override
					public void run() {
						onItemAddAnimated(_task);
					}}, 200);
			}
		}
	}
	
	/**
	 * Layout animation calls are delegated to the inner container that holds the rows.
	 */
	public void setLayoutAnimation(LayoutAnimationController controller) {
		taskContainer.setLayoutAnimation(controller);
	}
	
	public LayoutAnimationController getLayoutAnimation() {
		return taskContainer.getLayoutAnimation();
	}
	
	public void startLayoutAnimation() {
		taskContainer.startLayoutAnimation();
	}
	
	public void scheduleLayoutAnimation() {
		taskContainer.scheduleLayoutAnimation();
	}
	
	public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
		taskContainer.setLayoutAnimationListener(animationListener);
	}
	
	public Animation.AnimationListener getLayoutAnimationListener() {
		return taskContainer.getLayoutAnimationListener();
	}
	
	/**
	 * True only when the container has a layout animation listener.
	 */
	protected boolean canAnimate() {
		return taskContainer.getLayoutAnimationListener() != null;
	} 

	/**
	 * 设置是否显示高亮线
	 * @param visible
	 */
	public void setScanLineVisibility(boolean visible) {
		// invalidate is needed because the line is drawn in dispatchDraw and not by a child.
		scanLineVisible = visible;
		invalidate();
	}
	
	public void addTopView(View topView) {
		// Only stores the view; it appears in the container at the next setTaskList.
		mTopView = topView;
	}
	
	/**
	 * Same as setTaskList without animation.
	 */
	public void refreshContent(List<TaskInfo> infos) {
		setTaskList(infos);
	}
	
	/**
	 * 暴露给外部设置最小item高度以供高度不同的item展示使用
	 * @param minItemHeight
	 */
	public void setMinimumItemHeight(int minItemHeight) {
		// Affects the top-insert scroll step and rows created afterwards; existing rows keep the
		// minimum height set when they were built.
		mItemHeight = minItemHeight;
	}
	
	/**
	 * A snapshot in task order that also includes rows still waiting in the insert queue.
	 */
	public View[] getItemViews() {
		View[] views = new View[itemViews.size()];
		int i = 0;
		for (TaskItemView view: itemViews) {
			views[i] = view;
			i++;
		}
		return views;
	}
}
