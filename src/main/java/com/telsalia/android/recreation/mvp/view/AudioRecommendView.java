/*
 * Vertical container for a three-column grid of recommended items that stays hidden until setData
 * receives a non-empty list. setData turns section nodes into ThreeColumnSquareItemModel entries
 * and skips null nodes, nodes with the excluded cid and nodes the builder cannot convert. It then
 * replaces the adapter contents and shows the view. A click on an item's content view reports the
 * click and then jumps to play that item.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.cementmodel.ThreeColumnSquareItemModel;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

public class AudioRecommendView extends LinearLayout {
    public RecyclerView recyclerView;
    public Context mContext;
    /**
     * Each constructor creates the adapter before initView, because initView attaches it to the
     * grid and registers the click hook on it.
     */
    public final SimpleCementAdapter cementAdapter;

    public AudioRecommendView(Context context) {
        super(context);
        this.mContext = context;
        cementAdapter = new SimpleCementAdapter();
        initView(context);
    }

    public AudioRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        cementAdapter = new SimpleCementAdapter();
        initView(context);
    }

    public AudioRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        cementAdapter = new SimpleCementAdapter();
        initView(context);
    }

    private void initView(Context context) {
        // Hidden from the start; only setData with a non-empty list makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_audio_recommend, this, true);
        setOrientation(VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid never scrolls vertically by itself, so all its rows are laid out in place.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        LinearLayout.LayoutParams linearLayoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // 13 dp converted to pixels, with the cast cutting off the fraction: density 3.0 gives 39
        // px and 1.5 gives 19 px.
        linearLayoutParams.leftMargin = (int) (13 * recyclerView.getContext().getResources().getDisplayMetrics().density);
        linearLayoutParams.rightMargin = (int) (13 * recyclerView.getContext().getResources().getDisplayMetrics().density);
        recyclerView.setLayoutParams(linearLayoutParams);
        // The spacing decoration is added only if the grid has none yet, so gaps are never
        // doubled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    // Items outside the first column get a 6 px left gap in raw pixels, not dp:
                    // positions 0, 3 and 6 get none, while 1, 2, 4 and 5 get 6.
                    if (position % 3 != 0) {
                        outRect.set(6, 0, 0, 0);
                    }
                }
            });
        }
        recyclerView.setAdapter(cementAdapter);

        cementAdapter.addEventHook(new OnClickEventHook<ThreeColumnSquareItemModel.ViewHolder>(ThreeColumnSquareItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull ThreeColumnSquareItemModel.ViewHolder viewHolder) {
                // Only taps on the holder's content view reach onClick.
                return viewHolder.content;
            }

            @Override
            public void onClick(@NonNull View v, @NonNull ThreeColumnSquareItemModel.ViewHolder viewHolder, int position, @NonNull CementModel<?> model) {
                // Models of any other type are ignored.
                if (model instanceof ThreeColumnSquareItemModel) {
                    VideoCIDBean videoCIDBean = ((ThreeColumnSquareItemModel) model).getVideoCIDBean();
                    RecreationReportUtil.reportRecommendClick(videoCIDBean.getCID(), videoCIDBean.getVid());
                    RecreationJumpUtil.jumpAndPlay(v.getContext(), videoCIDBean, videoCIDBean.getVid(), videoCIDBean.getSource());
                }
            }
        });
    }

    /**
     * A null list gives an empty list, and the order of the input is kept for the nodes that pass.
     */
    private List<CementModel<?>> transformSubItemModel(List<MidChannel.TSectionDataNode> extras, int excludeCid) {
        List<CementModel<?>> models = new ArrayList<>();
        if (extras == null) {
            return models;
        }
        for (final MidChannel.TSectionDataNode extra : extras) {
            // Example: with excludeCid 42, every node whose cid is 42 is dropped along with null
            // nodes.
            if (extra == null || excludeCid == extra.cid) {
                continue;
            }
            VideoCIDBean videoCIDBean = VOBuilder.getVideoCIDBean(mContext, 10, extra);
            // Nodes that VOBuilder cannot turn into a bean are skipped, not shown as blanks.
            if (videoCIDBean == null) {
                continue;
            }
            ThreeColumnSquareItemModel m = new ThreeColumnSquareItemModel(0, 0);
            m.setData(videoCIDBean);
            models.add(m);
        }
        return models;
    }

    public void setData(final List<MidChannel.TSectionDataNode> data, int excludeCid) {
        if (cementAdapter == null) {
            return;
        }
        // A non-empty input replaces all models and shows the view even if filtering leaves no
        // items, in which case the grid is empty but visible.
        if (data != null && data.size() > 0) {
            cementAdapter.clearData();
            cementAdapter.addDataList(transformSubItemModel(data, excludeCid));
            cementAdapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
            requestLayout();
        } else {
            // Null or empty data only hides the view; the previous models stay in the adapter.
            setVisibility(GONE);
        }
    }
}
