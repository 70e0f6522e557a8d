// Stand-in for PlayerBase (com.kk.taurus, not served here): default request handling for an AssistPlay.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;

public class OnAssistPlayEventHandler extends BaseEventAssistHandler<AssistPlay> {
    @Override
    public void requestPause(AssistPlay assist, Bundle bundle) {
        if (assist.isInPlaybackState()) assist.pause();
        else assist.stop();
    }

    @Override
    public void requestResume(AssistPlay assist, Bundle bundle) {
        if (assist.isInPlaybackState()) assist.resume();
        else requestRetry(assist, bundle);
    }

    @Override
    public void requestSeek(AssistPlay assist, Bundle bundle) {
        assist.seekTo(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestStop(AssistPlay assist, Bundle bundle) {
        assist.stop();
    }

    @Override
    public void requestReset(AssistPlay assist, Bundle bundle) {
        assist.reset();
    }

    @Override
    public void requestRetry(AssistPlay assist, Bundle bundle) {
        assist.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA) : assist.getCurrentPosition());
    }

    @Override
    public void requestReplay(AssistPlay assist, Bundle bundle) {
        assist.rePlay(0);
    }

    @Override
    public void requestPlayDataSource(AssistPlay assist, Bundle bundle) {
        if (bundle == null) return;
        Object data = bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
        if (data instanceof DataSource) {
            assist.stop();
            assist.setDataSource((DataSource) data);
            assist.play();
        }
    }
}
