package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;

/**
 * The audio play page as seen by its presenter.
 */
public interface HimalayaPlayView extends MvpView {

    Context getContext();

    Activity getActivity();

    int getCid();

    void showLoading();

    void hideLoading();

    void showNetError();

    void showVideosList(MidChannel.TSectionDataGroup group);

    void showAudioPlayList(VideoPageData data);

    void showAudioPlayListError();

    void updateChargeState(boolean charged);

    void onChargeStateChanged(boolean charged);
}
