/*
 * A title bar built from an inflated layout, with a left icon area, a title, an optional image
 * before the title, a right-hand text and image, and a bottom divider. initView caches each view
 * and routes clicks on the left area, title, right text, right image and background row to this
 * view's onClick. onClick sends them on to the TopBarClickListener given to initTopbar, or to
 * titleClick for the title. initTopbar sets the icon, the texts and the divider in one call. The
 * other setters each adjust one view afterwards.
 */
package com.ralrotra.reader.wo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.callback.TopBarClickListener;

public class TopBarView extends LinearLayout implements View.OnClickListener{

    public ImageView topBarLeft;
    public ImageView topBarCenterImg;
    public ImageView topBarRightImg;

    public RelativeLayout topRlBarLeft;
    public TextView topBarTitle;
    public TextView topBarRight;
    public View bottomDivider;
    public RelativeLayout rlBg;
    /**
     * Set only by initTopbar; until then, clicks on the left area and the right controls are
     * ignored.
     */
    public TopBarClickListener clickListener;
    /**
     * Assigned directly by callers; title clicks are forwarded to it only when it is non-null.
     */
    public OnClickListener titleClick;
    public View bg;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.top_bar,this,true);
        topBarLeft = findViewById(R.id.top_bar_left);
        topRlBarLeft = findViewById(R.id.top_rl_bar_left);
        topBarTitle = findViewById(R.id.top_bar_title);
        topBarCenterImg = findViewById(R.id.top_bar_center_img);
        topBarRight = findViewById(R.id.top_bar_right);
        bottomDivider = findViewById(R.id.bottom_divider);
        rlBg = findViewById(R.id.rl_bg);
        topBarRightImg = findViewById(R.id.top_bar_right_img);
        bg = findViewById(R.id.view_bg);
        topRlBarLeft.setOnClickListener(this);
        topBarTitle.setOnClickListener(this);
        topBarRight.setOnClickListener(this);
        // rlBg has no branch in onClick, so its clicks are caught here and do nothing further.
        rlBg.setOnClickListener(this);
        topBarRightImg.setOnClickListener(this);
    }
    public TextView getTopBarTitle() {
        return topBarTitle;
    }

    public void hideCloseIcon(){
        topBarLeft.setVisibility(GONE);
    }
    /**
     * 设置顶部标题左侧img
     * @param leftResId 图片资源id
     */
    public void setTopBarCenterTitleLeftImg(int leftResId) {
        topBarCenterImg.setVisibility(View.VISIBLE);
        topBarCenterImg.setImageResource(leftResId);
    }

    public void setRightTextSize(int size) {
        // The size is read in sp, so it scales with the user's font size setting.
        topBarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置顶部左侧图标，为 0 时不处理
     * @param leftResId 图片资源id
     */
    public void setTopBarLeftImg(int leftResId){
        // 0 means no resource, so the current icon and its visibility stay as they are. The
        // drawable is set as the background, not as the image.
        if (leftResId != 0) {
            topBarLeft.setVisibility(View.VISIBLE);
            topBarLeft.setBackground(getResources().getDrawable(leftResId));
        }


    }

    public void setTopBarRightImg(int leftResId){
        if (leftResId != 0) {
            topBarRightImg.setVisibility(View.VISIBLE);
            topBarRightImg.setImageResource(leftResId);
        }

    }

    public void setTopBarRightImgVisible(boolean isVisible){
        topBarRightImg.setVisibility(isVisible ? VISIBLE:GONE);
    }

    public void setBgRes(int resId){
        rlBg.setBackgroundResource(resId);
    }

    public void setLeftImgSize(int width,int height){
        // The width and height are given in dp and converted to pixels. The new LayoutParams
        // replace the existing ones, so any layout rules or margins set in XML are not carried
        // over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(getContext(),width),ArmsUtils.dip2px(getContext(),height));
        topRlBarLeft.setLayoutParams(layoutParams);
    }

    public void setTitleMaxLength(int max){
        // Limits the title width in ems, not in characters.
        topBarTitle.setMaxEms(max);
    }

    /**
     * Takes a color resource id, not a color value. The same holds for setBgColor and
     * setTitleColor.
     */
    public void setRightTextColor(int colorId){
        topBarRight.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setBgColor(int colorId){
        bg.setBackgroundColor(getResources().getColor(colorId));
        rlBg.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitleColor(int colorId){
        topBarTitle.setTextColor(getResources().getColor(colorId));
    }

    public void setRightText(String text){
        topBarRight.setText(text);
    }


    /**
     * @param left 左侧图标资源，0 时不处理，-1 时隐藏
     * @param title 顶部标题 当标题为空的时候隐藏
     * @param right 右边文字 当右边文字为空的时候隐藏
     * @param clickListener 点击
     */
    public void initTopbar(int left, String title, String right,TopBarClickListener clickListener) {
        this.clickListener = clickListener;
        // left works as a three-way switch: 0 leaves the icon alone, -1 hides it, and any other
        // value is used as a background resource. For example, passing -1 sets the icon to GONE
        // and does not touch its background.
        if (left != 0) {
            if (-1 != left) {
                topBarLeft.setBackgroundResource(left);
            } else {
                topBarLeft.setVisibility(View.GONE);
            }
        }


        // Null and empty strings both hide the view, so callers can drop the title or the right
        // text by passing null.
        if (!TextUtils.isEmpty(title)) {
            topBarTitle.setVisibility(View.VISIBLE);
            topBarTitle.setText(title);
        } else {
            topBarTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(right)) {
            topBarRight.setVisibility(View.VISIBLE);
            topBarRight.setText(right);
        } else {
            topBarRight.setVisibility(View.GONE);
        }

        // The listener decides whether the divider shows, so it must be set before this check.
        if (this.clickListener.showBottomDivider()) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题，为空时隐藏
     * @param title 标题
     */
    public void setTopBarTitle(String title){
        if (!TextUtils.isEmpty(title)) {
            topBarTitle.setVisibility(View.VISIBLE);
            topBarTitle.setText(title);
        } else {
            topBarTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by id, because this single listener handles every clickable child.
        int i = v.getId();
        if (i == R.id.top_rl_bar_left) {//标题左边Icon
            if (null != clickListener) {
                clickListener.onLeftClick();
            }

        } else if (i == R.id.top_bar_title) {
            if (titleClick != null) {
                titleClick.onClick(v);
            }
        } else if (i == R.id.top_bar_right) {
            if (null != clickListener) {
                clickListener.onRightTextClick();

            }
        } else if (i == R.id.top_bar_right_img) {
            if (null != clickListener) {
                clickListener.onRightImgClick();
            }
        }
    }

    /**
     * This handler goes on the bg view, separate from the rlBg row handled in initView.
     */
    public void setBankClick(OnClickListener listener){
        bg.setOnClickListener(listener);
    }

    public TextView getRightTextView() {
        return topBarRight;

    }

}
