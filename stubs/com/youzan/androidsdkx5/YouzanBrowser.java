// Stand-in for the Youzan mall SDK X5 browser (com.youzan.androidsdkx5, not served here): the members this app calls.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop web view: a web view that holds the auth listeners and the synced login. The login is
 * kept; {@link #needLogin(boolean)} asks the listeners for one.
 */
public class YouzanBrowser extends WebView {

    private final List<AbsAuthEvent> authEvents = new ArrayList<>();
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void subscribe(AbsAuthEvent event) {
        if (event != null && !authEvents.contains(event)) {
            authEvents.add(event);
        }
    }

    public void sync(YouzanToken youzanToken) {
        token = youzanToken;
    }

    public YouzanToken getToken() {
        return token;
    }

    /** Tells the subscribers that the page wants a login. */
    public void needLogin(boolean force) {
        for (AbsAuthEvent event : new ArrayList<>(authEvents)) {
            event.call(getContext(), force);
        }
    }
}
