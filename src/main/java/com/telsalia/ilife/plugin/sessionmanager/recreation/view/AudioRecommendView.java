/*
 * Shows audio recommendations as a grid inside a vertical LinearLayout that starts hidden. Each
 * constructor creates the adapter and calls initView, which inflates the layout, sets up a
 * three-column grid that cannot scroll vertically, applies margins and column gaps, and registers
 * the click binder for AudioItem holders. setData then turns a section's nodes into AudioItems
 * through createItems, puts them in the adapter and shows the view, or hides it when there are no
 * nodes.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioInfo;
import unnamed.AudioItem;
import unnamed.AudioItemFactory;
import unnamed.AudioNavigator;
import unnamed.AudioStatistics;
import unnamed.BaseItem;
import unnamed.ItemAdapter;
import unnamed.ItemBinder;

public class AudioRecommendView extends LinearLayout {
    private final ItemAdapter adapter;
    private Context mContext;
    public RecyclerView recyclerView;

    public AudioRecommendView(Context context) {
        super(context);
        mContext = context;
        adapter = new ItemAdapter();
        initView(context);
    }

    public AudioRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        adapter = new ItemAdapter();
        initView(context);
    }

    public AudioRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        adapter = new ItemAdapter();
        initView(context);
    }

    /**
     * A null or empty nodes list hides the view and keeps the adapter's old items. Otherwise the
     * adapter is cleared first, so repeated calls replace items rather than append them. If every
     * node matches cid, the grid is empty but the view still becomes visible.
     */
    public void setData(MidChannel.TSectionDataGroup sectionDataGroup, int cid) {
        if (adapter == null) {
            return;
        }

        if (sectionDataGroup.nodes == null || sectionDataGroup.nodes.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        adapter.clearData();
        adapter.setItems(createItems(sectionDataGroup, cid));

        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        requestLayout();
    }

    private void initView(Context context) {
        this.setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_audio_recommend, this, true);
        this.setOrientation(VERTICAL);

        recyclerView = findViewById(R.id.recycler_view);

        // Returning false from canScrollVertically keeps the grid from scrolling vertically. The
        // span count 3 must stay equal to the modulo in the item decoration below.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
        // Each margin is 13 dp turned into pixels and truncated. For example, density 2.75 gives
        // 35.75, which is stored as 35.
        layoutParams.leftMargin =
                (int)(13 * recyclerView.getContext().getResources().getDisplayMetrics().density);
        layoutParams.rightMargin =
                (int)(13 * recyclerView.getContext().getResources().getDisplayMetrics().density);
        recyclerView.setLayoutParams(layoutParams);

        // Adds the decoration only when none is present, so gaps are never doubled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    // every item except the first of a row gets a left gap
                    if (parent.getChildLayoutPosition(view) % 3 != 0) {
                        // The gap is 6 raw pixels, not dp. With three columns, positions 1, 2, 4
                        // and 5 get it, and 0, 3 and 6 do not.
                        outRect.set(6, 0, 0, 0);
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);

        // A click on an AudioItem first reports its album id and vid, then opens the audio through
        // AudioNavigator with the clicked view's context. Items of any other type are ignored.
        adapter.register(new ItemBinder<AudioItem.ViewHolder>(AudioItem.ViewHolder.class) {

            @Override
            public void onItemClick(@NonNull View view, @NonNull AudioItem.ViewHolder holder, int position,
                                    @NonNull BaseItem item) {
                if (item instanceof AudioItem) {
                    AudioInfo audioInfo = ((AudioItem)item).getAudioInfo();
                    AudioStatistics.reportClick(audioInfo.getAlbumId(), audioInfo.getVid());
                    AudioNavigator.open(view.getContext(), audioInfo, audioInfo.getVid(),
                            audioInfo.getSource());
                }
            }

            @Nullable
            @Override
            public View getView(@NonNull AudioItem.ViewHolder holder) {
                return holder.rootView;
            }
        });
    }

    /**
     * Builds one AudioItem per node whose cid differs from the given cid, keeping node order. A
     * null nodes list yields an empty list.
     */
    private List<BaseItem<?>> createItems(MidChannel.TSectionDataGroup sectionDataGroup, int cid) {
        List<BaseItem<?>> items = new ArrayList<>();
        if (sectionDataGroup.nodes != null) {
            for (MidChannel.TSectionDataNode node : sectionDataGroup.nodes) {
                // skip the node of the current channel
                if (cid != node.cid.intValue()) {
                    AudioInfo audioInfo =
                            AudioItemFactory.create(mContext, 10, node);
                    AudioItem item = new AudioItem(0, 0);
                    item.setAudioInfo(audioInfo);
                    items.add(item);
                }
            }
        }
        return items;
    }
}
