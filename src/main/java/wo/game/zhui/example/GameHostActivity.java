package wo.game.zhui.example;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.model.UserInfoBean;

/**
 * The shortest host of the mini-game plug-in: it sets the plug-in up through its host API
 * (GamePlugGlobl), answers the plug-in's sign-in and pay requests and shows the game lobby it hands
 * out. Nothing in the app opens the plug-in, so this screen is its one way in. Sign-in is a plain
 * stand-in (a made-up user, signed in on the first request); pay always answers unpaid. No ads.
 */
public class GameHostActivity extends FragmentActivity {

    /** The signed-in user, null until the plug-in asks for a sign-in. */
    UserInfoBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GamePlugGlobl.initPlugData(getApplication());
        GamePlugGlobl.setAttachId("", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        GamePlugGlobl.setReqLoginStatListener(() -> user != null);
        GamePlugGlobl.setReqLoginListener((context, resultListener) -> {
            user = new UserInfoBean.Builder().setAccountId("host-user-1").setNickName("Host player").setAvatar("")
                    .setGender("1").setBirthday("").setPhoneNum("").build();
            GamePlugGlobl.setUserInfo(user);
            resultListener.loginSucc(user);
        });
        GamePlugGlobl.setPayCallBack((activity, orderInfo, resultListener) -> resultListener.payFail(""));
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
