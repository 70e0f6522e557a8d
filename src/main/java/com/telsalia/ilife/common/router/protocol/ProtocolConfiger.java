/*
 * Sets up app-wide link handling: execute registers a parser for the crgt scheme with every
 * component identified, plus a fallback processor that opens activities.
 */
package com.telsalia.ilife.common.router.protocol;

import com.telsalia.ilife.common.router.protocol.processor.DefaultProcessor;
import com.telsalia.protocol.Protocol_2;

public class ProtocolConfiger {
    public static final String CRGT_SCHEME = "crgt";

    public static void execute() {
        Protocol_2.setParser(new DefaultProtocolParser(CRGT_SCHEME, DefaultProtocolParser.ComponentIdentifier.ALL));
        Protocol_2.setDefaultProcessor(new DefaultProcessor());
    }
}
