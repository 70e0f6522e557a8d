/*
 * Shows the detail page of a second-level category as one list fed by a single repository request.
 * init reads the category tag, the page title and a list of integer category ids from the fragment
 * arguments. initViews builds the adapter, fetches the data and replaces the adapter contents on
 * success. Two click hooks open either an album page for one-column audio items or the video
 * player for three-column movie items. Tag 512 selects a one-column list with a floating icon
 * helper that is released in onDestroy; any other tag selects a three-column grid.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoChannelViewObjectConverter;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.cementmodel.AudioOneColumnItemModel;
import com.telsalia.android.recreation.model.cementmodel.ThreeColumnMovieItemModel;
import com.telsalia.android.recreation.util.HimalayaFloatIconUtil;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarFragment;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类详情页
 */
public class RecreationSecondCategoryFragment extends BaseToolBarFragment {

    /**
     * Holds both audio and movie item models; which one appears depends on what the converter
     * returns for the tag.
     */
    public SimpleCementAdapter adapter;
    public String titleText = "";
    public RecyclerView recyclerView;
    public HimalayaFloatIconUtil mFloatIconUtil;
    /**
     * Category tag from the arguments; 0 when no arguments were given. The value 512 switches to
     * the linear audio layout.
     */
    public int tag;
    /**
     * Category ids that are joined into the request's id string; may become null if the argument
     * key is missing.
     */
    public ArrayList<Integer> bitmaps = new ArrayList<>();


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new SimpleCementAdapter();
        // 音频
        adapter.addEventHook(new OnClickEventHook<AudioOneColumnItemModel.ViewHolder>(AudioOneColumnItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull AudioOneColumnItemModel.ViewHolder viewHolder) {
                // Only the item's content view receives the click, not the whole row.
                return viewHolder.content;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull AudioOneColumnItemModel.ViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                if (cementModel instanceof AudioOneColumnItemModel) {
                    VideoCIDBean bean = ((AudioOneColumnItemModel) cementModel).getVideoCIDBean();
                    // Passes null for the fourth argument; every other value comes from the
                    // clicked item's bean.
                    RecreationJumpUtil.jumpXimalayaAlbum(view.getContext(), bean.getCID(), bean.getTitle(), bean.getSubTitle(), null, bean.getPlayNum(), bean.getCoverUrl());
                }
            }
        });
        // 视频
        adapter.addEventHook(new OnClickEventHook<ThreeColumnMovieItemModel.ViewHolder>(ThreeColumnMovieItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull ThreeColumnMovieItemModel.ViewHolder viewHolder) {
                return viewHolder.root;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull ThreeColumnMovieItemModel.ViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                if (cementModel instanceof ThreeColumnMovieItemModel) {
                    VideoCIDBean bean = ((ThreeColumnMovieItemModel) cementModel).getVideoCIDBean();
                    RecreationJumpUtil.jumpPlayVideo(view.getContext(), bean.getCID(), bean.getVid());
                }
            }
        });

        // Only this branch creates mFloatIconUtil, so for every other tag it stays null.
        if (tag == 512) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mFloatIconUtil = new HimalayaFloatIconUtil((ViewGroup)getContentView());
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    // Items outside the first grid column get a 2-pixel left gap: positions 0, 3
                    // and 6 get none, while 1, 2, 4 and 5 get 2 pixels.
                    if (parent.getChildLayoutPosition(view) % 3 != 0) {
                        outRect.set(2, 0, 0, 0);
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_second_movie;
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return titleText;
    }

    @Override
    public void init() {
        // The arguments are read before super.init() runs, so tag, title and ids are already set
        // by then.
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getInt("tab_video_category_tag");
            titleText = args.getString("tab_video_category_title", "");
            // May replace the default empty list with null; initViews checks for null before
            // iterating.
            bitmaps = args.getIntegerArrayList("bitmap_list");
        }
        super.init();
    }

    @Override
    public void initViews() {
        initView();
        // Joins the ids with "a" as separator: [3, 7] gives "3a7a", and the trailing "a" is
        // removed to give "3a7". A null or empty list gives "0".
        StringBuilder catIds = new StringBuilder("");
        if (bitmaps != null && bitmaps.size() != 0) {
            for (Integer bitmap : bitmaps) {
                catIds.append(bitmap.intValue());
                catIds.append("a");
            }
        }
        if (catIds.length() == 0) {
            catIds.append("0");
        } else {
            catIds.deleteCharAt(catIds.length() - 1);
        }
        RecreationDataManager.getInstance().getRecreationRepository2().getSecondClassData(tag, catIds.toString(), 0, 0, getContext(), new DataSource.SourceDataCallback<List<TVideoCtrlExtern>>() {
            @Override
            public void onSuccess(List<TVideoCtrlExtern> data) {
                VideoChannelViewObjectConverter converter = new VideoChannelViewObjectConverter();
                // Existing items are cleared first, so a repeated success replaces the list
                // instead of adding to it.
                adapter.clearData();
                adapter.addDataList(converter.convert(data, tag, 0));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null for every tag other than 512.
        if (mFloatIconUtil != null) {
            mFloatIconUtil.release();
        }
    }


}
