package com.telsalia.ilife.common.router.protocol;

import com.telsalia.router.RouterParser;

/**
 * The app's link parser for protocol dispatch: links of the app's own scheme, or bare route paths.
 */
public class DefaultProtocolParser extends RouterParser {

    public DefaultProtocolParser(String scheme, ComponentIdentifier identifier) {
        super(scheme, identifier);
    }
}
