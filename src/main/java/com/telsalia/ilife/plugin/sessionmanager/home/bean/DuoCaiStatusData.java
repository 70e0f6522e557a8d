/*
 * Copies authState and authPoint from a status reply into plain ints, leaving both at 0 when the
 * reply is null. NO_AUTH (0) and AUTH (1) name the authState values, so a null reply reads as
 * NO_AUTH.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.DuoCaiStatusResponse;

public class DuoCaiStatusData implements DontObfuscateInterface {

    public static int NO_AUTH = 0;

    public static int AUTH = 1;

    public int authState;

    public int authPoint;

    public DuoCaiStatusData(DuoCaiStatusResponse.DataResponse dataResponse) {
        if (dataResponse == null) {
            return;
        }
        // The setters only assign, so the order of these two calls makes no difference.
        setAuthPoint(dataResponse.authPoint);
        setAuthState(dataResponse.authState);
    }

    public int getAuthPoint() {
        return this.authPoint;
    }

    public void setAuthPoint(int authPoint) {
        this.authPoint = authPoint;
    }

    public int getAuthState() {
        return this.authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }
}
