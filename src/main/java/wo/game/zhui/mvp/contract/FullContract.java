/*
 * Empty view and model marker contracts, bound to FullModel by FullModule.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface FullContract {
    interface FullViewContract extends IView {

    }
    interface FullModelContract extends IModel {

    }
}
