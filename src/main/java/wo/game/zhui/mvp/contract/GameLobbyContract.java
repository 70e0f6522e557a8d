/*
 * Lobby contract: the model fetches a lobby page from request parameters, and GameLobbyFragment
 * implements the view. There, showLobby rebuilds or extends the list, and the finish calls advance
 * the page counter.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameLobbyList;

public interface GameLobbyContract {
    interface GameLobbyViewContract extends IView {

        /**
         * In GameLobbyFragment, isFirstPage clears the list and reinserts the header row.
         */
        void showLobby(GameLobbyList list,boolean isFirstPage);

        void finishLoadMore(boolean isFull);

        void finishRefresh();
    }
    interface GameLobbyModelContract extends IModel {
        Observable<BaseDataBean<GameLobbyList>> fetchLobby(Map<String, String> params);
    }
}
