package com.telsalia.protocol;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telsalia.protocol.model.ProtocolMap;
import com.telsalia.router.IProtocolParser;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterParser;

/**
 * Dispatches links to protocol processors. The processors are found in the ProtocolCollectorImpl$$*
 * tables, first by the full link without query ("action://host/path"), then by its scheme ("https").
 * A link with no processor goes to the default processor. The pre-processor, when set, sees every
 * link first and may take it by returning true.
 */
public class ProtocolImpl {

    private static final String TAG = "ProtocolImpl";
    private static volatile ProtocolImpl instance;

    private final ProtocolMap protocolMap = new ProtocolMap();
    private final ProtocolCollectGenerator generator = new ProtocolCollectGenerator();
    private IProtocolParser parser = new RouterParser(null, RouterParser.ComponentIdentifier.ALL);
    private AbsProtocolProcessor preProcessor;
    private AbsProtocolProcessor defaultProcessor;

    public static ProtocolImpl getInstance() {
        if (instance == null) {
            synchronized (ProtocolImpl.class) {
                if (instance == null) {
                    instance = new ProtocolImpl();
                }
            }
        }
        return instance;
    }

    private ProtocolImpl() {
    }

    public void setParser(IProtocolParser parser) {
        if (parser != null) {
            this.parser = parser;
        }
    }

    public void setPreProcessor(AbsProtocolProcessor preProcessor) {
        this.preProcessor = preProcessor;
    }

    public void setDefaultProcessor(AbsProtocolProcessor defaultProcessor) {
        this.defaultProcessor = defaultProcessor;
    }

    /**
     * @return true when a processor handled the link
     */
    public boolean gotoProtocol(Context context, String link, ParamBuilder builder) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = parser.parseUri(link);
        if (uri == null) {
            return false;
        }
        String protocol = parser.parseComponentName(uri);

        if (preProcessor != null && run(preProcessor, context, uri, protocol, builder)) {
            return true;
        }
        AbsProtocolProcessor processor = findProcessor(protocol, uri.getScheme());
        if (processor == null) {
            processor = defaultProcessor;
        }
        if (processor == null) {
            Log.w(TAG, "no processor for " + link);
            return false;
        }
        return run(processor, context, uri, protocol, builder);
    }

    private AbsProtocolProcessor findProcessor(String protocol, String scheme) {
        synchronized (generator) {
            generator.collect(protocolMap);
        }
        String className = protocolMap.get(protocol);
        if (className == null && !TextUtils.isEmpty(scheme)) {
            className = protocolMap.get(scheme.toLowerCase());
        }
        if (className == null) {
            return null;
        }
        try {
            // A fresh processor per link, as it keeps the link's parts in its fields.
            return (AbsProtocolProcessor) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w(TAG, "cannot create processor " + className, e);
            return null;
        }
    }

    private static boolean run(AbsProtocolProcessor processor, Context context, Uri uri, String protocol,
                               ParamBuilder builder) {
        processor.protocol = protocol;
        processor.scheme = uri.getScheme();
        processor.host = uri.getHost();
        processor.path = uri.getPath() == null ? "" : uri.getPath();
        processor.param = builder;
        processor.setUri(uri);
        processor.parseParameters();
        return processor.process(context);
    }
}
