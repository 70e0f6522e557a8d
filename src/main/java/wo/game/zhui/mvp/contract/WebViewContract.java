/*
 * Empty view and model marker contracts, bound to WebViewModel by WebViewModule for injection.
 */
package wo.game.zhui.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface WebViewContract {
    interface WebViewViewContract extends IView {

    }
    interface WebViewModelContract extends IModel {

    }
}
