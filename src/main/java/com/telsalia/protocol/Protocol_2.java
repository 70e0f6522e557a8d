/*
 * Static facade whose every method forwards to the ProtocolImpl singleton. It sets the parser and
 * the pre- and default processors, and it starts navigation.
 */
package com.telsalia.protocol;

import android.content.Context;

import com.telsalia.router.IProtocolParser;
import com.telsalia.router.ParamBuilder;

/**
 * 协议调用，封一层，调用方式统一
 */
public class Protocol_2 {

    public static void setParser(IProtocolParser mParser){
        ProtocolImpl.getInstance().setParser(mParser);
    }

    /**
     * 协议预处理
     * @param preProcessor
     */
    public static void setPreProcessor(AbsProtocolProcessor preProcessor){
        ProtocolImpl.getInstance().setPreProcessor(preProcessor);
    }

    /**
     * 协议默认处理
     * @param defaultProcessor
     */
    public static void setDefaultProcessor(AbsProtocolProcessor defaultProcessor){
        ProtocolImpl.getInstance().setDefaultProcessor(defaultProcessor);
    }


    public static void to(Context context,String scheme, ParamBuilder builder){
        // The scheme is decoded first. If it is empty or cannot be parsed, an empty string is
        // passed on instead of null.
        ProtocolImpl.getInstance().gotoProtocol(context, RouterUtil.decodeProtocol(scheme),builder);
    }

}
