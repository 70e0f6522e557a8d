/*
 * Title bar view that inflates its own layout and has setters for the left icon, center title and
 * image, right text, right image and background. initTopbar fills the common parts in one call and
 * stores an EmptyPlayerListener that receives clicks. The left area, right text and right image
 * each map to a different listener method, while title clicks go to the separate titleClick field.
 * Views are looked up once in the constructor, so every setter works right after construction.
 */
package wo.game.zhui.view;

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

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;

import wo.game.zhui.R;
import wo.game.zhui.callback.EmptyPlayerListener;

public class TopBarView extends LinearLayout implements View.OnClickListener {

    public View bottomDivider;
    public View bg;
    public ImageView topBarLeft;
    public RelativeLayout topRlBarLeft;
    public TextView topBarTitle;
    public ImageView topBarCenterImg;
    public TextView topBarRight;
    public RelativeLayout rlBg;
    public ImageView topBarRightImg;
    /**
     * Set only through initTopbar. onClick checks it for null, so clicks before then are ignored.
     */
    public EmptyPlayerListener clickListener;

    public void setBankClick(OnClickListener backClick) {
        // Attaches the listener to the view_bg view, not to the left icon area, whose clicks go to
        // clickListener.
        bg.setOnClickListener(backClick);
    }

    public void setBgColor(int bgColor) {
        // Takes a color resource id, not a color value; both background views get the same color.
        bg.setBackgroundColor(getResources().getColor(bgColor));
        rlBg.setBackgroundColor(getResources().getColor(bgColor));
    }

    /**
     * Assigned directly; it receives taps on the title text.
     */
    public OnClickListener titleClick;

    /**
     * 设置右边文字大小
     */
    public void setRightTextSize(int size) {
        // Size is in scaled pixels.
        topBarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置中央标题文字颜色
     */
    public void setTitleColor(int resColor) {
        topBarTitle.setTextColor(getResources().getColor(resColor));
    }

    /**
     * 设置中央标题最大字数
     */
    public void setTitleMaxLength(int ems) {
        topBarTitle.setMaxEms(ems);
    }

    /**
     * 获取title的TextView
     *
     * @return textView
     */
    public TextView getTopBarTitle() {
        return topBarTitle;
    }

    /**
     * 获取右侧的TextView
     *
     * @return textView
     */
    public TextView getRightTextView() {
        return topBarRight;
    }

    /**
     * 设置右侧TextView文字颜色
     *
     * @param resColor 颜色的资源id
     */
    public void setRightTextColor(int resColor) {
        topBarRight.setTextColor(getContext().getResources().getColor(resColor));
    }

    public void setTopBarTitle(String title) {
        // Null or empty text hides the title instead of showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            topBarTitle.setVisibility(VISIBLE);
            topBarTitle.setText(title);
        } else {
            topBarTitle.setVisibility(GONE);
        }
    }

    public void setRightText(String text) {
        topBarRight.setText(text);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideCloseIcon() {
        // Only the icon is hidden. Its surrounding container stays and still forwards taps to
        // clickListener.
        topBarLeft.setVisibility(GONE);
    }

    public void setTopBarLeftImg(@DrawableRes int drawableId) {
        // Zero is ignored, which leaves the current icon and visibility as they are.
        if (drawableId != 0) {
            topBarLeft.setVisibility(VISIBLE);
            topBarLeft.setBackground(getResources().getDrawable(drawableId));
        }
    }

    public void setTopBarCenterTitleLeftImg(@DrawableRes int drawableId) {
        // There is no zero check here, unlike the left and right image setters.
        topBarCenterImg.setVisibility(VISIBLE);
        topBarCenterImg.setImageResource(drawableId);
    }

    public void setTopBarRightImg(@DrawableRes int drawableId) {
        if (drawableId != 0) {
            topBarRightImg.setVisibility(VISIBLE);
            topBarRightImg.setImageResource(drawableId);
        }
    }

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated views children of this LinearLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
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
        // rlBg gets this listener too, but onClick has no branch for its id, so its taps are
        // consumed with no effect.
        rlBg.setOnClickListener(this);
        topBarRightImg.setOnClickListener(this);
    }

    public void initTopbar(int left_img, String title, String setRight, EmptyPlayerListener listener) {
        this.clickListener = listener;
        // 0 leaves the left icon as it is, -1 hides it, and any other value is used as its
        // background resource.
        if (left_img != 0) {
            if (-1 != left_img) {
                topBarLeft.setBackgroundResource(left_img);
            } else {
                topBarLeft.setVisibility(GONE);

            }
        }
        if (!TextUtils.isEmpty(title)) {
            topBarTitle.setVisibility(VISIBLE);
            topBarTitle.setText(title);
        } else {
            topBarTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(setRight)) {
            topBarRight.setVisibility(VISIBLE);
            topBarRight.setText(setRight);
        } else {
            topBarRight.setVisibility(GONE);
        }

        // listener must be non-null here. The bottom divider shows only if isSeeking returns true
        // at the time of this call.
        if (clickListener.isSeeking()) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_rl_bar_left) {
            if (clickListener != null) {
                clickListener.onPlayComplete();
            }
        } else if (id == R.id.top_bar_title) {
            if (titleClick != null) {
                titleClick.onClick(view);
            }
        } else if (id == R.id.top_bar_right) {
            if (clickListener != null) {
                clickListener.onPlayPause();
            }
        } else if (id == R.id.top_bar_right_img) {
            if (clickListener != null) {
                clickListener.onPlayStop();
            }
        }
    }

    public void setTopBarRightImgVisible(boolean visible){
        topBarRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBgRes(int bgRes) {
        rlBg.setBackgroundResource(bgRes);
    }

    public void setLeftImgSize(int width, int height) {
        // Width and height are in dp and are converted to pixels. The new params replace any rules
        // or margins the container had.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(getContext(), width), ArmsUtils.dip2px(getContext(), height));
        topRlBarLeft.setLayoutParams(layout);
    }
}
