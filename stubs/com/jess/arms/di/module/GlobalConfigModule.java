// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.di.module;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

/** Options gathered from the app's ConfigModules before the AppComponent is built. */
public class GlobalConfigModule {
    @Nullable
    private final GlobalHttpHandler handler;

    private GlobalConfigModule(Builder builder) {
        this.handler = builder.handler;
    }

    @Nullable
    public GlobalHttpHandler provideGlobalHttpHandler() {
        return handler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private GlobalHttpHandler handler;

        private Builder() {
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
