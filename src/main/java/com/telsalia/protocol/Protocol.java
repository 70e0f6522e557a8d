package com.telsalia.protocol;

import android.content.Context;

import com.telsalia.router.ParamBuilder;

/**
 * Opens a link: an action:// link goes to its processor, any other link or route path to the
 * default processor (the router).
 */
public class Protocol {

    public static void to(Context context, String link, ParamBuilder builder) {
        ProtocolImpl.getInstance().gotoProtocol(context, RouterUtil.decodeProtocol(link), builder);
    }
}
