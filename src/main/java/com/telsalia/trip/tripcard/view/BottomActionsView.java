/*
 * A bar of three fixed action slots inflated from a merge layout, each slot a clickable container
 * with a label and an icon, with two dividers between them. initView gathers the slots into three
 * parallel lists in slot order, so index i in each list is the same slot. setActions fills slots
 * from the first onward and stores each entity as its container's tag. onClick reads that tag back
 * and hands it to the listener given through setListener.
 */
package com.telsalia.trip.tripcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.trip.tripcard.R;

import java.util.ArrayList;
import java.util.List;

public class BottomActionsView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Matches the three slots in the layout; setActions ignores list entries beyond this count.
     */
    public static final int MAX_ACTION_COUNT = 3;

    /**
     * Parallel lists indexed by slot: 0 first, 1 second, 2 third.
     */
    public List<View> mBottomActViews;
    public List<TextView> mBottomActTvs;
    public List<ImageView> mBottomActIcons;

    public View mFirstContainer, mSecondContainer, mThirdContainer;
    public View mDivider1, mDivider2;
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    public OnActionClickListener mListener = null;

    public BottomActionsView(Context context) {
        this(context, null);
    }

    public BottomActionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomActionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this view places the layout's children directly inside it, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.merge_trip_card_actions_view, this, true);

        mBottomActViews = new ArrayList<>();
        mBottomActTvs = new ArrayList<>();
        mBottomActIcons = new ArrayList<>();

        mBottomActViews.clear();
        mBottomActTvs.clear();

        // This view handles each container's clicks, and the order of adding sets the slot index.
        mFirstContainer = findViewById(R.id.fl_first);
        mFirstContainer.setOnClickListener(this);
        TextView firstTv = findViewById(R.id.tv_first);
        ImageView firstIv = findViewById(R.id.iv_first);
        mBottomActViews.add(mFirstContainer);
        mBottomActTvs.add(firstTv);
        mBottomActIcons.add(firstIv);

        mSecondContainer = findViewById(R.id.fl_second);
        mSecondContainer.setOnClickListener(this);
        TextView secondTv = findViewById(R.id.tv_second);
        ImageView secondIv = findViewById(R.id.iv_second);
        mBottomActViews.add(mSecondContainer);
        mBottomActTvs.add(secondTv);
        mBottomActIcons.add(secondIv);

        mThirdContainer = findViewById(R.id.fl_third);
        mThirdContainer.setOnClickListener(this);
        TextView thirdTv = findViewById(R.id.tv_third);
        ImageView thirdIv = findViewById(R.id.iv_third);
        mBottomActViews.add(mThirdContainer);
        mBottomActTvs.add(thirdTv);
        mBottomActIcons.add(thirdIv);

        mDivider1 = findViewById(R.id.v_diver1);
        mDivider2 = findViewById(R.id.v_divider2);

    }

    @Override
    public void onClick(View v) {
        // Only reacts to the three slot containers, and only when setActions has tagged them with
        // an entity.
        if (null != mListener && mBottomActViews.contains(v) && (v.getTag() instanceof TripActInfoEntity)) {
            mListener.onActionClick((TripActInfoEntity) v.getTag());
        }
    }

    public void setActions(List<TripActInfoEntity> list) {
        // A null or empty list hides the whole bar.
        if (null == list || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // hide all views
        for (View v : mBottomActViews) {
            v.setVisibility(GONE);
        }
        mDivider1.setVisibility(GONE);
        mDivider2.setVisibility(GONE);

        // Example: 5 actions fill 3 slots, and 2 actions fill only the first two.
        int size = list.size() > MAX_ACTION_COUNT ? MAX_ACTION_COUNT : list.size();
        for (int i = 0; i < size; i++) {
            mBottomActViews.get(i).setVisibility(VISIBLE);
            // The tag carries the entity that onClick later passes to the listener.
            mBottomActViews.get(i).setTag(list.get(i));
            mBottomActTvs.get(i).setText(list.get(i).serverName);
            ImageLoader.with(getContext())
                    .load(list.get(i).iconUrl)
                    .show(mBottomActIcons.get(i));
        }

        // Read back from the visibility just set: with 2 actions divider1 shows and divider2 is
        // gone, and with 1 action neither divider shows.
        boolean isFirstShow = mFirstContainer.getVisibility() == VISIBLE;
        boolean isSecondShow = mSecondContainer.getVisibility() == VISIBLE;
        boolean isThirdShow = mThirdContainer.getVisibility() == VISIBLE;
        mDivider1.setVisibility((isFirstShow && isSecondShow) ? VISIBLE : GONE);
        mDivider2.setVisibility((isSecondShow && isThirdShow) ? VISIBLE : GONE);

    }

    public void setListener(OnActionClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the entity tagged on the tapped slot.
     */
    public interface OnActionClickListener {
        void onActionClick(TripActInfoEntity bean);
    }
}
