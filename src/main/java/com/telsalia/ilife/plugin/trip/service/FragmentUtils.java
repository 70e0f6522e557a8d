/*
 * Sets up a fragment's title bar: bolds the tv_title text and makes iv_back finish the fragment's
 * host activity, skipping either view when the layout lacks it.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsalia.ilife.plugin.trip.R;

public class FragmentUtils {
    public static void setupTitleBar(View view, Fragment fragment) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            TextPaint paint = tvTitle.getPaint();
            paint.setFakeBoldText(true);
        }
        ImageView ivBack = view.findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> {
                // The activity is looked up at click time, so a click after the fragment is
                // detached does nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }

    }

}
