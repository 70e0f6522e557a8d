/*
 * Builds a bottom sheet that lists playlist entries as TVideoNode rows and shows the current play
 * mode as text with a left icon. The constructor inflates the layout and wires the adapter. Along
 * the way, the overridden setContentView captures the sheet container and its behavior, which
 * onStart later uses to force the sheet fully open. Callers load rows and the highlighted position
 * with setSelectData, change the mode with setPlayMode, and receive row taps through the single
 * ValueSelectListener.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.mvp.adapter.HimalayaPlayListAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

import unnamed.ResUtil;
import unnamed.TinyAppJumper;

public class BottomPlayListDialog extends BottomSheetDialog {
    public HimalayaPlayListAdapter mHimalayaPlayListAdapter;
    public RecyclerView mRecycleView;
    public TextView mTextPlayModule;
    /**
     * Stays null if setContentView finds no parent container, in which case onStart skips its
     * sheet setup.
     */
    public BottomSheetBehavior<ViewGroup> mBehavior;
    public ViewGroup mParentView;
    public ValueSelectListener valueListener;

    public BottomPlayListDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Returns the full physical display height in pixels. getRealMetrics overwrites the values
     * from getMetrics and includes system areas such as the navigation bar, which getMetrics
     * leaves out.
     */
    private int getRealHeight() {
        WindowManager wmManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(dm);

        //获取屏幕物理分辨率，面对复杂屏幕或者虚拟小白条 等等
        wmManager.getDefaultDisplay().getRealMetrics(dm);

        return dm.heightPixels;
    }

    private void initView() {
        // A touch outside the sheet dismisses it, as does a tap on the close view below.
        setCanceledOnTouchOutside(true);
        View rootView = ResUtil.inflateView(getContext(), R.layout.play_list_view, null);
        setContentView(rootView);
        mRecycleView = rootView.findViewById(R.id.mPlayList);
        mTextPlayModule = rootView.findViewById(R.id.tv_play_module);
        mHimalayaPlayListAdapter = new HimalayaPlayListAdapter(getContext());
        rootView.findViewById(R.id.tv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A row tap passes the clicked node and its adapter position to the one listener; while no
        // listener is set, taps do nothing.
        mHimalayaPlayListAdapter.setOnRVItemClickListener(new TinyAppJumper() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                TVideoNode item = mHimalayaPlayListAdapter.getItem(position);
                if (valueListener != null) {
                    valueListener.onValue(item, position);
                }
            }
        });
        mRecycleView.setAdapter(mHimalayaPlayListAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the list from passing nested scrolls to the sheet, so scrolling the rows does not
        // drag the sheet itself.
        mRecycleView.setNestedScrollingEnabled(false);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void addOnValueListener(ValueSelectListener valueListener) {
        this.valueListener = valueListener;
    }

    public void changeTopIcon(TextView tv, int dId) {
        Drawable drawable = tv.getContext().getResources().getDrawable(dId);
        // Puts the drawable on the left side at its intrinsic size and clears the top, right and
        // bottom drawables.
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void notifyData() {
        if (mHimalayaPlayListAdapter != null) {
            mHimalayaPlayListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Expanded state, a peek height equal to the whole physical screen height and hideable
            // off together keep the sheet fully open, so it cannot be dragged down to a hidden
            // state.
            mBehavior.setPeekHeight(getRealHeight());
            mBehavior.setHideable(false);
        }
    }

    public void resetClickPosition(int postion) {
        // A new click position moves the highlighted row, so the whole list is redrawn.
        mHimalayaPlayListAdapter.resetClickPosition(postion);
        mHimalayaPlayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // After super.setContentView, the inflated view sits inside the dialog's sheet container.
        // The behavior is taken from that parent, and its background is made transparent so only
        // the layout's own background shows.
        mParentView = (ViewGroup) view.getParent();
        if (mParentView != null) {
            mBehavior = BottomSheetBehavior.from(mParentView);
            mParentView.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        int mResourcesId = R.drawable.himalaya_playorder_blcak_icon;
        // These defaults also serve any mode not matched below, including null.
        String mName = "列表播放";
        if (mode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {
            mResourcesId = R.drawable.himalaya_playorder_blcak_icon;
        } else if (mode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            mResourcesId = R.drawable.himalaya_singleloop_blcak_icon;
            mName = "单曲循环";
        } else if (mode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) {
            mResourcesId = R.drawable.himalaya_playloop_blcak_icon;
            mName = "列表循环";
        } else if (mode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            mResourcesId = R.drawable.himalaya_playrondam_blcak_icon;
            mName = "随机播放";
        }
        mTextPlayModule.setText(mName);
        changeTopIcon(mTextPlayModule, mResourcesId);
    }

    public void setSelectData(List<TVideoNode> itemData, int select) {
        mHimalayaPlayListAdapter.setDatas(itemData);
        // The rows are replaced before the highlight is set, and then everything is redrawn once.
        mHimalayaPlayListAdapter.resetClickPosition(select);
        mHimalayaPlayListAdapter.notifyDataSetChanged();
    }

    public interface ValueSelectListener {
        void onValue(TVideoNode list, int position);
    }
}
