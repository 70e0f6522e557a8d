/*
 * Builds a CRGTCommonDialog automatically from a DialogConfigModel. assembleDialog inspects the
 * model and ORs a flag into mDialogProperty for each part that is present. generateDialog then
 * adds the inherited title, content, image and button sections, in that fixed order, for the flags
 * that are set. The content layout is chosen from the combination of the title, image and
 * long-text flags, and the button styles use defaults unless mBottomType overrides them.
 */
package com.telsalia.uilib.dialog.controller;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.dialog.viewfactory.ButtonLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ContentLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ImageLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.TitleLayoutFactory;

public class AutoAdapterController extends CommonDialogController {


    /**
     * Bitmask of the PROPERTY_ flags below; each flag is a distinct power of two, so OR combines
     * them without overlap. It is never reset, so a second assembleDialog call keeps the flags
     * from the first.
     */
    public int mDialogProperty = PROPERTY_NULL;
    /** 空占位 */
    public static final int PROPERTY_NULL = 0;
    /** 含有标题 */
    public static final int PROPERTY_TITLE = 1;
    /** 含有内容 */
    public static final int PROPERTY_CONTENT = 2;
    /** 含有双按钮 */
    public static final int PROPERTY_TWO_BUTTON = 4;
    /** 含有单一按钮 */
    public static final int PROPERTY_ONE_BUTTON = 8;
    /** 是否含有图片 */
    public static final int PROPERTY_IMAGE = 16;
    /** 是否含有长文本 */
    public static final int PROPERTY_LONG_TEXT = 32;

    public DialogConfigModel mDialogConfigModel;
    public Context mContext;

    /**
     * Plain settings holder in which an empty string or a zero image id counts as absent.
     */
    public static class DialogConfigModel{
        public int mImageType;
        public String mTitle;
        public SpannableString mContent;
        public String mOneButtonText;
        public String mLeftButtonText;
        public String mRightButtonText;
        public DialogOneButtonClickListener mOneButtonClickListener;
        public DialogTwoButtonClickListener mTwoButtonClickListener;
        @DrawableRes
        public int mImageResId;
        public String mImageUrl;
        /**
         * Applies to every button that is built; when true, the dialog is dismissed before the
         * listener runs.
         */
        public boolean autoDismiss = true;
        public int mBottomType = -1;//user select button type, this is priority  use
    }

    /**
     * super creates the dialog; a null model is accepted here, and assembleDialog then returns
     * null.
     */
    public AutoAdapterController(Context context, DialogConfigModel model) {
        super(context);
        this.mContext = context;
        this.mDialogConfigModel = model;
    }

    @Override
    public CRGTCommonDialog assembleDialog() {
        if (null == mDialogConfigModel){
            return null;
        }
        if (!TextUtils.isEmpty(mDialogConfigModel.mTitle)){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_TITLE);
        }
        if (!TextUtils.isEmpty(mDialogConfigModel.mContent)){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_CONTENT);
        }

        if (isNeedLongText()){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_LONG_TEXT);
        }

        if (!TextUtils.isEmpty(mDialogConfigModel.mOneButtonText)){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_ONE_BUTTON);
        }

        // A two-button section needs both texts; if only one is set, no two-button section is
        // added. If mOneButtonText is also set, both button sections are added, the one-button
        // section first.
        if (!TextUtils.isEmpty(mDialogConfigModel.mLeftButtonText) && !TextUtils.isEmpty(mDialogConfigModel.mRightButtonText)){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_TWO_BUTTON);
        }
        // Either image source sets the flag; buildImageView prefers the URL when both are set.
        if (!TextUtils.isEmpty(mDialogConfigModel.mImageUrl) || mDialogConfigModel.mImageResId != 0){
            mDialogProperty = addDialogProperty(mDialogProperty,PROPERTY_IMAGE);
        }
        return generateDialog();
    }
    /**
     * 给本地使用，拿到实际属性
     */
    private int addDialogProperty(int src,int property) {
        return (src | property);
    }

    private boolean hasProperty(int property){
        return (this.mDialogProperty & property) != 0;
    }

    private CRGTCommonDialog generateDialog(){
        if (hasProperty(PROPERTY_TITLE)){
            buildTitleView(TitleLayoutFactory.createTitleLayout(mContext, 1),mDialogConfigModel.mTitle);
        }
        if (hasProperty(PROPERTY_CONTENT)){
            buildContentView(getContentLayout(),mDialogConfigModel.mContent);
        }
        if (hasProperty(PROPERTY_IMAGE)){
            buildImageView(mContext,ImageLayoutFactory.createImageLayout(mContext, mDialogConfigModel.mImageType),mDialogConfigModel.mImageResId,mDialogConfigModel.mImageUrl);
        }
        if (hasProperty(PROPERTY_ONE_BUTTON)){
            // A value of -1 means no choice was made: the one-button layout then defaults to style
            // 3 and the two-button layout to style 1, while any other mBottomType value is used
            // for both.
            int buttonStyle = mDialogConfigModel.mBottomType == -1 ? 3 : mDialogConfigModel.mBottomType;
            buildOneButtonView(ButtonLayoutFactory.createButtonLayout(mContext,buttonStyle),mDialogConfigModel.mOneButtonClickListener,mDialogConfigModel.mOneButtonText,mDialogConfigModel.autoDismiss);
        }
        if (hasProperty(PROPERTY_TWO_BUTTON)){
            int buttonStyle = mDialogConfigModel.mBottomType == -1 ? 1 : mDialogConfigModel.mBottomType;
            buildTwoButtonView(ButtonLayoutFactory.createButtonLayout(mContext,buttonStyle),mDialogConfigModel.mTwoButtonClickListener,mDialogConfigModel.mLeftButtonText,mDialogConfigModel.mRightButtonText,mDialogConfigModel.autoDismiss);
        }
        return mDialog;
    }

    // Content of 54 characters or more uses the long-text layouts
    private boolean isNeedLongText(){
        if (TextUtils.isEmpty(mDialogConfigModel.mContent)){
            return false;
        }
        // Counts the UTF-16 chars of the SpannableString's text, with styling ignored; a 53-char
        // message, for example, stays on the short layouts.
        return mDialogConfigModel.mContent.length() >= 54;
    }

    private View getContentLayout(){

        // Checked from top to bottom, and the image only matters when there is no title and the
        // text is short. Example: a title with 60-char content gives TITLE|CONTENT|LONG_TEXT =
        // 1|2|32 = 35, so the first two checks fail and type 3 is chosen.
        if (!hasProperty(PROPERTY_TITLE) && !hasProperty(PROPERTY_IMAGE) && !hasProperty(PROPERTY_LONG_TEXT)){
            return ContentLayoutFactory.createContentLayout(mContext, 2);
        }
        if (hasProperty(PROPERTY_TITLE) && !hasProperty(PROPERTY_LONG_TEXT)){
            return ContentLayoutFactory.createContentLayout(mContext, 1);
        }
        if (hasProperty(PROPERTY_TITLE) && hasProperty(PROPERTY_LONG_TEXT)){
            return ContentLayoutFactory.createContentLayout(mContext, 3);
        }
        // No title, short text and an image give type 5; without an image, the first check has
        // already returned 2.
        if (!hasProperty(PROPERTY_TITLE) && hasProperty(PROPERTY_IMAGE) && !hasProperty(PROPERTY_LONG_TEXT)){
            return ContentLayoutFactory.createContentLayout(mContext, 5);
        }
        if (!hasProperty(PROPERTY_TITLE) && hasProperty(PROPERTY_LONG_TEXT)){
            return ContentLayoutFactory.createContentLayout(mContext, 4);
        }
        return ContentLayoutFactory.createContentLayout(mContext, 5);
    }

}
