package com.telsalia.ilife.http.kit.common;

/**
 * Contract for reporting whether the user is logged in and for asking for relogin.
 */
public interface ILogin {
    boolean isLogin();

    void relogin();
}
