/*
 * A non-cancelable dialog with an icon, a title, two content lines and cancel and commit buttons,
 * any of which can be hidden. The constructor inflates the layout and looks up the views.
 * setResoure then fills or hides each part from resource ids and stores a request code. A tap on
 * either button reports the request code with ONCLICK_VIEWID_CANCEL or ONCLICK_VIEWID_COMMIT to
 * the registered OnClickCallBack and then dismisses the dialog. setResoureStyle1 and
 * setResoureStyle2 are shortcuts that pass -1 for the parts they leave out.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqpimsecure.plugin.account.R;

public class WxScoreAccreditChooseDialog extends Dialog implements View.OnClickListener {

    public interface OnClickCallBack {
        void onClickCallBack(int requestCode, int viewID);
    }

    /**
     * Fixed codes passed to the callback as its viewID argument, so callers need not compare
     * against this layout's resource ids.
     */
    public static final int ONCLICK_VIEWID_CANCEL = 10001;

    public static final int ONCLICK_VIEWID_COMMIT = 10002;

    public ImageView iv_icon;

    public TextView tv_title, tv_cancel, tv_commit, tv_content, tv_contentsub;

    public View view_vertical;

    public OnClickCallBack callBack;

    /**
     * Set by setResoure and echoed to the callback, so one callback can tell several dialogs
     * apart. It stays 0 until setResoure runs.
     */
    public int requestCode;

    public WxScoreAccreditChooseDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public WxScoreAccreditChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    /**
     * Runs from the two-argument constructor, to which the one-argument constructor delegates, so
     * the views exist before setResoure is called. setCancelable(false) stops the back key from
     * closing the dialog, leaving the buttons to do it.
     */
    public void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wxscoreaccreditchoose, null);
        setContentView(view);
        initView(view);
        setCancelable(false);
    }

    private void initView(View view) {
        iv_icon = view.findViewById(R.id.dialog_wxscoreaccreditchoose_iv_icon);
        tv_title = view.findViewById(R.id.dialog_wxscoreaccreditchoose_tv_title);
        tv_cancel = view.findViewById(R.id.dialog_wxscoreaccreditchoose_tv_cancel);
        tv_commit = view.findViewById(R.id.dialog_wxscoreaccreditchoose_tv_commit);
        tv_content = view.findViewById(R.id.dialog_wxscoreaccreditchoose_tv_content);
        view_vertical = view.findViewById(R.id.dialog_wxscoreaccreditchoose_view_vertical);
        tv_contentsub = view.findViewById(R.id.dialog_wxscoreaccreditchoose_tv_content_sub);
        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, button clicks only close the dialog.
        if (callBack == null) {
            dismiss();
            return;
        }
        // The id decides which code is reported; a click on any other view matches neither branch
        // and only dismisses.
        int id = v.getId();

        if (R.id.dialog_wxscoreaccreditchoose_tv_cancel == id) {
            callBack.onClickCallBack(requestCode, ONCLICK_VIEWID_CANCEL);
        } else if (R.id.dialog_wxscoreaccreditchoose_tv_commit == id) {
            callBack.onClickCallBack(requestCode, ONCLICK_VIEWID_COMMIT);
        }

        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // showing.
        dismiss();

    }


    public void setOnClickCallBack(OnClickCallBack back) {
        this.callBack = back;
    }


    /**
     * Any id of 0 or below hides the matching view; any other id makes the view visible and sets
     * the resource. For example, setResoure(5, 0, t, c, 0, x, y) shows the title, the content and
     * both buttons and hides the icon and the sub-content. Each call sets every part, so it
     * overwrites the visibility left by an earlier call.
     */
    public void setResoure(int requestCode, int iconResId, int titleResId, int contentResId, int contentsubResId, int cancelResId, int commitResId) {

        this.requestCode = requestCode;

        if (iconResId <= 0) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(iconResId);
        }

        if (titleResId <= 0){
            tv_title.setVisibility(View.GONE);
        } else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(titleResId);
        }


        if (contentResId <= 0)  {
            tv_content.setVisibility(View.GONE);
        }else  {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(contentResId);
        }


        if (contentsubResId <= 0) {
            tv_contentsub.setVisibility(View.GONE);
        } else  {
            tv_contentsub.setVisibility(View.VISIBLE);
            tv_contentsub.setText(contentsubResId);
        }



        if (cancelResId <= 0) {
            tv_cancel.setVisibility(View.GONE);
        }else  {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(cancelResId);
        }


        if (commitResId <= 0) {
            tv_commit.setVisibility(View.GONE);
        }else  {
            tv_commit.setVisibility(View.VISIBLE);
            tv_commit.setText(commitResId);
        }


    }

    /**
     * Icon, title and a single commit button; the -1 values hide the content, the sub-content and
     * the cancel button.
     */
    public void setResoureStyle1(int requestCode, int iconResId, int titleResId,  int commitResId){
        setResoure(requestCode,
                iconResId,
                titleResId,
                -1,
                -1,
                -1,
                commitResId);
    }

    /**
     * Text-only variant: the icon and title are hidden, and the four remaining parts follow the
     * given ids.
     */
    public void setResoureStyle2(int requestCode, int contentResId, int contentsubResId, int cancelResId, int commitResId){

        setResoure(requestCode,
                -1,
                -1,
                contentResId,
                contentsubResId,
                cancelResId,
                commitResId);
    }

}
