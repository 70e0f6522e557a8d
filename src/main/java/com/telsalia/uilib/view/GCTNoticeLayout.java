/*
 * A notice bar with a left icon, content text, an action button and a "more" icon. The constructor
 * first runs init, which inflates the layout, finds the children and routes their clicks to
 * onClick. Only then does it run initStyleAble, which reads the Notice attributes and styles those
 * children, so the two calls must stay in that order. onClick forwards content clicks and
 * right-side clicks to the registered OnNoticeClickListener, and the setters replace icons and
 * text after construction.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;
import com.telsalia.uilib.utils.UIUtil;

/**
 * 类说明：自定义通知界面
 */
public class GCTNoticeLayout extends LinearLayout implements View.OnClickListener {
    public ImageView iv_leftIcon;
    public TextView tv_content;
    public TextView tv_action;
    public ImageView iv_more;
    public LinearLayout ll_notice;
    /**
     * May be null, in which case clicks are ignored.
     */
    public OnNoticeClickListener noticeClickListener;
    /**
     * The value an attribute must hold for the action button or the more icon to be shown.
     */
    public static final int VIEW_SHOW_FLAG = 0x01;

    /**
     * onRightButtonClick fires for both the action text and the more icon.
     */
    public interface OnNoticeClickListener{
        void onContentClick();
        void onRightButtonClick();
    }

    public void setNoticeClickListener(OnNoticeClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    public GCTNoticeLayout(Context context) {
        this(context, null);
    }

    public GCTNoticeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GCTNoticeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initStyleAble(attrs, defStyleAttr);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_notice, this);

        ll_notice = (LinearLayout) findViewById(R.id.layout_notice);
        iv_leftIcon = (ImageView) findViewById(R.id.layout_notice_iv_lefticon);
        tv_content = (TextView) findViewById(R.id.layout_notice_tv_content);

        tv_action = (TextView) findViewById(R.id.layout_notice_tv_action);
        iv_more = (ImageView) findViewById(R.id.layout_notice_iv_more);

        iv_more.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        tv_content.setOnClickListener(this);
    }

    private void initStyleAble(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.Notice, defStyleAttr, 0);

        // Falls back to a built-in drawable when no background attribute is given.
        int background = typedArray.getResourceId(R.styleable.Notice_notice_background, R.drawable.bg_blue_shape_2_normal);
        // Falls back to the theme's font_color6, and to the text color from the inflated layout if
        // the theme lacks that attribute.
        int contentTextColor = typedArray.getColor(R.styleable.Notice_notice_content_textcolor,
                UIUtil.getAttrColor(getContext(), R.attr.font_color6, tv_content.getCurrentTextColor()));
        // Uses the same fallback chain as the content color, but starts from the action text's
        // current color.
        int actionTextColor = typedArray.getColor(R.styleable.Notice_notice_action_textcolor,
                UIUtil.getAttrColor(getContext(), R.attr.font_color6, tv_action.getCurrentTextColor()));
        //操作按钮样式
        int actionStyle = typedArray.getResourceId(R.styleable.Notice_notice_action_style, 0);
        //操作按钮可见性
        int actionShowable = typedArray.getInteger(R.styleable.Notice_notice_action_showable, View.GONE);
        //更多图标可见性
        int moreIconShowable = typedArray.getInteger(R.styleable.Notice_notice_more_icon_showable, View.GONE);
        typedArray.recycle();

        ll_notice.setBackgroundResource(background);
        tv_content.setTextColor(contentTextColor);
        // The visibility attribute defaults to View.GONE, not VIEW_SHOW_FLAG, so without it this
        // block is skipped. The action button then keeps the visibility, background and text color
        // of the inflated layout.
        if (actionShowable == VIEW_SHOW_FLAG) {
            tv_action.setBackgroundResource(actionStyle);
            tv_action.setTextColor(actionTextColor);
            tv_action.setVisibility(VISIBLE);
        }
        // Unlike the action button, the more icon is set explicitly either way: it is visible only
        // for the flag value and gone for anything else.
        iv_more.setVisibility(moreIconShowable == VIEW_SHOW_FLAG ? VISIBLE : GONE);
    }

    /**
     * 设置左侧图标
     *
     * @param drawable
     */
    public void setLeftIcon(Drawable drawable) {
        iv_leftIcon.setImageDrawable(drawable);
    }

    /**
     * 设置更多按钮
     *
     * @param drawable
     */
    public void setMoreIcon(Drawable drawable) {
        iv_more.setImageDrawable(drawable);
    }

    /**
     * 设置文字
     *
     * @param content
     */
    public void setContentText(String content) {
        tv_content.setText(content);
    }

    /**
     * 设置按钮描述
     *
     * @param action
     */
    public void setActionText(String action) {
        tv_action.setText(action);
    }

    /**
     * 设置数据
     *
     * @param leftIcon
     * @param content
     * @param action
     * @param moreIcon
     */
    public void setData(Drawable leftIcon, String content, String action, Drawable moreIcon) {
        // Null or empty arguments are skipped and leave the current icon or text in place, so a
        // call can update just some parts.
        if (leftIcon != null) {
            iv_leftIcon.setImageDrawable(leftIcon);

        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(action)) {
            tv_action.setText(action);
        }

        if (moreIcon != null) {
            iv_more.setImageDrawable(moreIcon);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both right-side views share one callback, so a listener cannot tell them apart.
        if (R.id.layout_notice_tv_action == viewId || R.id.layout_notice_iv_more == viewId) {
            //右侧按钮的点击操作,暂且看成一样处理
            if(noticeClickListener != null){
                noticeClickListener.onRightButtonClick();
            }
        } else if(R.id.layout_notice_tv_content == viewId){
            //文本的点击操作
            if(noticeClickListener != null){
                noticeClickListener.onContentClick();
            }
        }
    }
}
