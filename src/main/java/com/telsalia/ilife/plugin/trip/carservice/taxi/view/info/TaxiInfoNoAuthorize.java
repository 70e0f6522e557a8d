/*
 * Panel that asks the user to authorize a credit service before ordering. The action view launches
 * a mini program built from the entity passed to setData, then reports that entity to the
 * AuthorizeListener. A selector toggles agreement to the protocol and enables or disables the
 * action view to match. A clickable span in the link text reports protocol taps. The entity and
 * the listener are read only when a click happens, so either setter may be called at any time
 * after construction.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.WechateCreditEntity;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.MiniProgramLauncher;

public class TaxiInfoNoAuthorize extends TaxiInfoBaseView
{

    private View actionView;
    private WechateCreditEntity creditEntity;
    private View protocolSelector;
    private AuthorizeListener listener;

    public TaxiInfoNoAuthorize(Context context)
    {
        super(context);
    }

    public TaxiInfoNoAuthorize(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initView(Context context)
    {
        inflate(context, R.layout.view_taxi_info_no_authorize, this);

        actionView = findViewById(R.id.tv_no_authorize_action);
        actionView.setClickable(true);
        actionView.setOnClickListener(this);

        protocolSelector = findViewById(R.id.tv_no_authorize_protocol_selector);
        // The selector starts selected, so the action view starts enabled and clickable, matching
        // the toggle logic in onClick.
        protocolSelector.setSelected(true);
        protocolSelector.setOnClickListener(this);

        TextView protocolLinkView = findViewById(R.id.tv_no_authorize_link);
        String protocolAgreement = getResources().getString(R.string.agree_protocol);
        String protocolLink = getResources().getString(R.string.taxi_wx_credit_link_protocol);
        // The agreement text and the link text are joined into one string, and only the link part
        // gets the span. For example, an agreement of 4 chars and a link of 6 chars gives a span
        // from 4 to 10.
        SpannableString spannableString = new SpannableString(protocolAgreement + protocolLink);
        int linkStart = protocolAgreement.length();
        int linkEnd = linkStart + protocolLink.length();
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                if (listener != null)
                {
                    listener.onProtocolClick();
                }
            }
        };
        spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        protocolLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolLinkView.setText(spannableString);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_no_authorize_action)
        {
            // Without data the mini program is not launched, but the listener is still told, and
            // it then receives null.
            if (creditEntity != null)
            {
                MiniProgramLauncher.launch(getContext(),
                        creditEntity.miniprogramBusinesstype, creditEntity.query);
            }
            if (listener != null)
            {
                listener.onAuthorize(creditEntity);
            }
        }
        else if (id == R.id.tv_no_authorize_protocol_selector)
        {
            // Flips the agreement state and makes the action view clickable and enabled only while
            // the protocol is agreed.
            boolean isSelected = !protocolSelector.isSelected();
            protocolSelector.setSelected(isSelected);
            actionView.setClickable(isSelected);
            actionView.setEnabled(isSelected);
        }
    }

    public void setData(WechateCreditEntity miniPragram)
    {
        creditEntity = miniPragram;
    }


    public void setOnAuthorizeListener(AuthorizeListener authorizeListener)
    {
        this.listener = authorizeListener;
    }

    public interface AuthorizeListener
    {
        void onProtocolClick();

        void onAuthorize(WechateCreditEntity miniPragram);
    }
}
