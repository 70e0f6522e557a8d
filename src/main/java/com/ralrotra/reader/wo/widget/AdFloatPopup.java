/*
 * Shows a popup, inflated from a layout, pinned near the top centre of the window, whose skip
 * button closes the screen that created it. The constructor does all setup: it inflates the view,
 * makes the background transparent and wires the click, so show only has to place the popup.
 */
package com.ralrotra.reader.wo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.ralrotra.reader.wo.R;

public class AdFloatPopup extends PopupWindow {
    public View adFloatView;

    public AdFloatPopup(@NonNull Context context) {
        super(context);
        adFloatView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_float_view, null);
        // Colour 0 is fully transparent, so only what the inflated layout draws is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(adFloatView);
        adFloatView.findViewById(R.id.skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a Context that is not an Activity, such as an application context, the
                // click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void show() {
        // With CENTER_HORIZONTAL gravity, x 330 moves the popup 330 pixels right of centre and y 0
        // keeps it at the top edge.
        showAtLocation(adFloatView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 330, 0 );
    }
}
