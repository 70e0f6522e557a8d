/*
 * Renders one breaking-event row in a Cement-adapter list. A caller stores the event with
 * setBreakEvent, the adapter inflates item_break_event and builds a ViewHolder, and bindData hands
 * the stored event to the holder. The holder hides the whole event block when no event is set.
 * Otherwise it fills the title and text and makes the block open the event's jump URL through the
 * router when tapped.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class BreakEventItemModel extends CementModel<BreakEventItemModel.ViewHolder> {

    /**
     * Read at every bind, so a change only shows after the adapter rebinds this model; it may be
     * null.
     */
    public BreakingEventResponse.Event mBreakEvent;

    @Override
    public int getLayoutRes() {
        return R.layout.item_break_event;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    public void setBreakEvent(BreakingEventResponse.Event event) {
        mBreakEvent = event;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        holder.bindData(mBreakEvent);
    }

    public static class ViewHolder extends CementViewHolder {

        public TextView mEventTitle;
        public TextView mEventText;
        public View mEventView;

        public ViewHolder(View itemView) {
            super(itemView);
            mEventTitle = itemView.findViewById(R.id.tv_event_title);
            mEventText = itemView.findViewById(R.id.tv_event_text);

            mEventView = itemView.findViewById(R.id.layout_breaking_event);
        }

        public void bindData(BreakingEventResponse.Event event) {
            // A null event collapses the block with GONE instead of leaving an empty row, and the
            // next non-null bind makes it visible again.
            if (event == null) {
                mEventView.setVisibility(View.GONE);
                return;
            }
            mEventView.setVisibility(View.VISIBLE);

            mEventTitle.setText(event.getTitle());
            mEventText.setText(event.getText());
            // Marking the text view selected is the usual way to start a TextView marquee when the
            // layout enables one.
            mEventText.setSelected(true);
            // The listener is replaced on every bind, so a recycled view opens the URL of the
            // event bound last, and a blank URL makes the tap do nothing.
            mEventView.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(event.getJumpUrl())) {
                    CRGTRouter.to(AppHolder.getContext(), event.getJumpUrl(), null);
                }
            });
        }

    }
}
