/*
 * List row that shows one string: the constructor stores it, the creator wraps each inflated
 * video_history_title_layout view in a ViewHolder, and bindData copies the string into that
 * holder's text_view.
 */
package com.telsalia.android.recreation.viewobject;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class TitleItemModel extends CementModel<TitleItemModel.ViewHolder> {

    /**
     * Public and mutable; a change shows only on the next bind.
     */
    public String mText;

    public TitleItemModel(String text) {
        mText = text;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_history_title_layout;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<TitleItemModel.ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    @Override
    public void bindData(@NonNull TitleItemModel.ViewHolder holder) {
        // The base binding runs first, then the text is written, so every rebind shows the current
        // mText.
        super.bindData(holder);
        holder.mTextView.setText(mText);
    }



    public static class ViewHolder extends CementViewHolder {

        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text_view);
        }
    }
}
