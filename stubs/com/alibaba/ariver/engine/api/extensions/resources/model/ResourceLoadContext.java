// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.extensions.resources.model, host runtime, not rebuilt): what a resource load asks for.
package com.alibaba.ariver.engine.api.extensions.resources.model;

import android.net.Uri;

public class ResourceLoadContext {
    public String originUrl;
    public Uri uri;
    public boolean isMainDoc;
    public boolean canUseFallback;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ResourceLoadContext mContext = new ResourceLoadContext();

        public Builder originUrl(String url) {
            mContext.originUrl = url;
            return this;
        }

        public Builder uri(Uri uri) {
            mContext.uri = uri;
            return this;
        }

        public Builder isMainDoc(boolean isMainDoc) {
            mContext.isMainDoc = isMainDoc;
            return this;
        }

        public Builder canUseFallback(boolean canUseFallback) {
            mContext.canUseFallback = canUseFallback;
            return this;
        }

        public ResourceLoadContext build() {
            if (mContext.uri == null && mContext.originUrl != null) {
                mContext.uri = Uri.parse(mContext.originUrl);
            }
            return mContext;
        }
    }
}
