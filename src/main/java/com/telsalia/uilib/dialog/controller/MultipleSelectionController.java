package com.telsalia.uilib.dialog.controller;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.dialog.adapter.BaseDialogListAdapter;
import com.telsalia.uilib.dialog.dialog.CRGTOptionDialog;
import com.telsalia.uilib.dialog.listener.DialogMultipleClickListener;
import com.telsalia.uilib.dialog.listener.DialogOptionClickListener;
import com.telsalia.uilib.dialog.model.ListDialogConvertor;
import com.telsalia.uilib.dialog.model.ListItemMultipleConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * Option dialog for picking several items: row taps toggle the items (the adapter keeps the
 * checked state) without closing, and the confirm footer closes the dialog and reports all items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MultipleSelectionController<APT extends BaseDialogListAdapter, T extends ListDialogConvertor>
        extends OptionDialogController<APT, T> {

    public MultipleSelectionController(CRGTOptionDialog<APT, T> dialog) {
        super(dialog);
    }

    @Override
    public MultipleSelectionController<APT, T> buildRecyclerView(RecyclerView recyclerView,
                                                                 ViewGroup.LayoutParams params,
                                                                 APT adapter, List list,
                                                                 DialogOptionClickListener listener) {
        super.buildRecyclerView(recyclerView, params, adapter, list, listener);
        return this;
    }

    /**
     * Row taps only toggle; the dialog stays open.
     */
    @Override
    protected DialogOptionClickListener wrapListener(final DialogOptionClickListener listener) {
        return listener;
    }

    public MultipleSelectionController<APT, T> buildFooter(View footerView, final DialogMultipleClickListener listener) {
        if (footerView == null) {
            return this;
        }
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    List<ListItemMultipleConvertor> items = new ArrayList<>();
                    List source = mAdapter != null ? mAdapter.getList() : mDialog.mList;
                    for (Object item : source) {
                        if (item instanceof ListItemMultipleConvertor) {
                            items.add((ListItemMultipleConvertor) item);
                        }
                    }
                    listener.onConfirm(items);
                }
            }
        });
        mDialog.addFooterView(footerView, matchWidth());
        return this;
    }

    @Override
    public MultipleSelectionController<APT, T> buildTitle(View headerView, String title) {
        super.buildTitle(headerView, title);
        return this;
    }
}
