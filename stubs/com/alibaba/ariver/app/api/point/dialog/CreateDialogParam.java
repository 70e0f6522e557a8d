// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): what a notice dialog shows and whom it tells.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

public class CreateDialogParam {
    private String title;
    private String message;
    private String positiveString;
    private String negativeString;
    private String align;

    public boolean cancelable = true;
    public String positiveTextColor;
    public String negativeTextColor;
    public String cancelColor;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreateDialogParam(String title, String message, String positiveString, String negativeString, String align) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        this.align = align;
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
    public String getAlign() {
        return align;
    }
}
