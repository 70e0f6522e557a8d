/*
 * Collects dialog settings through chained build methods, each of which stores one value in a
 * public field and returns the builder, then turns them into a CRGTCommonDialog in createDialog.
 * createDialog switches on the type fixed at construction and calls one private assemble method.
 * That method hands the stored values to a CommonDialogController or ListDialogController,
 * together with numbered layout variants from the title, content, image and button factories, and
 * then calls assembleDialog. The auto-adapt type instead copies the settings into an
 * AutoAdapterController.DialogConfigModel and lets that controller assemble the dialog. Build
 * methods may run in any order, provided they come before createDialog.
 */
package com.telsalia.uilib.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import androidx.annotation.DrawableRes;

import com.telsalia.uilib.dialog.controller.AutoAdapterController;
import com.telsalia.uilib.dialog.controller.CommonDialogController;
import com.telsalia.uilib.dialog.controller.ListDialogController;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogListItemClickListener;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.dialog.model.IListDialogModel;
import com.telsalia.uilib.dialog.viewfactory.ButtonLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ContentLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ImageLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.TitleLayoutFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The fields are read only when createDialog runs. Unset fields keep their defaults: null for
 * strings, content, list and listeners, 0 for the image res id, 1 for the image type, true for
 * autoDismiss and -1 for the button type.
 */
public class CRGTCommonDialogBuilder implements IDialogBuilder {

    /**
     * context
     */
    public Context mContext;
    /**
     * dialog type
     */
    public int mDialogType;
    /**
     * title
     */
    public String mTitle;
    /**
     * content
     */
    public SpannableString mContent;
    /**
     * image type
     */
    public int mImageType = 1;
    /**
     * item click listener
     */
    public DialogListItemClickListener mItemClickListener;
    /**
     * left button text
     */
    public String mLeftButtonText;
    /**
     * right button text
     */
    public String mRightButtonText;
    /**
     * img drawable id
     */
    @DrawableRes
    public int mImageResId;
    /**
     * img url
     */
    public String mImageUrl;
    /**
     * two button click listener
     */
    public DialogTwoButtonClickListener mTwoButtonClickListener;
    /**
     * one button text
     */
    public String mOneButtonText;
    /**
     * one button click listener
     */
    public DialogOneButtonClickListener mOneButtonClickListener;
    /**
     * list content for dialog
     */
    public List<? extends IListDialogModel> mList;

    /**
     * auto dismiss dialog
     */
    public boolean autoDismiss = true;

    /**
     * auto adapt dialog button type
     */
    public int mButtonType = -1;

    /**
     * Without an explicit type the dialog is auto-adapted (type 0). No build method changes
     * mDialogType afterwards, so the type chosen here is final.
     */
    public CRGTCommonDialogBuilder(Context context) {
        this(context, CommonDialogType.TYPE_AUTO_ADAPT);
    }

    /**
     * The annotation only documents the allowed constants, so any int is accepted. A value the
     * switch does not list, such as 19, yields the titled two-button alert.
     */
    public CRGTCommonDialogBuilder(Context context, @CommonDialogType int type) {
        mDialogType = type;
        mContext = context;
    }

    /**
     * build content
     *
     * @param content content, null is treated as empty
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildContent(String content) {
        // Null is swapped for an empty string, so on this path mContent always holds a
        // SpannableString rather than null.
        if (null == content) {
            content = "";
        }
        mContent = new SpannableString(content);
        return this;
    }

    /**
     * Unlike the String overload, this one keeps the caller's spans as given and stores null
     * unchanged.
     */
    public CRGTCommonDialogBuilder buildContent(SpannableString content) {
        mContent = content;
        return this;
    }

    /**
     * build image url
     *
     * @param url url
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildImageUrl(String url) {
        // The URL and the res id are always handed to buildImageView together, and the controller
        // decides which one is shown. Types with no image step ignore both.
        mImageUrl = url;
        return this;
    }

    /**
     * build image res
     *
     * @param res img res id
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildImageResource(@DrawableRes int res) {
        mImageResId = res;
        return this;
    }

    /**
     * Read only by the auto-adapt path, which copies it into the config model. It defaults to 1.
     */
    public CRGTCommonDialogBuilder buildImageType(int type) {
        mImageType = type;
        return this;
    }

    /**
     * Also read only by auto-adapt, where it is stored as the model's mBottomType. -1 remains when
     * this is never called.
     */
    public CRGTCommonDialogBuilder buildButtonType(int type) {
        mButtonType = type;
        return this;
    }

    /**
     * build list
     *
     * @param list list items
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildList(List<? extends IListDialogModel> list) {
        // The list and the item click listener are read only by the three list types (12, 13 and
        // 14). Auto-adapt does not pass either one on.
        mList = list;
        return this;
    }

    /**
     * build right button text
     *
     * @param text right button text
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildRightText(String text) {
        // The left and right texts feed every two-button type and the auto-adapt model.
        mRightButtonText = text;
        return this;
    }

    /**
     * build left button text
     *
     * @param text left button text
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildLeftText(String text) {
        // Always passed together with the right text in each buildTwoButtonView call.
        mLeftButtonText = text;
        return this;
    }


    /**
     * build title
     *
     * @param title title
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * build One Button Text
     *
     * @param text one button text
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildOneButtonText(String text) {
        // Read by the one-button types 2, 3, 9, 10, 16 and 18 and by auto-adapt. Two-button and
        // list types ignore it.
        mOneButtonText = text;
        return this;
    }

    /**
     * build one button click listener
     *
     * @param listener dialogOneButtonClickListener
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildOneButtonClickListener(DialogOneButtonClickListener listener) {
        mOneButtonClickListener = listener;
        return this;
    }

    /**
     * build two button click listener
     *
     * @param listener {@link DialogTwoButtonClickListener}
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildTwoButtonClickListener(DialogTwoButtonClickListener listener) {
        // Only two-button types and auto-adapt receive this listener. A dialog built with a
        // one-button type gets mOneButtonClickListener instead and never sees this one.
        mTwoButtonClickListener = listener;
        return this;
    }

    /**
     * build list item click listener
     *
     * @param listener {@link DialogListItemClickListener}
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildItemClickListener(DialogListItemClickListener listener) {
        // Used only with mList in the three list assemble methods.
        mItemClickListener = listener;
        return this;
    }

    /**
     * build auto dismiss or not for CRGTCommonDialog
     *
     * @param autoDismiss {@link Boolean} is auto dismiss
     * @return {@link CRGTCommonDialogBuilder}
     */
    public CRGTCommonDialogBuilder buildAutoDismiss(boolean autoDismiss) {
        // Passed to every one- and two-button step and to the auto-adapt model. The list dialogs
        // build their cancel button without it.
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * CRGTCommonDialog
     *
     * @return CRGTCommonDialog
     */
    @Override
    public CRGTCommonDialog createDialog() {
        // Each call builds a fresh controller from the current field values, so the builder can be
        // changed and createDialog called again.
        CRGTCommonDialog dialog;
        switch (mDialogType) {
            // Constants spelt ALERT and ALTER are separate values. Type 1 and the default branch
            // both produce the titled two-button layout.
            case CommonDialogType.TYPE_ALERT_HAS_TITLE_HAS_TWO_BUTTON:
                dialog = assembleAlterHasTitleTwoButtonDialog(mContext);
                break;
            case CommonDialogType.TYPE_ALERT_NO_TITLE_TWO_BUTTON:
                dialog = assembleAlterNoTitleTwoButtonDialog(mContext);
                break;

            case CommonDialogType.TYPE_LONG_TEXT_IMG_107_NO_TITLE:
                dialog = assembleLongTextImage107NoTitleDialog(mContext);
                break;
            case CommonDialogType.TYPE_ALTER_ONE_BUTTON_NO_TITLE:
                dialog = assembleOnButtonNoTitleDialog(mContext);
                break;
            case CommonDialogType.TYPE_IMG_200_HAS_TITLE_ONE_BUTTON:
                dialog = assembleImage200HasTitleOneButtonDialog(mContext);
                break;
            case CommonDialogType.TYPE_IMG_200_NO_TITLE_ONE_BUTTON:
                dialog = assembleImage200NoTitleOneButtonDialog(mContext);
                break;
            case CommonDialogType.TYPE_ALTER_HAS_TITLE_HAS_ONE_BUTTON:
                dialog = assembleOneButtonHasTitleAlterDialog(mContext);
                break;
            // Type 18 is the only path that uses buildOneButtonViewUseBg.
            case CommonDialogType.TYPE_TRIP_TIP_DIALOG:
                dialog = assembleOneButtonHasTitleAlterBlueBgDialog(mContext);
                break;

            case CommonDialogType.TYPE_LONG_TEXT_HAS_TITLE_ONE_BUTTON:
                dialog = assembleLongTextHasTitleOneButtonDialog(mContext);
                break;

            case CommonDialogType.TYPE_LONG_TEXT_HAS_TITLE_HAS_TWO_BUTTON:
                dialog = assembleAlterLongTextHasTitleTwoButtonDialog(mContext);
                break;
            case CommonDialogType.TYPE_IMG_65_NO_TITLE_TWO_BUTTON:
                dialog = assembleImage65TwoButtonNoTitle(mContext);
                break;
            case CommonDialogType.TYPE_IMG_200_NO_TITLE_TWO_BUTTON:
                dialog = assembleImage200TwoButtonNoTitle(mContext);
                break;
            case CommonDialogType.TYPE_IMG_200_HAS_TITLE_TWO_BUTTON:
                dialog = assembleImage200HasTitleTwoButtonDialog(mContext);
                break;

            case CommonDialogType.TYPE_IMG_65_HAS_TITLE_HAS_TWO_BUTTON:
                dialog = assembleAlterImage65HasTitleTwoButtonDialog(mContext);
                break;
            // 权限引导弹窗
            case CommonDialogType.TYPE_PERMISSION:
                dialog = assemblePermissionDialog(mContext);
                break;

            // Types 12 to 14 go through ListDialogController, while every other explicit type uses
            // CommonDialogController.
            case CommonDialogType.TYPE_LIST_NORMAL:
                dialog = assembleListNormal(mContext);
                break;
            case CommonDialogType.TYPE_LIST_WITH_CONTENT:
                dialog = assembleListWithContent(mContext);
                break;
            case CommonDialogType.TYPE_LIST_WITH_TITLE_WITH_CONTENT:
                dialog = assembleListWithContentWithTitle(mContext);
                break;

            // 全兼容弹窗
            case CommonDialogType.TYPE_AUTO_ADAPT:
                // Unlike the other assemble methods, this one reads mContext from the field
                // instead of taking it as a parameter.
                dialog = assembleAutoAdaptDialog();
                break;

            // For example, a builder made with type 19 or -1 lands here and gets the same dialog
            // as type 1.
            default:
                dialog = assembleAlterHasTitleTwoButtonDialog(mContext);
                break;
        }
        return dialog;
    }

    /**
     * 根据已配置的标题、内容、图片和按钮自动组合弹窗
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assembleAutoAdaptDialog() {
        // Copies every setting except mList, mItemClickListener and mDialogType, so list content
        // is dropped in auto-adapt mode. Which parts appear is left to AutoAdapterController.
        AutoAdapterController.DialogConfigModel model = new AutoAdapterController.DialogConfigModel();
        model.mImageUrl = mImageUrl;
        model.mContent = mContent;
        model.mImageType = mImageType;
        model.mLeftButtonText = mLeftButtonText;
        model.mRightButtonText = mRightButtonText;
        model.mOneButtonClickListener = mOneButtonClickListener;
        model.mTwoButtonClickListener = mTwoButtonClickListener;
        model.mTitle = mTitle;
        model.mOneButtonText = mOneButtonText;
        model.mImageResId = mImageResId;
        model.autoDismiss = autoDismiss;
        // The builder's mButtonType is stored under the model's field name mBottomType.
        model.mBottomType = mButtonType;
        // The controller gets the builder's context and the filled model, and its assembleDialog
        // result is returned as is.
        return new AutoAdapterController(mContext, model).assembleDialog();
    }

    /**
     * 带标题和内容的列表对话框
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleListWithContentWithTitle(Context context) {
        CRGTCommonDialog dialog;
        ListDialogController dialogController = new ListDialogController(context);
        // Each chained call returns the controller. The list is built first, then content variant
        // 1, title variant 1 and cancel button variant 4; that cancel button variant is shared by
        // all three list types.
        dialog = dialogController.buildList(context, mList, mItemClickListener)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildCancelButton(ButtonLayoutFactory.createButtonLayout(context, 4)).assembleDialog();
        return dialog;
    }

    /**
     * 列表带内容对话框
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleListWithContent(Context context) {
        CRGTCommonDialog dialog;
        ListDialogController dialogController = new ListDialogController(context);
        // Type 13 is the titled list minus its title step, with content variant 2 in place of 1.
        dialog = dialogController.buildList(context, mList, mItemClickListener)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 2), mContent)
                .buildCancelButton(ButtonLayoutFactory.createButtonLayout(context, 4)).assembleDialog();
        return dialog;
    }

    /**
     * 列表对话框
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleListNormal(Context context) {
        CRGTCommonDialog dialog;
        ListDialogController controller = new ListDialogController(context);
        // Type 12 has only the list and its cancel button, so mTitle and mContent are ignored.
        dialog = controller.buildList(context, mList, mItemClickListener)
                .buildCancelButton(ButtonLayoutFactory.createButtonLayout(context, 4)).assembleDialog();
        return dialog;
    }

    /**
     * 图片200，无标题，一个按钮
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleImage200NoTitleOneButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 16 uses image variant 1, content variant 5 and one-button variant 3, and mTitle is
        // not read.
        dialog = new CommonDialogController(context)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 1), mImageResId, mImageUrl)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 5), mContent)
                .buildOneButtonView(ButtonLayoutFactory.createButtonLayout(context, 3), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .assembleDialog();
        return dialog;

    }

    /**
     * 图片200，有标题，两个按钮
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleImage200HasTitleTwoButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 15 uses image variant 1, title variant 1, content variant 1 and two-button variant
        // 1.
        dialog = new CommonDialogController(context)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 1), mImageResId, mImageUrl)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .assembleDialog();
        return dialog;

    }

    /**
     * 长文字，有标题，一个按钮
     *
     * @param context context
     * @return 弹窗
     */
    private CRGTCommonDialog assembleLongTextHasTitleOneButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 9 shows long text through content variant 3. Here the title step comes after the
        // button, whereas type 2 builds its title first.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 3), mContent)
                .buildOneButtonView(ButtonLayoutFactory.createButtonLayout(context, 3), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .assembleDialog();
        return dialog;

    }

    /**
     * 无标题，一个按钮
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assembleOnButtonNoTitleDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 3 uses content variant 2, which it shares with the untitled two-button type 7, plus
        // one-button variant 3.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 2), mContent)
                .buildOneButtonView(ButtonLayoutFactory.createButtonLayout(context, 3), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .assembleDialog();
        return dialog;

    }

    /**
     * 有标题，内容文字，一个按钮
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assembleOneButtonHasTitleAlterDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 2 has the same title and content variants as type 1, with a single button.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildOneButtonView(ButtonLayoutFactory.createButtonLayout(context, 3), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .assembleDialog();
        return dialog;

    }

    /**
     * 行程提示弹窗：有标题，内容文字，一个使用背景样式的按钮
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assembleOneButtonHasTitleAlterBlueBgDialog(Context context) {
        CRGTCommonDialog dialog;
        // Each variant used here (title 3, content 6 and button 6) is used by no other type.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 3), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 6), mContent)
                .buildOneButtonViewUseBg(ButtonLayoutFactory.createButtonLayout(context, 6), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .assembleDialog();
        return dialog;

    }

    /**
     * 有标题，两个按钮
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assembleAlterHasTitleTwoButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Also serves as the fallback for unknown types, with title 1, content 1 and two-button
        // variant 1.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .assembleDialog();

        return dialog;

    }

    /**
     * 图片65，有标题，两个按钮
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleAlterImage65HasTitleTwoButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 4 is type 1 plus image variant 3, which is added after the buttons.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 3), mImageResId, mImageUrl)
                .assembleDialog();
        return dialog;

    }

    /**
     * 长文字，有标题，两个按钮
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleAlterLongTextHasTitleTwoButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 5 differs from type 1 only in content variant 3, the long-text variant that type 9
        // also uses.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 3), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .assembleDialog();

        return dialog;

    }

    /**
     * 无标题包含两个按钮的 alert
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleAlterNoTitleTwoButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 7 is type 1 without the title step, with content variant 2 instead of 1.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 2), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .assembleDialog();

        return dialog;

    }


    /**
     * 长文字，两个按钮，无标题，图片107
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleLongTextImage107NoTitleDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 8 is the only user of content variant 4 and image variant 4.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 4), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 4), mImageResId, mImageUrl)
                .assembleDialog();

        return dialog;

    }

    /**
     * 图片200，有标题，一个按钮
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleImage200HasTitleOneButtonDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 10 is the one-button counterpart of type 15, with the same image, title and content
        // variants called in another order.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildOneButtonView(ButtonLayoutFactory.createButtonLayout(context, 3), mOneButtonClickListener, mOneButtonText, autoDismiss)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 1), mImageResId, mImageUrl)
                .assembleDialog();

        return dialog;

    }


    /**
     * 图片200，无标题，两个按钮
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleImage200TwoButtonNoTitle(Context context) {
        CRGTCommonDialog dialog;
        // Type 11 pairs content variant 5, as in type 16, with image variant 1 and two buttons.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 5), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 1), mImageResId, mImageUrl)
                .assembleDialog();

        return dialog;

    }

    /**
     * 图片65，无标题，两个按钮
     *
     * @return CRGTCommonDialog
     */
    private CRGTCommonDialog assembleImage65TwoButtonNoTitle(Context context) {
        CRGTCommonDialog dialog;
        // Type 17 matches type 11 except for image variant 3.
        dialog = new CommonDialogController(context)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 5), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 1), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 3), mImageResId, mImageUrl)
                .assembleDialog();

        return dialog;

    }

    /**
     * 权限弹窗配置
     *
     * @return 弹窗
     */
    private CRGTCommonDialog assemblePermissionDialog(Context context) {
        CRGTCommonDialog dialog;
        // Type 6 alone uses two-button variant 2 and image variant 2; its title and content
        // variants match type 1.
        dialog = new CommonDialogController(context)
                .buildTitleView(TitleLayoutFactory.createTitleLayout(context, 1), mTitle)
                .buildContentView(ContentLayoutFactory.createContentLayout(context, 1), mContent)
                .buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(context, 2), mTwoButtonClickListener, mLeftButtonText, mRightButtonText, autoDismiss)
                .buildImageView(context, ImageLayoutFactory.createImageLayout(context, 2), mImageResId, mImageUrl)
                .assembleDialog();

        return dialog;

    }

    /**
     * Source retention means the annotation is not kept past compilation and only marks the
     * constructor parameter. Its constants are implicitly static final and cover each int from 0
     * to 18 exactly once, so a new type needs an unused value and a case in createDialog.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonDialogType {
        int TYPE_ALERT_HAS_TITLE_HAS_TWO_BUTTON = 1;
        int TYPE_ALERT_NO_TITLE_TWO_BUTTON = 7;
        int TYPE_ALTER_HAS_TITLE_HAS_ONE_BUTTON = 2;
        int TYPE_ALTER_ONE_BUTTON_NO_TITLE = 3;
        int TYPE_AUTO_ADAPT = 0;
        int TYPE_IMG_200_HAS_TITLE_ONE_BUTTON = 10;
        int TYPE_IMG_200_HAS_TITLE_TWO_BUTTON = 15;
        int TYPE_IMG_200_NO_TITLE_ONE_BUTTON = 16;
        int TYPE_IMG_200_NO_TITLE_TWO_BUTTON = 11;
        int TYPE_IMG_65_HAS_TITLE_HAS_TWO_BUTTON = 4;
        int TYPE_IMG_65_NO_TITLE_TWO_BUTTON = 17;
        int TYPE_LIST_NORMAL = 12;
        int TYPE_LIST_WITH_CONTENT = 13;
        int TYPE_LIST_WITH_TITLE_WITH_CONTENT = 14;
        int TYPE_LONG_TEXT_HAS_TITLE_HAS_TWO_BUTTON = 5;
        int TYPE_LONG_TEXT_HAS_TITLE_ONE_BUTTON = 9;
        int TYPE_LONG_TEXT_IMG_107_NO_TITLE = 8;
        int TYPE_PERMISSION = 6;
        int TYPE_TRIP_TIP_DIALOG = 18;
    }
}
