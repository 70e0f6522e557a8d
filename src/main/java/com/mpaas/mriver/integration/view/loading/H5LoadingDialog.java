/*
 * A cancelable loading dialog showing a progress spinner and an optional message. setMessage may
 * run before or after the dialog is created: the text is kept in messageText and pushed to the
 * view at once only after onCreate has inflated the layout, otherwise onCreate applies it.
 */
package com.mpaas.mriver.integration.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mpaas.mriver.integration.ResourceIds;

public class H5LoadingDialog extends Dialog {

    public static final int LOADING_TEXT_MAX = 20;

    public Activity activity;
    public ProgressBar pbLoading;
    public TextView tvMessage;

    public String messageText;

    /**
     * Only this constructor sets activity, which getTitleString and onCreate need for resources
     * and inflation.
     */
    public H5LoadingDialog(Activity activity) {
        this(activity, ResourceIds.style.mriver_loading_style);
        this.activity = activity;
    }

    public H5LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Cuts the text to at most LOADING_TEXT_MAX characters, so a 25-character title keeps its
     * first 20. Null or empty text becomes the default loading string, which normally leaves the
     * message view visible.
     */
    private String getTitleString(String text){
        if(!TextUtils.isEmpty(text) && text.length() > LOADING_TEXT_MAX){
            text = text.substring(0,LOADING_TEXT_MAX);
        }

        if(TextUtils.isEmpty(text)){
            text = activity.getResources().getString(ResourceIds.string.mriver_loading_txt);
        }
        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(activity).inflate(ResourceIds.layout.mriver_loading, null);
        pbLoading = (ProgressBar) contentView.findViewById(ResourceIds.id.h5_loading_progress);
        tvMessage = (TextView) contentView.findViewById(ResourceIds.id.h5_loading_message);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.99f;
        getWindow().setAttributes(lp);

        setContentView(contentView);
        pbLoading.setVisibility(View.VISIBLE);
        setCancelable(true);
        // The dialog can be cancelled with the back key but not by touching outside, and no
        // listener runs on cancel.
        setOnCancelListener(null);
        setCanceledOnTouchOutside(false);

        // Applies any message set before the views existed.
        realSetMessage();
        super.onCreate(savedInstanceState);
    }

    private void realSetMessage() {
        tvMessage.setText(messageText);
        if (TextUtils.isEmpty(messageText)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String text) {
        messageText = getTitleString(text);
        if (tvMessage != null) {
            realSetMessage();
        }
    }

}
