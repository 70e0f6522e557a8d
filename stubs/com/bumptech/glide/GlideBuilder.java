// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideBuilder {
    RequestOptions defaultRequestOptions = new RequestOptions();

    public GlideBuilder setDefaultRequestOptions(RequestOptions options) {
        this.defaultRequestOptions = options == null ? new RequestOptions() : options;
        return this;
    }
}
