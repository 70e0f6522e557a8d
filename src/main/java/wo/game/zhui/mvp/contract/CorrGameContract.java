/*
 * View and model contract for the related-games list. The model fetches a page of games from
 * request parameters as an Observable. The view receives each page, flagged as first or later, and
 * then hears that loading more or refreshing has ended.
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

public interface CorrGameContract {
    interface CorrGameViewContract extends IView {

        /**
         * isFirstPage tells the view whether to replace the current games or append to them.
         */
        void showGames(List<GameInfo> games,boolean isFirstPage);

        void finishLoadMore(boolean isFull);

        void finishRefresh();
    }
    interface CorrGameModelContract extends IModel {
        Observable<BaseDataBean<GameMoreList>> fetchGames(Map<String, String> params);
    }
}
