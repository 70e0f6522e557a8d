/*
 * Frame layout that inflates four share buttons and turns a tap on any of them into one of four
 * integer share types handed to an OnShareClickListener. At construction the layout registers
 * itself as the click handler of each button, and onClick maps the clicked view's id to its type
 * constant. hideShareItem removes buttons from the layout by type.
 */
package uilib.crgt.ui.view.common.shareview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.uilib.R;

/**
 * @Description:
 * 分享
 */

public class CRGTShareLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Filled by initView from the inflated layout; hideShareItem and the click mapping depend on
     * them.
     */
    public LinearLayout ll_imageShare,ll_qqShare,ll_wxShare,ll_friendsShare;
    /**
     * description:图片分享
     */
    public final static int IMAGESHARE_TYPE = 1;
    /**
     * description:微信好友分享
     */
    public final static int WXSHARE_TYPE = 2;
    /**
     * description:朋友圈亲友圈
     */
    public final static int FRIENDSSHARE_TYPE = 3;
    /**
     * description:QQ分享
     */
    public final static int QQSHARE_TYPE = 4;
    /**
     * When this is null, taps on the buttons are ignored.
     */
    public OnShareClickListener onClickListener;

    public CRGTShareLayout(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs for every
        // construction path.
        this(context,null);
    }

    public CRGTShareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CRGTShareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     *描述 :  if you want hide some item，please use this method.
     * 隐藏分享类型
     */
    public void hideShareItem(int ... type){
        // Values other than the four type constants are skipped; GONE also frees the button's
        // space, e.g. hideShareItem(QQSHARE_TYPE, WXSHARE_TYPE) leaves the image and friends
        // buttons.
        for(int i:type){
            switch (i){
                case IMAGESHARE_TYPE:
                    ll_imageShare.setVisibility(GONE);
                    break;
                case WXSHARE_TYPE:
                    ll_wxShare.setVisibility(GONE);
                    break;
                case FRIENDSSHARE_TYPE:
                    ll_friendsShare.setVisibility(GONE);
                    break;
                case QQSHARE_TYPE:
                    ll_qqShare.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * 初始化 layout_share_button
     */
    private void initView() {
        // Attaches the inflated children to this view, so the findViewById calls below search
        // them.
        inflate(getContext(), R.layout.layout_share_button,this);
        ll_qqShare= (LinearLayout) findViewById(R.id.layout_share_button_qqshare);
        ll_wxShare=(LinearLayout) findViewById(R.id.layout_share_button_wxshare);
        ll_imageShare=(LinearLayout) findViewById(R.id.layout_share_button_imageshare);
        ll_friendsShare=(LinearLayout) findViewById(R.id.layout_share_button_friendshare);

        ll_qqShare.setOnClickListener(this);
        ll_wxShare.setOnClickListener(this);
        ll_imageShare.setOnClickListener(this);
        ll_friendsShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(null ==onClickListener){
            return ;
        }
        // Ids other than the four buttons produce no callback.
        int id = v.getId();
        if (id == R.id.layout_share_button_imageshare) {
            onClickListener.onClick(IMAGESHARE_TYPE);
        } else if (id == R.id.layout_share_button_wxshare) {
            onClickListener.onClick(WXSHARE_TYPE);
        } else if (id == R.id.layout_share_button_friendshare) {
            onClickListener.onClick(FRIENDSSHARE_TYPE);
        } else if (id == R.id.layout_share_button_qqshare) {
            onClickListener.onClick(QQSHARE_TYPE);
        }
    }

    /**
     * Overloads the View method by parameter type; it does not replace the View.OnClickListener
     * set on the buttons.
     */
    public void setOnClickListener(OnShareClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    public interface OnShareClickListener{
        void onClick(int type);
    }

}
