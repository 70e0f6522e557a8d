/*
 * Plugs CrgtCachePolicy into the HTTP library: provider builds a new policy for every request, so
 * no policy state is shared between requests.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.cache.policy.CachePolicy;
import com.telsalia.android.http.common.CachePolicyProvider;
import com.telsalia.android.http.request.base.Request;

public class CrgtCachePolicyProvider implements CachePolicyProvider {
    @Override
    public <T> CachePolicy<T> provider(Request<T, ? extends Request> request) {
        return new CrgtCachePolicy<>(request);
    }
}
