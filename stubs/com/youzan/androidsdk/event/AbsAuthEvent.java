// Stand-in for the Youzan mall SDK (com.youzan.androidsdk, not served here): the members this app calls.
package com.youzan.androidsdk.event;

import android.content.Context;

/** Called when a shop page needs the user's login; force means the page cannot go on without it. */
public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean force);
}
