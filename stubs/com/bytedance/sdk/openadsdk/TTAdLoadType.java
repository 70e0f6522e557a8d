// Stand-in for the Pangolin open ad SDK (not served here): never has an ad; the members this app calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { UNKNOWN, PRELOAD, LOAD }
