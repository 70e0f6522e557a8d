// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): what an input dialog shows and whom it tells.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

public class CreatePromptParam {
    public interface OnPromptClickListener {
        void onClick(DialogInterface dialog, String input);
    }

    private String title;
    private String message;
    private String positiveString;
    private String negativeString;
    private String placeHolder;

    public boolean cancelable = true;
    public String positiveTextColor;
    public String negativeTextColor;
    public OnPromptClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreatePromptParam(String title, String message, String positiveString, String negativeString, String placeHolder) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        this.placeHolder = placeHolder;
    }

    public String getTitle() {
        return title;
    }
    public String getMessage() {
        return message;
    }
    public String getPositiveString() {
        return positiveString;
    }
    public String getNegativeString() {
        return negativeString;
    }
    public String getPlaceHolder() {
        return placeHolder;
    }
}
