package com.telsalia.uilib.dialog.controller;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.dialog.adapter.CRGTListAdapter;
import com.telsalia.uilib.dialog.listener.DialogListItemClickListener;
import com.telsalia.uilib.dialog.model.IListDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Common dialog with a vertical list of rows. Tapping a row dismisses the dialog and reports the
 * row; the cancel button only dismisses.
 */
public class ListDialogController extends CommonDialogController {

    public ListDialogController(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public ListDialogController buildList(Context context, List<? extends IListDialogModel> list,
                                          final DialogListItemClickListener listener) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<IListDialogModel> items = list == null ? new ArrayList<IListDialogModel>()
                : new ArrayList<IListDialogModel>(list);
        CRGTListAdapter<IListDialogModel> adapter = new CRGTListAdapter<>(context, items);
        adapter.setListener(new DialogListItemClickListener() {
            @Override
            public void onSelect(int position, IListDialogModel listItemModel) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onSelect(position, listItemModel);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addRecyclerViewLayout(recyclerView, params);
        return this;
    }

    @Override
    public ListDialogController buildTitleView(View titleView, String title) {
        super.buildTitleView(titleView, title);
        return this;
    }

    @Override
    public ListDialogController buildContentView(View contentView, Spannable spannable) {
        super.buildContentView(contentView, spannable);
        return this;
    }

    /**
     * The whole button view dismisses the dialog.
     */
    public ListDialogController buildCancelButton(View buttonView) {
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addButtonLayout(buttonView, params);
        return this;
    }
}
