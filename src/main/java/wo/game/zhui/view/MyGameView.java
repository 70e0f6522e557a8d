/*
 * Shows up to four game icons in circular images bound from XML. Each image loads a GameInfo's
 * icon URL with Glide, using the default game icon while loading and on error. It reuses the image
 * ids of the reward layout.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.model.GameInfo;

public class MyGameView extends LinearLayout {

    public CircleImageView[] imageViews = new CircleImageView[4];

    public MyGameView(Context context) {
        super(context);
    }

    public MyGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Caps the count at the four slots: null gives 0, 3 items give 3, 9 items give 4.
     */
    private int getRestrictSize(List<GameInfo> d) {
        if (d == null)
            return 0;

        if (d.size() < 4)
            return d.size();

        return 4;
    }

    public void addData(List<GameInfo> d) {

        int size = getRestrictSize(d);

        // Null or empty input returns before any slot changes, so earlier icons stay on screen.
        if (d == null || d.size() <= 0)
            return;


        for (int i = 0; i < size; i++) {
            // Only the first size slots are touched. Slots beyond that keep whatever visibility
            // and image they had before.
            imageViews[i].setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(d.get(i).getGameIconUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.def_game_icon)
                            .error(R.drawable.def_game_icon))
                    .into(imageViews[i]);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These ids must exist in the inflated layout. Until this runs, the array holds nulls and
        // addData cannot fill it.
        imageViews[0] = findViewById(R.id.game_reward_view_image_1);
        imageViews[1] = findViewById(R.id.game_reward_view_image_2);
        imageViews[2] = findViewById(R.id.game_reward_view_image_3);
        imageViews[3] = findViewById(R.id.game_reward_view_image_4);

    }
}
