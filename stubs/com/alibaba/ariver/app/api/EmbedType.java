// Stand-in for the Ariver container core (host runtime, not rebuilt): how a page is embedded in another one.
package com.alibaba.ariver.app.api;

public enum EmbedType {
    NO,
    FULL,
    MINI
}
