/*
 * Shows a score from 0 to 5 as a row of five star image views using full, half and empty star
 * drawables, and can report which star was tapped. setScore rounds the fractional part of the
 * score to a full star, a half star or no star, then assigns the drawables from left to right.
 * Each star carries its 1-based position as its tag, and onClick passes that tag to the
 * StarClickListener.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ContextUtils;

public class QRatingBar extends QLinearLayout implements View.OnClickListener {
    private ArrayList<ImageView> starViews;
    private StarClickListener starClickListener;
    private Context mContext;

    public QRatingBar(Context context) {
        super(context);
        this.mContext = context;
        this.initStars(context);
    }

    public QRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.initStars(context);
    }

    private void initStars(Context context) {
        this.starViews = new ArrayList<>();
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        // Stars are tagged 1 to 5 from left to right; onClick reads these tags back.
        for (int index = 0; index < 5; ++index) {
            QImageView imageView = new QImageView(context);
            this.addView(imageView);
            imageView.setTag(Integer.valueOf(index + 1));
            this.starViews.add(imageView);
        }

    }

    public void setScore(float score) {
        // Both bounds are inclusive, so 0 and 5 are accepted and any value outside them throws.
        if (score < 0.0F || score > 5.0F) {
            throw new IllegalArgumentException("0<score<5");
        }

        int fullStars = (int)score;
        float fraction = score - (float)fullStars;
        boolean hasHalfStar = false;
        // A fraction above 0.75 rounds up to a full star, a fraction above 0.25 becomes a half
        // star, and anything smaller is dropped. For example, 3.6 gives 3 full, 1 half and 1
        // empty; 4.8 gives 5 full; 2.2 gives 2 full and 3 empty.
        if (fraction > 0.75D) {
            ++fullStars;
        } else if (fraction > 0.25D) {
            hasHalfStar = true;
        }

        // The three counts always add up to 5, so the loops below set every star exactly once, in
        // order.
        int emptyStars = 5 - fullStars - (hasHalfStar ? 1 : 0);
        int starIndex = 0;

        for (int i = 0; i < fullStars; ++i) {
            this.starViews.get(starIndex).setImageDrawable(ContextUtils.getDrawable(this.getContext(), R.drawable.content_icon_star_1));
            ++starIndex;
        }

        for (int i = 0; i < (hasHalfStar ? 1 : 0); ++i) {
            this.starViews.get(starIndex).setImageDrawable(ContextUtils.getDrawable(this.getContext(), R.drawable.content_icon_star_3));
            ++starIndex;
        }

        for (int i = 0; i < emptyStars; ++i) {
            this.starViews.get(starIndex).setImageDrawable(ContextUtils.getDrawable(this.getContext(), R.drawable.content_icon_star_2));
            ++starIndex;
        }

    }

    public void setStarClickListener(StarClickListener starClickListener) {
        this.starClickListener = starClickListener;
        // A listener routes every star's clicks to this view. Passing null makes the stars
        // non-clickable, and onClick also drops taps while no listener is set.
        if (this.starClickListener != null) {
            Iterator<ImageView> iterator = this.starViews.iterator();

            while (iterator.hasNext()) {
                ImageView starView = iterator.next();
                starView.setOnClickListener(this);
            }
        } else {
            Iterator<ImageView> iterator = this.starViews.iterator();

            while (iterator.hasNext()) {
                ImageView starView = iterator.next();
                starView.setClickable(false);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (this.starClickListener != null) {
            // The tag is the Integer from 1 to 5 set in initStars.
            int star = (Integer) view.getTag();
            this.starClickListener.onStarClicked(star);
        }

    }

    public interface StarClickListener {
        void onStarClicked(int star);
    }
}
