/*
 * Bottom sheet that lists the play queue, highlights the current item and labels the play mode.
 * The constructor inflates the layout through the overridden setContentView. That override
 * captures the sheet container and its BottomSheetBehavior, which onStart then forces fully
 * expanded and non-hideable. Row taps are turned into a VideoNode plus position and handed to
 * OnPlayListItemClickListener. Callers push state in with setPlayListData, setSelectedIndex and
 * setPlayMode. The dialog does not dismiss itself on a tap.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.himalaya.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

import unnamed.VideoNode;
import unnamed.ResHelper;
import unnamed.PlayListAdapter;
import unnamed.ScreenHelper;
import unnamed.OnItemClickListener;

/**
 * 播放列表的底部对话框，展示播放列表、当前选中项和播放模式
 */
public class BottomPlayListDialog extends BottomSheetDialog {
    private RecyclerView playListView;
    private TextView titleView;
    private PlayListAdapter playListAdapter;
    private OnPlayListItemClickListener itemClickListener;
    /**
     * Both fields are set in setContentView only when the content view has a parent. Otherwise
     * they stay null and onStart skips sheet setup.
     */
    private ViewGroup mParentView;
    private BottomSheetBehavior<ViewGroup> mBehavior;

    public BottomPlayListDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * 设置dialog中的播放列表项被点击的回调函数
     */
    public void setItemClickListener(OnPlayListItemClickListener listener) {
        itemClickListener = listener;
    }

    private void initView() {
        // Besides the close button, a touch outside the sheet dismisses it, since the sheet cannot
        // be dragged away.
        setCanceledOnTouchOutside(true);
        View view = ResHelper.inflate(getContext(), R.layout.play_list_view, null);
        // Dispatches to the override below, so mParentView and mBehavior are set during
        // construction.
        setContentView(view);
        playListView = (RecyclerView) ResHelper.findView(view, R.id.mPlayList);
        titleView = (TextView) ResHelper.findView(view, R.id.tv_play_module);
        playListAdapter = new PlayListAdapter(getContext());
        ResHelper.findView(view, R.id.tv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        playListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // Adapter items are cast to VideoNode. With no listener set, a tap does nothing.
                VideoNode node = (VideoNode) playListAdapter.getItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(node, position);
                }
            }
        });
        playListView.setAdapter(playListAdapter);
        playListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stops the list from sending nested scroll events to the BottomSheetBehavior.
        playListView.setNestedScrollingEnabled(false);
    }

    /**
     * 设置播放模式的文字和图标
     */
    public void setPlayMode(XmPlayListControl.PlayMode playMode) {
        String str;
        // A null or unlisted mode falls to the final branch and shows list play. For example,
        // PLAY_MODEL_SINGLE_LOOP selects the single-loop text and icon.
        int iconRes = R.drawable.himalaya_playorder_blcak_icon;
        if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {
            str = "列表播放";
            iconRes = R.drawable.himalaya_playorder_blcak_icon;
        } else if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            str = "单曲循环";
            iconRes = R.drawable.himalaya_singleloop_blcak_icon;
        } else if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) {
            str = "列表循环";
            iconRes = R.drawable.himalaya_playloop_blcak_icon;
        } else if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            str = "随机播放";
            iconRes = R.drawable.himalaya_playrondam_blcak_icon;
        } else {
            str = "列表播放";
            iconRes = R.drawable.himalaya_playorder_blcak_icon;
        }
        titleView.setText(str);
        setPlayModeIcon(titleView, iconRes);
    }

    void setPlayModeIcon(TextView titleView, int iconRes) {
        // Loads the icon without a theme and places it at the left of the text at its intrinsic
        // size, replacing any other compound drawables.
        Drawable drawable = titleView.getContext().getResources().getDrawable(iconRes);
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 设置播放列表内容，以及当前正在播放的位置
     */
    public void setPlayListData(List<VideoNode> list, int position) {
        // The position is passed to the adapter without a range check.
        playListAdapter.setDatas(list);
        playListAdapter.setSelectedPosition(position);
        playListAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表的展示界面
     */
    public void refreshList() {
        if (playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置选中位置
     */
    public void setSelectedIndex(int position){
        playListAdapter.setSelectedPosition(position);
        playListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A peek height equal to the screen height means the collapsed state shows the full list.
        // Because the sheet is not hideable, dragging down cannot dismiss it.
        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBehavior.setPeekHeight(ScreenHelper.getHeight());
            mBehavior.setHideable(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // After super.setContentView, the parent is the container the bottom sheet wraps the
        // content in. BottomSheetBehavior.from throws IllegalArgumentException if the view has no
        // such behavior. The transparent background lets the inflated layout's own background
        // show.
        mParentView = (ViewGroup) view.getParent();
        if (mParentView != null) {
            mBehavior = BottomSheetBehavior.from(mParentView);
            mParentView.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * 点击播放列表item回调函数
     */
    public interface OnPlayListItemClickListener {
        void onItemClick(VideoNode node, int position);
    }
}
