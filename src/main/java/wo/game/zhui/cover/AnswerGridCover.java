/*
 * A player cover that lays answer buttons over the video in a two-column grid. New answers arrive
 * as the group value "notify_grid_data", which hides the cover, clears the result flag and refills
 * the list the adapter was built with; player event -99016 then shows the cover only if the
 * adapter holds data. A click turns on result icons for every button, asks the player to play the
 * answer's next source, sends the position as receiver event -200 and redraws the grid. The group
 * value "check_position" sets the selected position from outside and redraws.
 */
package wo.game.zhui.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.model.AnswerInfo;
import wo.game.zhui.view.GridLayout;

/**
 * 答案的gridView
 */
public class AnswerGridCover extends BaseCover {

    public RecyclerView answers;
    public AnswerAdapter adapter;
    /**
     * The list handed to the adapter in onReceiverBind; replaceAnswers refills it in place instead
     * of giving the adapter a new list.
     */
    public List<AnswerInfo> answerList;
    /**
     * Stays -1 until a click or a "check_position" update sets it; getSelectedPosition reads it.
     */
    public int selectedPosition = -1;
    /**
     * This is set on the first click and cleared when new answers arrive. While set, every rebound
     * item shows its right or wrong icon.
     */
    public boolean showResult = false;
    public GridLayout.OnItemClickListener answerClickListener;

    public AnswerGridCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(21);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.grid_cover, null);
    }

    @Override
    public void onErrorEvent(int i, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // show the answers on this player event, if there are any
            case -99016: {
                // The adapter exists only after onReceiverBind, so this event must not arrive
                // before binding. With no answers the cover keeps whatever visibility it had.
                if (adapter.getData().size() == 0)
                    return;
                else
                    setCoverVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // After a detach the grid stays hidden on the next attach until -99016 arrives with data.
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        answers = (RecyclerView) findViewById(R.id.grid_cover_rv);
        answers.setLayoutManager(new GridLayoutManager(getContext(), 2));
        answerList = new ArrayList<>();
        adapter = new AnswerAdapter(answerList);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // A lone answer takes both columns and fills the row. With three answers each
                // spans one, so the third sits alone in the left half of the second row.
                if (answerList.size() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        answers.setAdapter(adapter);
        // The listener is removed again in onReceiverUnBind, so binds and unbinds must pair up.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverEvent(int i, Bundle bundle) {

    }

    /**
     * 替换数据
     *
     * @param answerList
     */
    private void replaceAnswers(List<AnswerInfo> answerList) {
        // Clearing and refilling keeps the same list object the adapter was built with, so
        // refreshGrid only has to tell the adapter to redraw.
        this.answerList.clear();
        this.answerList.addAll(answerList);
        refreshGrid();
    }

    public IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "notify_grid_data",
                    "check_position"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key == "notify_grid_data") {
                // Hiding here means new answers wait for the next -99016 before showing. Clearing
                // showResult makes the new buttons bind without icons.
                setCoverVisibility(View.GONE);
                showResult = false;
                List<AnswerInfo> answers = (List<AnswerInfo>) value;
                replaceAnswers(answers);
            } else if (key == "check_position") {
                // The value is cast and unboxed, so it must be a non-null Integer.
                selectedPosition = (int) value;
                refreshGrid();
            }
        }
    };


    public void refreshGrid() {
        adapter.notifyDataSetChanged();
    }

    public void setAnswers(List<AnswerInfo> answers) {
        // Unlike replaceAnswers, this passes the list straight to the adapter and leaves
        // showResult, visibility and answerList alone.
        adapter.setNewData(answers);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAnswerClickListener(GridLayout.OnItemClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    /**
     * 答题接口
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(View view, AnswerInfo answerItemInfo, int position);
    }


    public class AnswerAdapter extends BaseQuickAdapter<AnswerInfo, BaseViewHolder> {


        public AnswerAdapter(@Nullable List<AnswerInfo> data) {
            super(R.layout.answer_item, data);
        }

        @Override
        public void convert(@NonNull final BaseViewHolder helper, final AnswerInfo item) {
            final Button answerItemBtn = helper.getView(R.id.answer_item_btn);
            // Once set, every button shows right or wrong, not only the one that was clicked.
            if (showResult) {
                if (!item.isRight()) {
                    answerItemBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_icon, 0);
                } else {
                    answerItemBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_icon, 0);
                }
            } else {
                // Rows are reused, so icons from an earlier round must be cleared explicitly.
                answerItemBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            answerItemBtn.setText(item.getContent());
            // The listener is set again on each bind so the captured item and holder match the row
            // now shown.
            answerItemBtn.setOnClickListener(view -> onAnswerClicked(item, helper, view));
        }

        private void onAnswerClicked(AnswerInfo item, BaseViewHolder helper, View view) {
            // Set before the redraw below so every rebound row gets its icon.
            showResult = true;
            // play the video that follows the chosen answer
            Bundle bundle = BundlePool.obtain();
            DataSource dataSource = new DataSource(item.getNextUrl());
            dataSource.setRawId(item.getNextRawId());
            bundle.putSerializable("answer_next_source", dataSource);
            requestPlayDataSource(bundle);
            Bundle event = BundlePool.obtain();
            // The layout position is read at click time, so it reflects the row's current place in
            // the grid.
            event.putInt("i", helper.getLayoutPosition());
            notifyReceiverEvent(-200, event);
            selectedPosition = helper.getLayoutPosition();
            // This redraws all rows, not just the clicked one, so every button gets its result
            // icon.
            notifyDataSetChanged();
            if (answerClickListener != null) {
                answerClickListener.onItemClick(view, item, helper.getLayoutPosition());
            }
        }


    }
}
