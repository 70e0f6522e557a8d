/*
 * Concrete progress row that inflates a layout with a connecting image, a done/state icon and a
 * label, then swaps between them by state. updateCurrentState remembers the last state in
 * mPreState and returns false without touching any view when the same state arrives again, so the
 * images are not reloaded. Moving to done or warning hides and recycles the connecting image, and
 * moving to progressing hides and recycles a shown done icon. recycle releases both images when
 * the row is discarded.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QTextView;
import uilib.components.SharpPImageView;

import unnamed.ResHelper;

public class WiFiMainConnectingView extends WiFiMainConnectingCommonView {
    SharpPImageView connectingImage;
    SharpPImageView doneImage;

    public WiFiMainConnectingView(Context context) {
        this(context, null);
    }

    public WiFiMainConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view, so the three children are looked up in the row's own hierarchy;
        // mWiFiConnenctingText must be bound here because updateCurrentState uses it without a
        // null check.
        View rootView = ResHelper.inflate(mContext, R.layout.layout_connectting_item, this);
        connectingImage = (SharpPImageView) ResHelper.findView(rootView, R.id.wifi_connecting_state_SharpPImageView);
        doneImage = (SharpPImageView) ResHelper.findView(rootView, R.id.wifi_connecting_done_ico);
        mWiFiConnenctingText = (QTextView) ResHelper.findView(rootView, R.id.wifi_connecting_done_text);
    }

    @Override
    public boolean updateCurrentState(int state) {
        // The same state twice returns false at once: for example DONE then DONE leaves every view
        // and the text untouched.
        boolean setState = mPreState != state;
        if (setState) {
            mPreState = state;
            switch (state) {
                // Done sets a gray label, shows the done icon, then hides the connecting image and
                // releases it.
                case STATLE_DONE:
                    mWiFiConnenctingText.setTextColor(ResHelper.getColor(R.color.main_gray_text));
                    if (doneImage.getVisibility() != View.VISIBLE) {
                        doneImage.setVisibility(View.VISIBLE);
                    }
                    // Passes 480 on Jelly Bean or newer and 320 before it; every image load in
                    // this method uses the same split.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_done, 480, 1);
                    } else {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_done, 320, 1);
                    }
                    if (connectingImage.getVisibility() != View.INVISIBLE) {
                        connectingImage.setVisibility(View.INVISIBLE);
                    }
                    connectingImage.recycle();
                    break;
                // Warning shows the same icon as done, but it keeps whatever text color the label
                // already had.
                case STATLE_WARING:
                    if (doneImage.getVisibility() != View.VISIBLE) {
                        doneImage.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_done, 480, 1);
                    } else {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_done, 320, 1);
                    }
                    if (connectingImage.getVisibility() != View.INVISIBLE) {
                        connectingImage.setVisibility(View.INVISIBLE);
                    }
                    connectingImage.recycle();
                    break;
                // The done icon is recycled only on the change from shown to hidden, not when it
                // was already invisible.
                case STATLE_PROGRESSING:
                    if (doneImage.getVisibility() != View.INVISIBLE) {
                        doneImage.setVisibility(View.INVISIBLE);
                        doneImage.recycle();
                    }
                    mWiFiConnenctingText.setTextColor(ResHelper.getColor(R.color.main_gray_text));
                    if (connectingImage.getVisibility() != View.VISIBLE) {
                        connectingImage.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The connecting load passes 0 as its last argument, where the icon loads
                        // pass 1.
                        connectingImage.setSharpPImage(R.raw.wifi_connecting_mini_connecting, 480, 0);
                    } else {
                        connectingImage.setSharpPImage(R.raw.wifi_connecting_mini_connecting, 320, 0);
                    }
                    break;
                // Null and lock switch the icon to the state image and set their own text color.
                // Unlike done and warning, they leave the connecting image's visibility as it was.
                case STATLE_NULL:
                    if (doneImage.getVisibility() != View.VISIBLE) {
                        doneImage.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_state, 480, 1);
                    } else {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_state, 320, 1);
                    }
                    mWiFiConnenctingText.setTextColor(ResHelper.getColor(R.color.half_black));
                    break;
                case STATLE_LOCK:
                    if (doneImage.getVisibility() != View.VISIBLE) {
                        doneImage.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_state, 480, 1);
                    } else {
                        doneImage.setSharpPImage(R.raw.wifi_connecting_mini_state, 320, 1);
                    }
                    mWiFiConnenctingText.setTextColor(ResHelper.getColor(R.color.thirty_gray_text));
                    break;
            }
        }
        return setState;
    }

    @Override
    public void recycle() {
        // mPreState is not reset here, so a later update to the same state returns early and does
        // not reload the released images.
        doneImage.recycle();
        connectingImage.recycle();
    }
}
