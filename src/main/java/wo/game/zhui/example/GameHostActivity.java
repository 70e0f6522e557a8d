package wo.game.zhui.example;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import wo.game.zhui.GamePlugGlobl;

/**
 * The shortest host of the mini-game plug-in: it sets the plug-in up through its host API
 * (GamePlugGlobl) and shows the game lobby it hands out. Nothing in the app opens the plug-in, so
 * this screen is its one way in.
 */
public class GameHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GamePlugGlobl.initPlugData(getApplication());
        GamePlugGlobl.setAttachId("", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), GamePlugGlobl.getGameFragment())
                    .commit();
        }
    }
}
