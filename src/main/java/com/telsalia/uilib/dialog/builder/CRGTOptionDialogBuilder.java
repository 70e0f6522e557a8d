/*
 * Turns a chosen option-dialog type and stored settings into a CRGTOptionDialog. The public build
 * methods only record the listeners, title and items. Nothing is inflated until createDialog,
 * which switches on the type fixed in the constructor and calls one private assembler. Each
 * assembler creates a fresh RecyclerView, adapter, footer and sometimes a header, then chains them
 * through a controller that returns the dialog. The nested HeaderFactory and FooterFactory inflate
 * the header and footer views that those assemblers pass to the controller.
 */
package com.telsalia.uilib.dialog.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.adapter.CRGTCardBlueTextViewAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTCardTextViewAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTHasCheckBoxAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTHasIconOptionAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTMultipleOptionAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTOptionAdapter;
import com.telsalia.uilib.dialog.adapter.CRGTOptionEnsureAdapter;
import com.telsalia.uilib.dialog.controller.MultipleSelectionController;
import com.telsalia.uilib.dialog.controller.OptionDialogController;
import com.telsalia.uilib.dialog.dialog.CRGTOptionDialog;
import com.telsalia.uilib.dialog.listener.DialogMultipleClickListener;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogOptionClickListener;
import com.telsalia.uilib.dialog.model.ListDialogConvertor;
import com.telsalia.uilib.dialog.viewfactory.RecyclerViewFactory;
import com.telsalia.uilib.utils.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * T is bounded by ListDialogConvertor, the item type that every assembler passes to its controller
 * along with mlist; the fields are public and can also be set directly instead of through the
 * build methods.
 */
public class CRGTOptionDialogBuilder<T extends ListDialogConvertor> implements IDialogBuilder {

    /**
     * Used for every inflation and dialog construction in this class; it is set only by the
     * constructor and is dereferenced by each assembler.
     */
    public Context mContext;

    /**
     * Passed to the cancel footer in every style except multiple selection, which uses
     * mMultipleListener for its footer instead.
     */
    public DialogOneButtonClickListener mCancelListener;

    /**
     * Stays null until buildItemClickListener is called, and is passed as it is to the controller,
     * so an unset listener reaches it as null.
     */
    public DialogOptionClickListener<T> mListener = null;

    /**
     * Owned by the builder: buildList replaces its contents, not the reference, and every
     * assembler passes this same instance on.
     */
    public List<T> mlist = new ArrayList<>();

    /**
     * One of the OptionDialogType values; it is set only in the constructor, so one builder always
     * yields the same dialog style.
     */
    public int mDialogType;

    /**
     * Read only by the three styles that build a header (icon with title, checkbox and multiple
     * selection); the other styles ignore it.
     */
    public String mTitle;
    /**
     * Used only by the multiple-selection style, as its footer listener.
     */
    public DialogMultipleClickListener mMultipleListener;


    /**
     * Nothing is built here, and the type is not checked, so an unknown value only shows up later
     * when createDialog returns null.
     */
    public CRGTOptionDialogBuilder(Context context, @OptionDialogType int dialogType) {
        this.mDialogType = dialogType;
        this.mContext = context;
    }

    /**
     * Each build method stores one value and returns this, so calls can be chained before
     * createDialog.
     */
    public CRGTOptionDialogBuilder buildCancelClickListener(DialogOneButtonClickListener l) {
        this.mCancelListener = l;
        return this;
    }

    public CRGTOptionDialogBuilder buildItemClickListener(DialogOptionClickListener l) {
        this.mListener = l;
        return this;
    }

    /**
     * The clear runs before addAll, so calling this twice keeps only the second list. Elements are
     * copied into mlist, so later adds or removals on the caller's list do not reach the dialog. A
     * null list throws in addAll after mlist has already been emptied.
     */
    public CRGTOptionDialogBuilder buildList(List<T> list) {
        mlist.clear();
        mlist.addAll(list);
        return this;
    }

    public CRGTOptionDialogBuilder buildMultipleListener(DialogMultipleClickListener l){
        this.mMultipleListener = l;
        return this;
    }

    public CRGTOptionDialogBuilder buildTitle(String title){
        this.mTitle = title;
        return this;
    }

    @Override
    public CRGTOptionDialog createDialog() {
        // Each call builds new views, so calling createDialog twice gives two separate dialogs
        // that share the same mlist.
        switch (mDialogType) {
            case OptionDialogType.TYPE_OPTION_WITH_CANCEL:
                return assembleOptionDialogWithCancel();
            case OptionDialogType.TYPE_OPTION_WITH_ICON_WITH_CANCEL:
                return assembleOptionWithIconWithCancel();
            case OptionDialogType.TYPE_OPTION_WITH_SECONDARY_CONFIRMATION:
                return assembleSecondaryConfirmation();
            case OptionDialogType.TYPE_OPTION_WITH_TITLE_WITH_CHECKBOX:
                return assembleOptionWithCheckBox();
            case OptionDialogType.TYPE_OPTION_WITH_ICON_WITH_TITLE:
                return assembleOptionWithIconWithTitle();
            case OptionDialogType.TYPE_OPTION_WITH_CARD_STYLE:
                return assembleOptionWithCardStyle();
            case OptionDialogType.TYPE_MULTIPLE_STYlE:
                return assembleOptionMultiple();
            case OptionDialogType.TYPE_OPTION_BLUE_TEXT_CARD_STYLE:
                return assembleBlueTextCarStyle();
        }

        // Reached for any int outside 1 to 8, because the source-retained IntDef is checked only
        // by lint; callers must handle null.
        return null;
    }

    /**
     * 基础选项弹窗，有取消, 样式：取消按钮单独一行，无title，无取消卡片
     */
    private CRGTOptionDialog assembleOptionDialogWithCancel() {
        // Factory argument 1 is shared by the first five styles; the multiple style passes 3 and
        // the two card styles pass 5.
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chain sets the list first, then the footer, then calls assembleDialog, which returns
        // the finished dialog; no title is set, so mTitle is unused here.
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTOptionAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_NORMAL), mCancelListener)
                .assembleDialog();

    }

    /**
     * 带图标的选择，样式：取消按钮单独一行，无title，无取消卡片
     */
    private CRGTOptionDialog assembleOptionWithIconWithCancel() {
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTHasIconOptionAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_NORMAL), mCancelListener)
                .assembleDialog();

    }

    /**
     * 带图标，带title的选择，样式：取消按钮单独一行，无取消卡片
     */
    private CRGTOptionDialog assembleOptionWithIconWithTitle() {
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Same chain as the icon-with-cancel style, plus buildTitle, which receives the inflated
        // close-title header and mTitle.
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTHasIconOptionAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_NORMAL), mCancelListener)
                .buildTitle(HeaderFactory.getHeaderFactory(mContext, HeaderFactory.OptionHeaderType.TYPE_CLOSE_TITLE_NORMAL), mTitle)
                .assembleDialog();
    }

    /**
     * 带二次确认的弹窗
     */
    private CRGTOptionDialog assembleSecondaryConfirmation() {
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Differs from the basic cancel style only in its adapter, CRGTOptionEnsureAdapter.
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTOptionEnsureAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_NORMAL), mCancelListener)
                .assembleDialog();
    }

    /**
     * 带取消，带title,带选择框 list
     */
    private CRGTOptionDialog assembleOptionWithCheckBox() {
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTHasCheckBoxAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_NORMAL), mCancelListener)
                .buildTitle(HeaderFactory.getHeaderFactory(mContext, HeaderFactory.OptionHeaderType.TYPE_CLOSE_TITLE_NORMAL), mTitle)
                .assembleDialog();
    }

    /**
     * 带取消卡片，不带标题
     */
    private CRGTOptionDialog assembleOptionWithCardStyle() {
        // The card styles use FrameLayout params rather than plain ViewGroup params, together with
        // factory argument 5.
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The dialog's own background is replaced by the null_color resource, while the list gets
        // bg_white_shape_4 and 12 dp of padding, so the list's look comes from its own drawable
        // and not from the dialog's.
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTCardTextViewAdapter(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_CARD), mCancelListener)
                .buildDialogBgDrawable(mContext.getResources().getDrawable(R.color.null_color))
                .buildRecyclerViewPadding(UIUtil.dp2px(12))
                .buildRecyclerViewBgDrawable(R.drawable.bg_white_shape_4)
                .assembleDialog();
    }

    /**
     * 多选弹窗：带title，带多选确定按钮
     */
    private CRGTOptionDialog assembleOptionMultiple(){
        // Factory argument 3 is used only by this style.
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 3);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MultipleSelectionController replaces OptionDialogController here. The footer is the
        // confirm-button layout and takes mMultipleListener, so mCancelListener is never used in
        // this style, while mListener still goes to the list.
        return new MultipleSelectionController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTMultipleOptionAdapter<>(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_MULTIPLE), mMultipleListener)
                .buildTitle(HeaderFactory.getHeaderFactory(mContext, HeaderFactory.OptionHeaderType.TYPE_CLOSE_TITLE_NORMAL), mTitle)
                .assembleDialog();
    }

    /**
     * Same as assembleOptionWithCardStyle except for the adapter, CRGTCardBlueTextViewAdapter.
     */
    private CRGTOptionDialog assembleBlueTextCarStyle() {
        RecyclerView recyclerView = RecyclerViewFactory.getRecyclerView(mContext, 5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        return new OptionDialogController<>(new CRGTOptionDialog<>(mContext))
                .buildRecyclerView(recyclerView, params, new CRGTCardBlueTextViewAdapter(mContext), mlist, mListener)
                .buildFooter(FooterFactory.getFooterView(mContext, FooterFactory.OptionFooterType.TYPE_CANCEL_CARD), mCancelListener)
                .buildDialogBgDrawable(mContext.getResources().getDrawable(R.color.null_color))
                .buildRecyclerViewPadding(UIUtil.dp2px(12))
                .buildRecyclerViewBgDrawable(R.drawable.bg_white_shape_4)
                .assembleDialog();
    }



    /**
     * 选项弹窗类型
     */
    @IntDef({
            // Values 1 to 8 match the cases in createDialog one for one; a new constant also needs
            // a case there, or createDialog returns null for it.
            OptionDialogType.TYPE_OPTION_WITH_CANCEL,
            OptionDialogType.TYPE_OPTION_WITH_ICON_WITH_CANCEL,
            OptionDialogType.TYPE_OPTION_WITH_SECONDARY_CONFIRMATION,
            OptionDialogType.TYPE_OPTION_WITH_TITLE_WITH_CHECKBOX,
            OptionDialogType.TYPE_OPTION_WITH_ICON_WITH_TITLE,
            OptionDialogType.TYPE_OPTION_WITH_CARD_STYLE,
            OptionDialogType.TYPE_MULTIPLE_STYlE,
            OptionDialogType.TYPE_OPTION_BLUE_TEXT_CARD_STYLE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionDialogType {
        int TYPE_OPTION_WITH_CANCEL = 1;
        int TYPE_OPTION_WITH_ICON_WITH_CANCEL = 2;
        int TYPE_OPTION_WITH_SECONDARY_CONFIRMATION = 3;
        int TYPE_OPTION_WITH_TITLE_WITH_CHECKBOX = 4;
        int TYPE_OPTION_WITH_ICON_WITH_TITLE = 5;
        int TYPE_OPTION_WITH_CARD_STYLE = 6;
        int TYPE_MULTIPLE_STYlE = 7;
        int TYPE_OPTION_BLUE_TEXT_CARD_STYLE = 8;
    }

    /**
     * Only one header type exists, and every assembler that builds a title requests that type.
     */
    public static class HeaderFactory {

        /**
         * 选项弹窗头部的View类型
         */
        @IntDef({
                OptionHeaderType.TYPE_CLOSE_TITLE_NORMAL
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface OptionHeaderType {
            int TYPE_CLOSE_TITLE_NORMAL = 1;
        }

        /**
         * Inflates with no parent, so the layout params of the XML root are dropped and the view
         * stays unattached until the controller adds it; any other type returns null.
         */
        public static View getHeaderFactory(Context context, @OptionHeaderType int type) {
            if (type == OptionHeaderType.TYPE_CLOSE_TITLE_NORMAL) {
                return LayoutInflater.from(context).inflate(R.layout.layout_option_header_default, null);
            }
            return null;
        }
    }

    public static class FooterFactory {
        /**
         * 选项弹窗底部的View类型
         */
        @IntDef({
                // TYPE_CANCEL_NORMAL is used by five styles, TYPE_CANCEL_CARD by the two card
                // styles, and TYPE_MULTIPLE only by the multiple-selection style.
                OptionFooterType.TYPE_CANCEL_NORMAL,
                OptionFooterType.TYPE_CANCEL_CARD,
                OptionFooterType.TYPE_MULTIPLE
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface OptionFooterType {
            int TYPE_CANCEL_NORMAL = 1;
            int TYPE_CANCEL_CARD = 2;
            int TYPE_MULTIPLE = 3;
        }

        /**
         * Each call inflates a new view with no parent; an unmatched type leaves footerView null,
         * and null is returned.
         */
        public static View getFooterView(Context context, @OptionFooterType int type) {
            View footerView = null;
            switch (type) {
                case OptionFooterType.TYPE_CANCEL_NORMAL:
                    footerView = LayoutInflater.from(context).inflate(R.layout.layout_option_footer_view, null);
                    break;
                case OptionFooterType.TYPE_CANCEL_CARD:
                    footerView = LayoutInflater.from(context).inflate(R.layout.view_option_dialog_card_cancel, null);
                    break;
                case OptionFooterType.TYPE_MULTIPLE:
                    footerView = LayoutInflater.from(context).inflate(R.layout.view_blue_confirm_button, null);
                    break;
            }
            return footerView;
        }
    }

}
