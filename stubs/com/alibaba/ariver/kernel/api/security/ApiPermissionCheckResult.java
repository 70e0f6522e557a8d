// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.security, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.security;

public class ApiPermissionCheckResult {
    public static final String IGNORE = "IGNORE";
}
