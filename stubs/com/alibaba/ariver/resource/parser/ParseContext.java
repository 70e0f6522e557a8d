// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.parser, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.parser;

public class ParseContext {
    public Object appId;
    public Object ignorePatterns;
    public Object onlineHost;
    public Object packagePath;
}
