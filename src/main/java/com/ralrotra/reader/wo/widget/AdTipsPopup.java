/*
 * Shows a top-centred popup whose text is the unlock_content string resource filled in with a
 * caller's break time. The constructor inflates the layout, caches the TextView and keeps the
 * Context for resource lookup, so showUnlockTips only places the popup and sets its text.
 */
package com.ralrotra.reader.wo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrotra.reader.wo.R;

public class AdTipsPopup extends PopupWindow {
    public View  adTipsView;
    public TextView adTipsText;
    public Context context;

    public AdTipsPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        adTipsView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_tips_view, null);
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(adTipsView);
        adTipsText = adTipsView.findViewById(R.id.ad_tips_tv);
    }

    /**
     * The popup is shown before the text is set, so the text is changed on a view that is already
     * visible.
     */
    public void showUnlockTips(String breakTime) {
        showAtLocation(adTipsView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // String.format throws if the resource has more format specifiers than the single
        // breakTime argument supplies.
        adTipsText.setText(String.format(context.getResources().getString(R.string.unlock_content), breakTime));
    }
}
