/*
 * LinearLayout that builds, in code, a two-column RecyclerView of answer buttons backed by a
 * BaseQuickAdapter. Each AnswerInfo's content becomes a button's text. A tap goes to the
 * registered OnItemClickListener with the item and its current position.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.model.AnswerInfo;

public class GridLayout extends LinearLayout {


    public interface OnItemClickListener {
        void onItemClick(View v, AnswerInfo d, int position);
    }


    /**
     * The adapter's starting data. setData gives the adapter a new list and does not fill this
     * one.
     */
    public List<AnswerInfo> list;
    public RecyclerView recyclerView;
    public AnswerAdapter myAdapter;
    public OnItemClickListener onItemClickListener;

    public GridLayout(Context context) {
        super(context);
        init(context);
    }

    public GridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        // Span count 2: items fill left then right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        this.list = new ArrayList<>();
        this.myAdapter = new AnswerAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // The grid fills the width and is as tall as its rows.
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebinds every row. Use it after changing the adapter's data in place.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
    }

    public void setData(List<AnswerInfo> list) {
        myAdapter.setNewData(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class AnswerAdapter extends BaseQuickAdapter<AnswerInfo, BaseViewHolder> {

        public AnswerAdapter(@Nullable List<AnswerInfo> data) {
            super(R.layout.answer_item, data);
        }

        /**
         * Runs for every bind. Recycled holders are reused for other items, so the text and click
         * listener are reset here each time.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, AnswerInfo d) {

            Button button = helper.getView(R.id.answer_item_btn);
            button.setText(d.getContent());

            // The lambda captures this binding's item, so a reused button reports the item it now
            // shows.
            button.setOnClickListener(v -> handleItemClick(d, helper, v));
        }

        private void handleItemClick(AnswerInfo d, BaseViewHolder helper, View v) {
            // The listener is read at click time, so it can be set or cleared at any moment. With
            // none, taps are ignored.
            if (onItemClickListener != null) {
                // The layout position is taken at click time, so it reflects any moves since the
                // bind.
                onItemClickListener.onItemClick(v, d, helper.getLayoutPosition());
            }
        }
    }

}
