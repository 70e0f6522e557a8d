/*
 * Builds a configurable alert dialog on top of an inflated layout that holds a header image, a
 * title, a content area, a close button, and horizontal or vertical buttons. The constructor
 * inflates the layout and finds the child views once. The setters mostly store values or write
 * text into those views. onBeforeShow then works out which sections are visible, their padding,
 * backgrounds, colours and window placement from that stored state. onCreate installs the inflated
 * root as the window content. Setters that affect layout should therefore be called before the
 * dialog is shown.
 */
package uilib.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import java.util.List;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QDialog extends QBaseDialog {
  public static final int LEVEL_NORMAL = 0;
  public static final int LEVEL_DANGER = 1;
  public static final int LEVEL_WARNING = 2;
  // icon风格：无style，带图标样式，带图样式
  public static final int STYLE_NONE = 0;
  public static final int STYLE_ICON = 1;
  public static final int STYLE_IMAGE = 2;
  // 位置：底部和中心位置
  public static final int POSITION_BOTTOM = 0;
  public static final int POSITION_CENTER = 1;
  /**
   * Kept in step with the base dialog by setCancelable, because the root touch listener reads this
   * copy to decide whether an outside touch cancels.
   */
  private boolean cancelable = true;
  private QRelativeLayout mDialogLayout;
  protected Context mContext;
  private boolean softInputResize = false;
  /**
   * Kept in step by setCanceledOnTouchOutside. A touch cancels only when both this and cancelable
   * are true.
   */
  private boolean canceledOnTouchOutside = false;
  /**
   * One of the STYLE_ constants. onBeforeShow shows the header image only when this is not
   * STYLE_NONE. The level colours in step 5 apply only when it is STYLE_NONE.
   */
  private int iconStyle = STYLE_NONE;
  private Drawable headerDrawable;
  /**
   * Any value other than POSITION_CENTER takes the bottom-aligned branch in onBeforeShow.
   */
  private int position = POSITION_CENTER;
  private Drawable closeDrawable;
  private QImageView closeButton;
  private QView tempView;//这个是dialog的底部
  private QRelativeLayout contentRootView;//这个是dialog的外层布局
  //------------------------------------------------------------
  private QRelativeLayout dialogBox;//弹窗的矩形框
  private QImageView headerImageView;//弹窗的头部图片
  private QLinearLayout containerLayout;//dialog的主体，包含标题区和内容区
  private QTextView titleView;//标题区
  /**
   * Derived in onBeforeShow from whether the title text is empty; the values set by setters are
   * not used for this.
   */
  private boolean hasTitle;//判断dialog有没有标题区
  
  private QLinearLayout mContentViewLayout;//主体，包含文字内容区
  private QTextView mMessageView;//内容区
  
  private QButton positiveButton;//正按钮
  private QButton negativeButton;//次按钮
  /**
   * True when the positive or negative button has text. Buttons added through setButtons do not
   * count.
   */
  private boolean hasButtons;//判断dialog有没有按钮区
  private QLinearLayout mButtonLayout;//水平并排的按钮组
  private QLinearLayout verticalButtonLayout;//垂直排列的按钮组
  private QView buttonGap;//按钮之间的竖线

  private QView titleDivider;//标题和内容的横线
  
  /**
   * Used only by the STYLE_NONE branch of onBeforeShow to choose background colour and text
   * styles.
   */
  private int level = LEVEL_NORMAL;

  //========================================【构造方法】========================================
  public QDialog(Context context) {
    super(context);
    mContext = context;
    iconStyle = STYLE_NONE;
    // Inflated with no parent so findViewById works before onCreate. The same tree later becomes
    // the window content.
    mDialogLayout = (QRelativeLayout) ContextUtils.inflate(R.layout.layout_dialog, null);
    setCanceledOnTouchOutside(false); // 默认点击外部不允许消失
    // Only touches that no child view consumes reach the root. Returning true when cancelling
    // consumes the event; otherwise it passes on.
    mDialogLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (cancelable && canceledOnTouchOutside) {
          cancel();
          return true;
        }
        return false;
      }
    });
    // Every section view is looked up once here. The rest of the class uses these fields directly.
    tempView = (QView) mDialogLayout.findViewById(R.id.temp_view);
    
    contentRootView = (QRelativeLayout)mDialogLayout.findViewById(R.id.dialog_content_root_view);
    dialogBox = (QRelativeLayout) mDialogLayout.findViewById(R.id.dialog_layout);
    containerLayout = (QLinearLayout) mDialogLayout.findViewById(R.id.dialog_container_layout);
    titleView = (QTextView) mDialogLayout.findViewById(R.id.dialog_title_text);
    mContentViewLayout = (QLinearLayout) mDialogLayout.findViewById(R.id.dialog_content_layout);
    closeButton = (QImageView) mDialogLayout.findViewById(R.id.close_btn);
    headerImageView = (QImageView) mDialogLayout
        .findViewById(R.id.dialog_header_image_view);

    positiveButton = (QButton) mDialogLayout.findViewById(R.id.dialog_button_one);
    negativeButton = (QButton) mDialogLayout.findViewById(R.id.dialog_button_two);
    mButtonLayout = (QLinearLayout) mDialogLayout.findViewById(R.id.dialog_button_layout);
    verticalButtonLayout = (QLinearLayout) mDialogLayout
        .findViewById(R.id.dialog_button_layout_v);
    buttonGap = (QView) mDialogLayout.findViewById(R.id.dialog_button_gap);

    titleDivider = (QView)mDialogLayout.findViewById(R.id.dialog_title_divider);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Read only here. enableSoftInputResize must therefore be called before the dialog is
      // created for resize mode to take effect; otherwise the window pans.
      if (softInputResize) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      } else {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      }

      // Width comes from the shared dialogWidth value, and the height fills the window.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dialogWidth, LinearLayout.LayoutParams.MATCH_PARENT);
      // Calls super so the root layout becomes the window content. This class's own setContentView
      // would instead place the view inside the content area.
      super.setContentView(mDialogLayout, params);
  }

  //========================================【set方法】========================================
  public void enableSoftInputResize() {
      // Switches the soft keyboard mode from pan to resize. It has an effect only if called before
      // onCreate.
      softInputResize = true;
  }
  @Deprecated
  public void setIcon(int resId) {
      // Ignores its argument. The header image is driven by setHeaderImageResource or
      // setHeaderDrawable together with setIconStyle.
      return ;
  }
  @Deprecated
  public void setIcon(Drawable drawable) {
      return ;
  }  
  
  public void setIconStyle(int iconStyle) {
      this.iconStyle = iconStyle;
  }  

  public void setPosition(int position) {
      this.position = position;
  }

  public void setHeaderImageResource(int drawableResId) {
      // A non-positive id hides the header view now. onBeforeShow recomputes the visibility from
      // headerDrawable and iconStyle, so a drawable stored earlier can still bring the header
      // back.
      if (drawableResId <= 0) {//资源id无效时隐藏掉这个view
          headerImageView.setVisibility(View.GONE);
      } 
      else {
          headerDrawable = ContextUtils.getDrawable(mContext, drawableResId);
      }
  }

  public void setHeaderDrawable(Drawable drawable) {
      headerDrawable = drawable;
  }

  public void setCloseViewResource(int drawableResId) {
      // Hiding here is provisional. onBeforeShow sets the close button's visibility again from
      // whether closeDrawable is null.
      if (drawableResId <= 0) {//资源id无效时隐藏掉这个view
          closeButton.setVisibility(View.GONE);
      }
      closeDrawable = ContextUtils.getDrawable(mContext, drawableResId);
  }

  public void setCloseViewDrawable(Drawable drawable) {
      closeDrawable = drawable;
  }

  @Override
  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
  @Override
  public void setTitle(int resId) {
      titleView.setText(ContextUtils.getString(mContext, resId));
  }

  public void setTitleStyle(String style) {//设置标题文字的风格尺寸
      titleView.setTextStyleByName(style);
  }

  public void setTitleGravity(int gravity) {//设置标题文字的字体位置【靠左，靠右，居中】
      titleView.setGravity(gravity);
      // Centred text drops the left and right padding and keeps top and bottom, so the text
      // centres across the full title width.
      if(gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
          titleView.setPadding(0, titleView.getPaddingTop(), 0, titleView.getPaddingBottom());
      } 
  }

  /**
   * 设置内容文字的资源文件
   * @param resId
   */
  public void setMessage(int resId) {
      setMessage(ContextUtils.getString(mContext, resId));
  }

  /**
   * 设置内容文字
   * @param message
   */
  public void setMessage(CharSequence message) {
      // The message view is created and installed only on the first call. Later calls change only
      // its text.
      if (mMessageView == null) {
          mMessageView = new QTextView(mContext);
          // Adds no extra spacing and sets line height to 1.2 times the normal height.
          mMessageView.setLineSpacing(0.0f, 1.2f);
          ContextUtils.setTextAppearance(mContext, mMessageView, R.style.e_black);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.gravity = Gravity.LEFT;
          // Goes through addContentView, which removes whatever view was in the content area
          // before.
          setContentView(mMessageView, params);
      }
      mMessageView.setText(message);
  }
  /**
   * 设置带有排版格式的文字
   * @param message
   * @param gravity
   */
  public void setMessageWithGravity(CharSequence message, int gravity) {
      if (mMessageView == null) {
          mMessageView = new QTextView(mContext);
          mMessageView.setLineSpacing(0.0f, 1.2f);
          // Gravity is applied only on the call that creates the message view. If setMessage
          // already created it, this call updates only the text.
          mMessageView.setGravity(gravity);
          ContextUtils.setTextAppearance(mContext, mMessageView, R.style.e_black);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);          
          setContentView(mMessageView, params);                    
      }
      mMessageView.setText(message);
  }  

  public TextView getMessageView() {
      return mMessageView;
  }

  /**
   * 设置positiveButton的文字
   * @param textId
   * @param listener
   */
  public void setPositiveButton(int textId, View.OnClickListener listener) {
      setPositiveButton2(ContextUtils.getString(mContext, textId), listener);
  }

  public void setPositiveButton2(String text, View.OnClickListener listener) {
      positiveButton.setText(text);
      positiveButton.setOnClickListener(listener);
  }
  

  /**
   * 设置negativeButton的文字
   * @param textId
   * @param listener
   */
  public void setNegativeButton(int textId, View.OnClickListener listener) {
      setNegativeButton2(ContextUtils.getString(mContext, textId), listener);
  }

  public void setNegativeButton2(String text, View.OnClickListener listener) {
      negativeButton.setText(text);
      negativeButton.setOnClickListener(listener);
  }
 
  /**
   * 中立按钮
   * @param textId
   * @param listener
   */
  public void setNeutralButton(int textId, View.OnClickListener listener) {
      setNeutralButton2(ContextUtils.getString(mContext, textId), listener);
  }

  /**
   * 中立按钮使用次按钮
   */
  public void setNeutralButton2(String text, View.OnClickListener listener) {
	  // Neutral and negative share the same button, so whichever of the two setters runs last
	  // decides its text and listener.
	  setNegativeButton2(text, listener);
  }

  public void setButtons(List<QButton> buttons) {
      // Hides the horizontal button row in favour of the vertical list. onBeforeShow shows the
      // horizontal row again if the positive or negative button has text.
      mButtonLayout.setVisibility(View.GONE);
      verticalButtonLayout.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams barItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              DisplayUtils.dip2px(mContext, 46.67f));
      barItem.gravity = Gravity.CENTER;
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, 1);
      // Each button gets a 1-pixel light grey divider above it and a full-width slot 46.67dp high.
      // An empty list leaves the vertical layout visible but empty.
      for (QButton b : buttons) {
          QView v = new QView(mContext);
          v.setBackgroundColor(0xffeaeaea);
          verticalButtonLayout.addView(v, lp);
          verticalButtonLayout.addView(b, barItem);
      }
  }

  /**
   * 设置主体内容组件
   */
  @Override
  public void setContentView(View view) {
      // The default content fills the width and wraps its height.
      setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
  }
  /**
   * 设置主体内容组件
   */
  public void setContentView(View view, LinearLayout.LayoutParams params) {
      addContentView(view, params, false);
  }

  /**
   * 为主体布局添加内容
   * @param view
   * @param params
   * @param first
   */
  public void addContentView(View view, LinearLayout.LayoutParams params, boolean first) {
      // With first true the content area loses its padding before the view is placed. Despite the
      // name, the view always replaces existing children rather than being inserted ahead of them.
      if (first) {
          mContentViewLayout.setPadding(0, 0, 0, 0);
      }
      // The content area holds at most one child after this call.
      mContentViewLayout.removeAllViews();
      mContentViewLayout.addView(view, params);
  }

  /**
   * 是否呈现内容的外边框
   * @param visible
   */
  public void setContentFrameVisible(boolean visible) {
      // Only false has an effect: it removes the content frame background and padding. True leaves
      // the current frame untouched.
      if (!visible) {
          mContentViewLayout.setBackgroundDrawable(null);
          mContentViewLayout.setPadding(0, 0, 0, 0);
      }
  }

//==========================================【处理展示逻辑】================================================
  @Override
  public void onBeforeShow() {
	  //1.检查标题栏【有没有文字】
	  if (titleView.getText() == null || titleView.getText().equals("")) {
	        // onBeforeShow rebuilds the layout in six ordered steps. hasTitle and hasButtons are
	        // set in steps 1 and 2 and read by steps 4 and 5, so this order must be kept. A title
	        // whose text is null or empty is hidden.
	        titleView.setVisibility(View.GONE);
	        hasTitle = false;
	    } else {
	        titleView.setVisibility(View.VISIBLE);
	        hasTitle = true;
	    }
	  
	  //2.检查按钮栏【有没有文字】
	  int num = 0;
      // Counts how many of the two fixed buttons have text. Each button with empty text is hidden,
      // and the count (0 to 2) decides the row layout.
      if (positiveButton.getText() == null || positiveButton.getText().equals("")) {
    	  positiveButton.setVisibility(View.GONE);
      } else {
          positiveButton.setVisibility(View.VISIBLE);
          num = num + 1;
      }
      if (negativeButton.getText() == null || negativeButton.getText().equals("")) {
          negativeButton.setVisibility(View.GONE);
      } else {
          negativeButton.setVisibility(View.VISIBLE);
          num = num + 1;
      }
      // Example: only the positive button has text, so num is 1. The row is shown and the
      // separator gap is hidden, so the gap appears only between two visible buttons.
      if (num == 0) {
          mButtonLayout.setVisibility(View.GONE);
          hasButtons = false;
      } else if (num == 1) {
    	  hasButtons = true;
          mButtonLayout.setVisibility(View.VISIBLE);
          buttonGap.setVisibility(View.GONE);
      } else if (num == 2){
    	  hasButtons = true;
          mButtonLayout.setVisibility(View.VISIBLE);
          buttonGap.setVisibility(View.VISIBLE);
      }
      // Despite its name, the divider under the title is shown exactly when at least one fixed
      // button is visible.
      this.setTitleDividerVisible(hasButtons);//在设置了上面两个属性后，这里设置标题下的线
      
      //3.检查关闭按钮的状态
      if (closeDrawable != null) {
          // A close drawable makes the close button visible and wires it to cancel. With no
          // drawable, the button is hidden and its image and listener are cleared, so an earlier
          // setup does not persist.
          closeButton.setVisibility(View.VISIBLE);
          closeButton.setImageDrawable(closeDrawable);
          closeButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View arg0) {
                  cancel();
              }            
          });
      }
      else {//既然为null，那么就隐藏掉按钮
          closeButton.setVisibility(View.GONE);
          closeButton.setImageDrawable(null);
          closeButton.setOnClickListener(null);
      }

      //4.检查上面的图形icon 【1.不为null 2.iconstyle不为0】
      if (headerDrawable != null && iconStyle != STYLE_NONE) {
    	  // The header appears only when a drawable is present and the style is not STYLE_NONE. An
    	  // unknown style value shows the image without any of the layout changes below.
    	  headerImageView.setVisibility(View.VISIBLE);
          headerImageView.setImageDrawable(headerDrawable);
          
          //图标也是分样式的  【1.带图标的 2.带图片的】
          switch (iconStyle) {  
          // Icon style puts the card background on the inner container and gives the header image
          // fixed dimensions from resources.
          case STYLE_ICON: {//带图标的样式
              containerLayout.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.common_cards_bg));
              Resources res = ContextUtils.getResources(mContext);
              RelativeLayout.LayoutParams headerImageViewParams = (RelativeLayout.LayoutParams) headerImageView.getLayoutParams();
              headerImageViewParams.width = (int) res.getDimension(R.dimen.icon_header_image_view_width);
              headerImageViewParams.height = (int) res.getDimension(R.dimen.icon_header_image_view_height);
                if (closeDrawable != null) {
                	int topMargin = (int) res.getDimension(R.dimen.icon_header_close_view_margin_top);
                    RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();                    
                    closeButtonParams.topMargin = topMargin;
                }
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
                // The container's top margin is taken from a dimension resource. The header and
                // close button are positioned by the dimensions above.
                containerParams.topMargin = (int) res.getDimension(R.dimen.icon_dialog_layout_margin_top);

                //对文字和内容再设置偏移量
                int titleViewPaddingTop = (int) res.getDimension(R.dimen.icon_title_view_padding_top);
                // With a title, the title gets the icon-style padding and is centred, which
                // overrides any gravity set through setTitleGravity.
                if (hasTitle) {
                    int titleViewPaddingBottom = (int) res.getDimension(R.dimen.icon_title_view_padding_bottom);
                    titleView.setPadding(0, titleViewPaddingTop, 0, titleViewPaddingBottom);
                    titleView.setGravity(Gravity.CENTER);//标题居中显示
                }
                
                int contentViewPaddingBottom = (int) res.getDimension(R.dimen.icon_content_view_padding_bottom);
                int contentViewPaddingLeft = (int) res.getDimension(R.dimen.icon_content_view_padding_left);
                int contentViewPaddingRight = (int) res.getDimension(R.dimen.icon_content_view_padding_right);
                int oldContentViewPaddingTop = mContentViewLayout.getPaddingTop();
                int contentViewPaddingTop = 0;
                // Without a title, the content takes the title's top padding so the text keeps the
                // same spacing below the header. With a title, it keeps its current top padding.
                if (hasTitle) {
                    contentViewPaddingTop = oldContentViewPaddingTop;
                } else {
                    contentViewPaddingTop = titleViewPaddingTop;
                }
                mContentViewLayout.setPadding(contentViewPaddingLeft, contentViewPaddingTop, contentViewPaddingRight, contentViewPaddingBottom);
                
                if (mMessageView != null) {
                    mMessageView.setGravity(Gravity.CENTER);
                }
              break;
          }
          // Image style puts the card background on the outer box, makes the header image full
          // width, and places the container below it.
          case STYLE_IMAGE: {//带图片的样式
              Resources resource = ContextUtils.getResources(mContext);
              dialogBox.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.common_cards_bg));
              if (closeDrawable != null) {//close按钮
                  RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                  // The close button gets the same top and right margin, both taken from one
                  // dimension.
                  closeButtonParams.topMargin = closeButtonParams.rightMargin = (int) resource.getDimension(R.dimen.image_header_close_view_margin);
              }
              RelativeLayout.LayoutParams headerImageParams = (RelativeLayout.LayoutParams) headerImageView.getLayoutParams();
              headerImageParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
              headerImageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;              
              RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
              containerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
              containerParams.addRule(RelativeLayout.BELOW, R.id.dialog_header_image_view);
              
              if(hasTitle) {//标题
                int titlePaddingTop = (int)resource.getDimension(R.dimen.image_title_view_padding_top);
                int titlePaddingBottom = (int)resource.getDimension(R.dimen.image_title_view_padding_bottom);
                int titlePaddingLeft = (int)resource.getDimension(R.dimen.image_title_view_padding_left);
                titleView.setPadding(titlePaddingLeft, titlePaddingTop,0, titlePaddingBottom);
              }
              
              //内容
              int contentPaddingBottom = (int)resource.getDimension(R.dimen.image_content_view_padding_bottom);
              int contentPaddingLeft = (int)resource.getDimension(R.dimen.image_content_view_padding_left);
              int contentPaddingRight = (int)resource.getDimension(R.dimen.image_content_view_padding_right);
              int contentOldPaddingTop = mContentViewLayout.getPaddingTop();
              int contentPaddingTop = contentOldPaddingTop;
              // With no title, the content top padding uses the no-title dimension instead of
              // keeping its current value.
              if(!hasTitle) {//没有标题
                  contentPaddingTop = (int)resource.getDimension(R.dimen.dialog_content_margin_top_when_no_title);
              }
              mContentViewLayout.setPadding(contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom);              
              break;
          }
          // Unrecognised styles leave the layout parameters as the inflated layout defines them.
          default:
              break;
          }
      } 
      else {//以上两个条件有一个为false
          // Reached when either the drawable is null or the style is STYLE_NONE.
          headerImageView.setVisibility(View.GONE);
      }
      
      //5.检查风格样式
    if (iconStyle == STYLE_NONE) {
        // Level colouring applies only to STYLE_NONE dialogs. The card background set here is then
        // overlaid by the coloured title and content backgrounds below.
        containerLayout.setBackgroundDrawable(ContextUtils.loadDrawable(mContext,
                R.drawable.common_cards_bg));
        int backgroundColor;
        String titleTextStyle;
        String messageTextStyle;
        // Danger and warning use a red or yellow background with white text styles. Every other
        // level value uses white with black styles.
        switch (level) {
        case LEVEL_DANGER:
            backgroundColor = ContextUtils.loadColor(mContext, R.color.q_dialog_bg_red);
            titleTextStyle = "c_white";
            messageTextStyle = "e_white";
            break;
        case LEVEL_WARNING:
            backgroundColor = ContextUtils.loadColor(mContext, R.color.q_dialog_bg_yellow);
            titleTextStyle = "c_white";
            messageTextStyle = "e_white";
            break;
        default:
            titleTextStyle = "dialog_title_black";
            // A message without a title uses the title text style, so a message-only dialog shows
            // its text at title size.
            messageTextStyle = hasTitle ? "e_black" : "dialog_title_black";
            backgroundColor = ContextUtils.loadColor(mContext, R.color.q_dialog_bg_white);
            break;
        }
        // Converted to whole pixels. The same radius is used for every rounded corner below.
        int radius = ContextUtils.getResources(mContext).getDimensionPixelSize(R.dimen.dialog_radius);
        if (hasTitle) {
            titleView.setTextStyleByName(titleTextStyle);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setColor(backgroundColor);
            // The radii array holds x and y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so this rounds only the two top corners.
            backgroundDrawable.setCornerRadii(new float[] { radius, radius, radius, radius,
                    0, 0, 0, 0 });
            titleView.setBackgroundDrawable(backgroundDrawable);
            mContentViewLayout.setBackgroundColor(backgroundColor);
            // With no button row below it, the content becomes the bottom of the card. It replaces
            // its plain colour with a background rounded only at the bottom.
            if (!hasButtons) {
                GradientDrawable backgroundDrawable2 = new GradientDrawable();
                backgroundDrawable2.setShape(GradientDrawable.RECTANGLE);
                backgroundDrawable2.setColor(backgroundColor);
                backgroundDrawable2.setCornerRadii(new float[] { 0, 0, 0, 0, radius, radius,
                        radius, radius });
                mContentViewLayout.setBackgroundDrawable(backgroundDrawable2);
            }
        } else {
                    
            // Without a title, the content's top padding is set to the no-title dimension, and its
            // background rounding depends on whether buttons follow.
            int contentMarginTop = (int) ContextUtils.getResources(mContext).getDimension(R.dimen.dialog_content_margin_top_when_no_title);
            mContentViewLayout.setPadding(mContentViewLayout.getPaddingLeft(), contentMarginTop, mContentViewLayout.getPaddingRight(),mContentViewLayout.getPaddingBottom());
            if (hasButtons) {
                GradientDrawable backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
                backgroundDrawable.setColor(backgroundColor);
                backgroundDrawable.setCornerRadii(new float[] { radius, radius, radius, radius,
                        0, 0, 0, 0 });
                mContentViewLayout.setBackgroundDrawable(backgroundDrawable);
            } else {
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setShape(GradientDrawable.RECTANGLE);
                bgDrawable.setColor(backgroundColor);
                // Content alone forms the whole card here, so all four corners are rounded.
                bgDrawable.setCornerRadius(radius);
                mContentViewLayout.setBackgroundDrawable(bgDrawable);
            }
        }
        if (mMessageView != null) {
            mMessageView.setTextStyleByName(messageTextStyle);
        }
    }      
    
    //6.检查显示位置【居中和底部】
      switch (position) {
      // Centre placement hides the bottom view, removes bottom alignment from the box and content
      // root, adds side margins, and centres vertically in a centred window with the centre
      // animation.
      case POSITION_CENTER://居中对齐
    	  try {
    		  tempView.setVisibility(View.GONE);
              int margin = (int) ContextUtils.getResources(mContext).getDimension(R.dimen.dialog_margin);
              RelativeLayout.LayoutParams dialogBoxParams = (RelativeLayout.LayoutParams) dialogBox.getLayoutParams();
              // A rule subject of 0 removes ALIGN_PARENT_BOTTOM, so a bottom placement applied in
              // an earlier show does not remain.
              dialogBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
              RelativeLayout.LayoutParams contentRootParams = (RelativeLayout.LayoutParams) contentRootView.getLayoutParams();
              contentRootParams.leftMargin = margin;
              contentRootParams.rightMargin = margin;
              contentRootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);   
              contentRootParams.addRule(RelativeLayout.CENTER_VERTICAL);

              WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        	  windowParams.gravity = Gravity.CENTER;//【居中对齐】
        	  getWindow().setAttributes(windowParams);
        	  getWindow().setWindowAnimations(R.style.q_dialog_center_anim_style);
    	  }
    	  catch(Exception e) {
    		  // Any exception in this branch is logged, and the placement steps after it are
    		  // skipped.
    		  Log.e("QDialog", "onShow", e);
    	  }
    	  break;
      // Bottom placement sets the box's bottom margin, shows the bottom view, and aligns the
      // window to the bottom with the bottom animation.
      default://底部及其他位置
    	  try {
            int margin = (int) ContextUtils.getResources(mContext).getDimension(R.dimen.dialog_bottom_margin);
            RelativeLayout.LayoutParams dialogBoxParams = (RelativeLayout.LayoutParams) dialogBox.getLayoutParams();
            // The margin is assigned, not added, so the value stays at dialog_bottom_margin
            // however often this branch runs.
            dialogBoxParams.bottomMargin = margin;
            tempView.setVisibility(View.VISIBLE);
        	//针对底部做出特殊的设置【动画】
        	WindowManager.LayoutParams windowParams = getWindow().getAttributes();
    	    windowParams.gravity = Gravity.BOTTOM;//底部对齐
    	    getWindow().setAttributes(windowParams);        	
    	    getWindow().setWindowAnimations(R.style.q_dialog_bottom_anim_style);
    	  }
    	  catch(Exception e) {
    		  Log.e("QDialog", "onShow  POSITION_BOTTOM or default", e);
    	  }
    	  break;
      }
  }

  public void onPreShow() {
  }

  public void onPostShow() {
  }
  
  /**
   * Maps the boolean to VISIBLE or GONE. onBeforeShow overrides any earlier call each time it
   * runs.
   */
  protected void setTitleDividerVisible(boolean visibility) {
      titleDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }


  public QButton getNegativeButton() {
      return negativeButton;
  }

  public void setPositiveButtonType(int type) {
      positiveButton.setButtonByType(type);
  }
 
  public void setNegativeButtonType(int type) {
      negativeButton.setButtonByType(type);
  }
  
  @Override
  public void setCancelable(boolean cancelable) {
      // Also stored locally, because the root touch listener checks this flag together with
      // canceledOnTouchOutside.
      super.setCancelable(cancelable);
      this.cancelable = cancelable;
  }
  @Override
  public void setCanceledOnTouchOutside(boolean touch) {
      super.setCanceledOnTouchOutside(touch);
      this.canceledOnTouchOutside = touch;
  }
  @Override
  public View findViewById(int id) {
      // Searches the inflated layout rather than the window. It therefore works from construction
      // on, before onCreate has installed the content.
      return mDialogLayout.findViewById(id);
  }
  
  public void setCurrentLevel(int level) {
      // Takes effect at the next onBeforeShow, and only for STYLE_NONE dialogs.
      if (this.level != level) {
          this.level = level;
      }
  }
}
