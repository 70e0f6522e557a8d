/*
 * Passes an H5 click payload and a caller-supplied context to RecreationJumpUtil.h5Jump. It adds
 * no reporting of its own.
 */
package com.telsalia.android.recreation.listener;

import android.content.Context;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.util.RecreationJumpUtil;

public class H5JumpListener extends ItemActionListener {

    public H5JumpListener(int channelId, int channelType) {
        super(channelId, channelType);
    }
    
    public void jumpH5(Context context, MidChannel.TClickH5 clickH5) {
        RecreationJumpUtil.h5Jump(context, clickH5);
    }
}
