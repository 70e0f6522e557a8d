/*
 * Forwards a section's "more" click, with the clicked view's context, to RecreationJumpUtil. The
 * channel id and type come from ItemActionListener.
 */
package com.telsalia.android.recreation.listener;

import android.view.View;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.mvp.RecreationPresenter;
import com.telsalia.android.recreation.util.RecreationJumpUtil;

public class ClickMoreListener extends ItemActionListener {

    public ClickMoreListener(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public void onClickMore(View view, MidChannel.TSectionClickMore clickMore) {
        RecreationJumpUtil.jumpClickMore(view.getContext(), clickMore);
    }

    public ClickMoreListener(int channelId, int channelType, RecreationPresenter presenter) {
        super(channelId, channelType);
    }
}
