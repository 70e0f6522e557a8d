/*
 * Contract for the category screen, which has two data paths. The model fetches the category list
 * and pages of games, each from request parameters as an Observable. The view shows the categories
 * once and receives game pages flagged as first or later. It is then told when load-more or
 * refresh has finished.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameCategoryInfo;
import wo.game.zhui.model.GameCategoryList;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameMoreList;

public interface GameCategoryContract {
    interface GameCategoryViewContract extends IView {

        void showCategories(List<GameCategoryInfo> categories);

        /**
         * isFirstPage tells the view whether to replace the shown games or append to them.
         */
        void showGames(List<GameInfo> games,boolean isFirstPage);

        void finishLoadMore(boolean isFull);

        void finishRefresh();
    }
    interface GameCategoryModelContract extends IModel {
        /**
         * Both fetches take the request parameters as a string map and emit wrapped responses.
         */
        Observable<BaseDataBean<GameCategoryList>> fetchCategories(Map<String, String> params);
        Observable<BaseDataBean<GameMoreList>> fetchMoreGames(Map<String, String> params);
    }
}
