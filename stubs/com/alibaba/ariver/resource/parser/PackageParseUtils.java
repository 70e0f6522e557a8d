// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.parser, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.parser;

public class PackageParseUtils {
    public static java.util.Map<String, com.alibaba.ariver.engine.api.resources.Resource> parsePackage(com.alibaba.ariver.resource.parser.ParseContext p0) {
        return null;
    }
}
