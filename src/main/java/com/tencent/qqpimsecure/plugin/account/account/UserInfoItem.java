/*
 * Custom row view that inflates layout_userinfo_item and shows a title with either text content or
 * a round avatar, plus an optional arrow. The constructor reads titleText and arrorEnable from XML
 * attributes. setContent and setIcon each show one of the content text and the avatar and hide the
 * other. isArrorEnable reports whether the arrow is visible, and clicks reach an
 * OnItemClickListener as the id the caller chose.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;

/**
 * 用户信息展示Item：可以包含标题和内容，也可以包含标题和头像，后者用于头像的展示
 */
public class UserInfoItem extends LinearLayout {

    /**
     * 加载头像到本地
     */
    public static final int LOAD_TO_LOCAL = 0;

    /**
     * 加载头像到网络
     */
    public static final int LOAD_TO_NETWORK = 1;

    public TextView tv_title;
    public TextView tv_content;
    public ImageView iv_head;
    public ImageView iv_arror;

    public UserInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_userinfo_item, this);
        // The attributes are read and the TypedArray is recycled before any view is touched;
        // arrorEnable defaults to false when it is not set.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.UserInfoItem);
        String titleText=typedArray.getString(R.styleable.UserInfoItem_titleText);
        boolean enableArror=typedArray.getBoolean(R.styleable.UserInfoItem_arrorEnable,false);
        typedArray.recycle();
        // initView must run before setTitle and setShowArror, which use the fields it assigns.
        initView();
        setTitle(titleText);
        setShowArror(enableArror);
    }

    private void initView() {
        this.tv_title=(TextView)findViewById(R.id.layout_userinfo_item_tv_title);
        this.tv_content=(TextView) findViewById(R.id.layout_userinfo_item_tv_content);
        this.iv_head=(ImageView) findViewById(R.id.layout_userinfo_item_iv_userHead);
        this.iv_arror=(ImageView) findViewById(R.id.layout_userinfo_item_iv_arror);
    }

    /**
     * 展示内容
     * @param content
     */
    public void setContent(String content){
        // Showing content hides the avatar, so a row shows either text or a head image.
        this.iv_head.setVisibility(View.GONE);
        this.tv_content.setVisibility(View.VISIBLE);
        this.tv_content.setText(content);
    }

    /** Shows a title and its content, with or without the arrow. */
    public void setContent(String title, String content, boolean showArror) {
        setTitle(title);
        setContent(content);
        setShowArror(showArror);
    }

    /** Clicks on this item report the given id to the listener. */
    public void setItemOnClickListener(final OnItemClickListener listener, final int id) {
        // A null listener clears click handling; each call captures its own id, so several items
        // can share one listener and tell their clicks apart.
        setOnClickListener(listener == null ? null : v -> listener.onItemClick(id));
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * 设置内容的颜色
     * @param color
     */
    public void setContentColor(String color){
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        this.tv_content.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置头像
     */
    public void setIcon(String icon) {
        // When the context is an Activity that is finishing, nothing changes and no image load
        // starts.
        if(getContext()!=null&&getContext() instanceof Activity&&((Activity) getContext()).isFinishing()){
            return;
        }
        this.tv_content.setVisibility(View.GONE);
        this.iv_head.setVisibility(View.VISIBLE);
        int defaultIcon = AccountUtil.getDefaultSexDrawableRes();
        // An empty icon leaves the avatar's current drawable as it is; the default sex drawable is
        // used only as placeholder and error image.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(getContext()).load(icon).placeholder(defaultIcon).
                    error(defaultIcon).circle().show(iv_head);
        }
    }

    /**
     * 是否展示arror图片
     * @param show
     */
    public void setShowArror(boolean show){
        this.iv_arror.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        this.tv_title.setText(title);
    }


    /**
     * 获取标题值
     * @return
     */
    public String getTitle(){
        return this.tv_title.getText().toString();
    }

    public void setTextViewSize(int size){
        this.tv_content.setEllipsize(TextUtils.TruncateAt.END);
        this.tv_content.setSingleLine(true);
        // Limits the content to one line at most size ems wide, cut off with an ellipsis at the
        // end.
        this.tv_content.setMaxEms(size);
    }


    /**
     * 获取内容值
     * @return
     */
    public String getContent(){
        return this.tv_content.getText().toString();
    }

    /**
     * 箭头item是否可用（是否有箭头）
     * @return
     */
    public boolean isArrorEnable(){
        // Read from the arrow's visibility, so it follows the last setShowArror call or the
        // arrorEnable attribute.
        return this.iv_arror.getVisibility()==View.VISIBLE;
    }
}
