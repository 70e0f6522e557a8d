package com.telsalia.uilib.dialog.controller;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.adapter.BaseDialogListAdapter;
import com.telsalia.uilib.dialog.dialog.CRGTOptionDialog;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogOptionClickListener;
import com.telsalia.uilib.dialog.model.ListDialogConvertor;

import java.util.List;

/**
 * Assembles a bottom option dialog: a list of options, optionally a title header and a footer
 * (cancel). Choosing an option dismisses the dialog and reports it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class OptionDialogController<APT extends BaseDialogListAdapter, T extends ListDialogConvertor>
        implements IDialogController {

    public CRGTOptionDialog<APT, T> mDialog;
    public APT mAdapter;

    public OptionDialogController(CRGTOptionDialog<APT, T> dialog) {
        mDialog = dialog;
    }

    public OptionDialogController<APT, T> buildRecyclerView(RecyclerView recyclerView,
                                                            ViewGroup.LayoutParams params,
                                                            APT adapter, List list,
                                                            final DialogOptionClickListener listener) {
        mAdapter = adapter;
        if (list != null) {
            mDialog.mList.clear();
            mDialog.mList.addAll(list);
            adapter.setList(list);
        }
        adapter.setListener(wrapListener(listener));
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mDialog.getContext()));
        }
        recyclerView.setAdapter(adapter);
        mDialog.addRecyclerView(recyclerView, params);
        return this;
    }

    /**
     * What a row tap does: dismiss, then report.
     */
    protected DialogOptionClickListener wrapListener(final DialogOptionClickListener listener) {
        return new DialogOptionClickListener() {
            @Override
            public void onSelect(int position, Object value) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onSelect(position, value);
                }
            }
        };
    }

    /**
     * The footer view as a whole is the cancel button: it dismisses, then calls the listener.
     */
    public OptionDialogController<APT, T> buildFooter(View footerView, final DialogOneButtonClickListener listener) {
        if (footerView == null) {
            return this;
        }
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        mDialog.addFooterView(footerView, matchWidth());
        return this;
    }

    /**
     * The header shows the title in its R.id.tv_title text (or its first text view); a tap on
     * the header outside the text closes the dialog.
     */
    public OptionDialogController<APT, T> buildTitle(View headerView, String title) {
        if (headerView == null) {
            return this;
        }
        TextView titleView = headerView.findViewById(R.id.tv_title);
        if (titleView == null) {
            titleView = findTextView(headerView);
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.getPaint().setFakeBoldText(true);
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.addHeaderView(headerView, matchWidth());
        return this;
    }

    public OptionDialogController<APT, T> buildDialogBgDrawable(Drawable drawable) {
        mDialog.setBgDrawable(drawable);
        return this;
    }

    public OptionDialogController<APT, T> buildRecyclerViewPadding(int padding) {
        mDialog.setRecyclerViewContainerPadding(padding);
        return this;
    }

    public OptionDialogController<APT, T> buildRecyclerViewBgDrawable(int drawableRes) {
        mDialog.setRecyclerViewContainerBackGround(drawableRes);
        return this;
    }

    @Override
    public CRGTOptionDialog<APT, T> assembleDialog() {
        return mDialog;
    }

    protected static ViewGroup.LayoutParams matchWidth() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
