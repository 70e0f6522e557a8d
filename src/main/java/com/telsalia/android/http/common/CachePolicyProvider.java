package com.telsalia.android.http.common;

import com.telsalia.android.http.cache.policy.CachePolicy;
import com.telsalia.android.http.request.base.Request;

/**
 * Supplies the policy that runs a request (set on OkGo); without one the request's cache mode
 * picks a built-in policy.
 */
public interface CachePolicyProvider {
    <T> CachePolicy<T> provider(Request<T, ? extends Request> request);
}
