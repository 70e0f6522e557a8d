/*
 * Implemented to report whether a user is currently logged in.
 */
package wo.game.zhui.listener.crgt.login;

public interface ReqLoginStatListener {

    boolean haveLogin();
}
