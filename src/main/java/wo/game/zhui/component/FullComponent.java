package wo.game.zhui.component;

import com.jess.arms.di.component.AppComponent;

import wo.game.zhui.mvp.contract.FullContract;
import wo.game.zhui.mvp.ui.activity.FullActivity;

/**
 * Wires one FullActivity: its presenter is made from the AppComponent and the given view.
 */
public interface FullComponent {

    void inject(FullActivity activity);

    interface Builder {
        Builder view(FullContract.FullViewContract view);

        Builder appComponent(AppComponent appComponent);

        FullComponent build();
    }
}
