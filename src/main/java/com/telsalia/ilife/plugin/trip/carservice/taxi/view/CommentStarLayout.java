/*
 * Builds a row of rating stars as ImageViews in code, and each star carries its 1-based rank in
 * its tag. When clicking is enabled, a tap reports that rank to a listener, and setStars fills the
 * first N stars. A tap does not fill stars itself, so the listener is expected to call setStars
 * with the reported position.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.tmmp.plugin.carservice.R;

public class CommentStarLayout extends LinearLayout{
    /**
     * Number of star images that initStars creates; setStars works on whatever children actually
     * exist.
     */
    public static int STAR_COUNT = 5;

    public interface OnStarClickListener {
        void onStarClick(int position);
    }

    public OnStarClickListener mOnStarClickListener;
    /**
     * Defaults to false, so taps are ignored until setStarClickable(true) is called.
     */
    public boolean mClickable;

    public CommentStarLayout(Context context) {
        super(context);
        initStars();
    }

    public CommentStarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStars();
    }

    public CommentStarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars();
    }

    public CommentStarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initStars();
    }

    private void initStars(){
        // Removes any existing children, such as ones declared in XML, so the row holds only the
        // generated stars.
        removeAllViews();
        for (int i=0;i<STAR_COUNT;i++){
            ImageView child = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int starMargin = getResources().getDimensionPixelSize(R.dimen.taxi_evaluate_star_margin);
            lp.setMargins(starMargin,starMargin,starMargin,starMargin);
            child.setLayoutParams(lp);
            child.setImageResource(R.drawable.icon_evaluate_star);
            // The tag holds the 1-based rank, so the third star reports 3 to the listener.
            child.setTag(i+1);
            child.setOnClickListener(v -> {
                if (!mClickable) {
                    return;
                }
                int position = (int) v.getTag();
                if (mOnStarClickListener != null) {
                    mOnStarClickListener.onStarClick(position);
                }
            });
            addView(child);
        }
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.mOnStarClickListener = onStarClickListener;
    }

    public void setStarClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    /**
     * Children whose index is below star get the filled image and the rest get the empty one. For
     * star 3, indices 0 to 2 fill and 3 to 4 clear; 0 or less clears all, and 5 or more fills all.
     */
    public void setStars(int star){
        for (int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            if (child instanceof ImageView){
                ImageView iv = (ImageView) child;
                if (i<star){
                    iv.setImageResource(R.drawable.icon_have_comment_star);
                } else {
                    iv.setImageResource(R.drawable.icon_evaluate_star);
                }
            }
        }
    }
}
