// Stand-in for the Ariver container core (host runtime, not rebuilt): what an extension may be used by.
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
    String authority();

    String description();
}
