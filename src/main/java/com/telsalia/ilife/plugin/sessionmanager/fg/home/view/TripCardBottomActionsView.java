/*
 * Shows up to three tappable action entries in a bar, each with a title and an icon, plus dividers
 * between neighbouring entries. initView builds three parallel lists of slot views in a fixed
 * order. setActions hides every slot, fills the first min(n, 3) slots from the action list and
 * stores each ActionInfo as the slot's tag. onClick reads that tag back, passes it to the listener
 * and logs an analytics event with the action's type. Every constructor chains to the
 * three-argument one, so the slot lists exist before setActions can be called.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;

public class TripCardBottomActionsView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Equals the number of slots wired in initView. Raising it without adding slots would make
     * actionContainers.get(i) throw IndexOutOfBoundsException in setActions.
     */
    public static final int MAX_ACTION_COUNT = 3;
    /**
     * actionContainers, actionTitles and actionIcons are parallel: index 0 is the first slot, 1
     * the second and 2 the third. setActions and onClick rely on this alignment.
     */
    private List<View> actionContainers;
    private List<TextView> actionTitles;
    private List<ImageView> actionIcons;
    private View firstActionView;
    private View divider1;
    private View divider2;
    private View secondActionView;
    private View thirdActionView;
    /**
     * While this is null, onClick ignores taps entirely.
     */
    private ActionListener listener = null;

    public void setListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view, so
     * findViewById on this can resolve them. The order of the add calls below fixes each slot's
     * index.
     */
    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_trip_card_actions_view, this, true);
        actionContainers = new ArrayList<>();
        actionTitles = new ArrayList<>();
        actionIcons = new ArrayList<>();
        actionContainers.clear();
        actionTitles.clear();
        firstActionView = findViewById(R.id.fl_first);
        firstActionView.setOnClickListener(this);
        TextView textView = (TextView) this.findViewById(R.id.tv_first);
        this.actionContainers.add(this.firstActionView);
        this.actionTitles.add(textView);

        this.actionIcons.add(this.findViewById(R.id.iv_first));
        this.secondActionView = this.findViewById(R.id.fl_second);
        this.secondActionView.setOnClickListener(this);
        textView = (TextView) this.findViewById(R.id.tv_second);
        this.actionContainers.add(this.secondActionView);
        this.actionTitles.add(textView);
        this.actionIcons.add(this.findViewById(R.id.iv_second));

        this.thirdActionView = this.findViewById(R.id.fl_third);
        this.thirdActionView.setOnClickListener(this);
        textView = (TextView) this.findViewById(R.id.tv_third);
        this.actionContainers.add(this.thirdActionView);
        this.actionTitles.add(textView);
        this.actionIcons.add(this.findViewById(R.id.iv_third));
        // divider1 sits between the first and second slots, and divider2 between the second and
        // third.
        this.divider1 = findViewById(R.id.v_diver1);
        this.divider2 = findViewById(R.id.v_divider2);
    }

    public TripCardBottomActionsView(Context context) {
        this(context, null);
    }

    public TripCardBottomActionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here, so initView runs once per instance, after the
     * ConstraintLayout is constructed.
     */
    public TripCardBottomActionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setActions(List<TravelGetActionResponse.ActionInfo> actions) {
        // With no actions, the whole bar is hidden, not just its slots.
        if (CollectionUtils.isEmpty(actions)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            boolean isDivider1Visible;
            boolean isDivider2Visible;
            boolean isFirstActionVisible;
            boolean isSecondActionVisible;
            boolean isThirdActionVisible;
            int maxActionCount;

            // Resets every slot and both dividers first, so a shorter list after a longer one does
            // not leave stale slots showing.
            for (View actionContainer : actionContainers) {
                actionContainer.setVisibility(View.GONE);
            }
            this.divider1.setVisibility(View.GONE);
            this.divider2.setVisibility(View.GONE);

            // For example, 5 actions give 3 and 2 actions give 2.
            maxActionCount = actions.size() > MAX_ACTION_COUNT ? MAX_ACTION_COUNT : actions.size();
            for (int i = 0; i < maxActionCount; ++i) {
                actionContainers.get(i).setVisibility(View.VISIBLE);
                // The tag is the only link from a clicked view back to its ActionInfo.
                actionContainers.get(i).setTag(actions.get(i));
                actionTitles.get(i).setText(actions.get(i).serverName);
                ImageLoader.with(getContext()).load(actions.get(i).iconUrl).into(actionIcons.get(i));
            }

            // Visibility is read back from the views. Slots are filled from index 0, so the
            // visible slots always form a prefix of the three.
            isFirstActionVisible = this.firstActionView.getVisibility() == View.VISIBLE;
            isSecondActionVisible = this.secondActionView.getVisibility() == View.VISIBLE;
            isThirdActionVisible = this.thirdActionView.getVisibility() == View.VISIBLE;

            // A divider shows only when both neighbours are visible. For example, 2 actions make
            // the first and second slots visible, so only divider1 shows.
            isDivider1Visible = isFirstActionVisible && isSecondActionVisible;
            isDivider2Visible = isSecondActionVisible && isThirdActionVisible;
            this.divider1.setVisibility(isDivider1Visible ? View.VISIBLE : View.GONE);
            this.divider2.setVisibility(isDivider2Visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The contains check limits handling to the three slot containers. The instanceof check
        // also rejects a null tag, which a slot has before setActions has tagged it.
        if (listener != null &&
                actionContainers.contains(view) &&
                view.getTag() instanceof TravelGetActionResponse.ActionInfo) {
            listener.onActionClick((TravelGetActionResponse.ActionInfo) view.getTag());
            // The tapped action's type is sent with the event under the "TYPE" key.
            HashMap<String, String> params = new HashMap<>();
            params.put("TYPE", ((TravelGetActionResponse.ActionInfo) view.getTag()).type);
            // 订单服务入口点击
            AnalyticsTracker.trackEvent("c_click_service_196", new Map[]{params});
        }
    }

    public interface ActionListener {
        void onActionClick(TravelGetActionResponse.ActionInfo actionInfo);
    }
}
