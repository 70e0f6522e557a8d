/*
 * Panel for the disabled taxi state that only inflates its layout and reacts to no clicks.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tmmp.plugin.carservice.R;

public class TaxiInfoDisable extends TaxiInfoBaseView
{

    public TaxiInfoDisable(Context context)
    {
        super(context);
    }

    public TaxiInfoDisable(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initView(Context context)
    {
        inflate(context, R.layout.view_taxi_info_disable, this);
    }

    /**
     * No view here registers a click listener, so this override is never reached through this
     * class.
     */
    @Override
    public void onClick(View v)
    {

    }
}
