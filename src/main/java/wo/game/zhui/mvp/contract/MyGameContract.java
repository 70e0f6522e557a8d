/*
 * Contract for the user's games list. The model fetches pages of games from request parameters as
 * an Observable. The view receives each page, flagged as first or later, and then learns when
 * load-more or refresh has ended.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameMoreList;

public interface MyGameContract {
    interface MyGameViewContract extends IView {

        /**
         * isFirstPage tells the view whether to replace the current games or append to them.
         */
        void showGames(List<GameInfo> games,boolean isFirstPage);

        void finishLoadMore(boolean isFull);

        void finishRefresh();
    }
    interface MyGameModelContract extends IModel {
        Observable<BaseDataBean<GameMoreList>> fetchMyGames(Map<String, String> params);
    }
}
