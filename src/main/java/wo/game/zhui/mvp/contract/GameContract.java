/*
 * Contract with an empty view and a model whose fetchGameList emits a BaseDataBean with no type
 * parameter for its payload.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import wo.game.zhui.model.BaseDataBean;

public interface GameContract {
    interface GameViewContract extends IView {

    }
    interface GameModelContract extends IModel {
        Observable<BaseDataBean> fetchGameList(Map<String, String> params);
    }
}
