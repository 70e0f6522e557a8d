/*
 * Base for section rows that hold a title and an inner RecyclerView fed by their own
 * SimpleCementAdapter. Subclasses turn VideoVO lists into child models through
 * transformSubItemModel. The constructor registers one click hook for every child whose holder
 * extends RecreationSectionBaseChildViewHolder. A click on such a child, if its model provides a
 * VideoCIDBean, either opens the bean's click-data action or plays its video, and reports the
 * resource click in the cases noted below.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.mvp.RecreationPresenter;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.List;

public abstract class SectionBaseRecreationCementModel extends RecreationBaseCementModel<SectionBaseRecreationCementModel.SectionBaseViewHolder> {
    /**
     * Created with the model, so each section owns its inner adapter and the click hook added in
     * the constructor.
     */
    public final SimpleCementAdapter cementAdapter = new SimpleCementAdapter();
    public RecreationPresenter recreationPresenter;

    public SectionBaseRecreationCementModel(int channelId, int channelType) {
        super(channelId, channelType);
        cementAdapter.addEventHook(new OnClickEventHook<RecreationSectionBaseChildViewHolder>(RecreationSectionBaseChildViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull RecreationSectionBaseChildViewHolder viewHolder) {
                // The child's whole item view is the click target.
                return viewHolder.itemView;
            }

            @Override
            public void onClick(@NonNull View v, @NonNull RecreationSectionBaseChildViewHolder viewHolder, int relativePosition, @NonNull CementModel model) {
                // Child models that do not implement IVideoSectionProvider are ignored, and the
                // bean they return must be non-null.
                if (model instanceof IVideoSectionProvider) {
                    VideoCIDBean cidBean = ((IVideoSectionProvider) model).getVideoCIDBean();
                    if (cidBean.getClickData() != null) {
                        String value = cidBean.getClickData().actionUrl;
                        if (!TextUtils.isEmpty(value)) {
                            // With click data, the click is reported only for action URLs that
                            // contain the video-detail path checked here; the navigation below
                            // runs whether or not the URL is empty.
                            if (value.contains("crgt://ccrgt.com/video/detail")) {
                                BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(cidBean.getCID()), cidBean.getTitle());
                            }
                        }
                        RecreationJumpUtil.toUrl(v.getContext(),
                                cidBean.getClickData().action,
                                cidBean.getClickData().actionUrl);
                    } else {
                        // Without click data, the click is reported for every source except 8, and
                        // then the video is played from the bean's vid and source.
                        if (cidBean.getSource() != 8) {
                            BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(cidBean.getCID()), cidBean.getTitle());
                        }
                        RecreationJumpUtil.jumpAndPlay(v.getContext(), cidBean, cidBean.getVid(), cidBean.getSource());
                    }

                }
            }
        });
    }

    /**
     * Holds the presenter set here; this class itself does not read it.
     */
    public void setRecreationPresenter(RecreationPresenter recreationPresenter) {
        this.recreationPresenter = recreationPresenter;
    }

    /**
     * Converts the section's data into the child models that the inner list shows.
     */
    public abstract List<CementModel<?>> transformSubItemModel(List<VideoVO> data);

    /**
     * The title and recycler_view views looked up from the section layout.
     */
    public static class SectionBaseViewHolder extends CementViewHolder {
        public TextView title;
        public RecyclerView recyclerView;

        public SectionBaseViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
