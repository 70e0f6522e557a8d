/*
 * Receives the login outcome: the user's info on success, or failure.
 */
package wo.game.zhui.listener.crgt.login;

import wo.game.zhui.model.UserInfoBean;

public interface ReqResultListener {

    void loginSucc(UserInfoBean userInfo);

    void loginFail();
}
