/*
 * A header shown to a signed-out user. init inflates the no-login layout into this RelativeLayout,
 * caches the login button and avatar, sets the background and adds bottom padding.
 * setOnLoginBtnClickListener then routes taps on either of those two views to one listener.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.ViewUtils;

public class LogoutHeaderView extends RelativeLayout {

    private TextView loginButton;
    private ImageView avatarView;

    public LogoutHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LogoutHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogoutHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LogoutHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_trip_header_no_login, this);

        loginButton = findViewById(R.id.btn_login);
        avatarView = findViewById(R.id.avatar);

        setBackgroundColor(Color.parseColor("#ffffff"));

        // 38 dp is converted to pixels for the current display density by ViewUtils; the other
        // three sides stay at zero.
        setPadding(0, 0, 0, ViewUtils.dpToPx(context, 38));
    }

    /**
     * The same listener serves both views, so the avatar acts as a second login target, and the
     * View passed on tells the listener which one was tapped. A null listener leaves wrappers that
     * do nothing.
     */
    public void setOnLoginBtnClickListener(final OnClickListener listener) {
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
