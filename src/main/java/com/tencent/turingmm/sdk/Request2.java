/*
 * Request description built through Builder. The builder rejects negative scenes and clamps the
 * timeout. Request2's constructor copies the builder's values through static accessors and scales
 * the timeout by Config.TIMEOUT_UNIT. SdkManager.scheduleRequest builds one for each scheduled
 * report and submits it to Uploader.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;

public class Request2 {
    public Trigger listener;
    public int scene;
    public long timeout;
    public int flags;
    public Context context;
    public int extra;
    /**
     * Neither the builder nor the constructor sets action, so it is 1 unless assigned afterwards.
     */
    public int action = 1;


    public static Builder newBuilder(Context paramContext, int paramInt) {
        return new Builder(paramContext, paramInt);
    }

    public Request2(Builder paramBuilder) {
        this.flags = Builder.flagsOf(paramBuilder);
        this.scene = Builder.sceneOf(paramBuilder);
        // The builder's timeout counts units; the default 6 becomes 6 * Config.TIMEOUT_UNIT, and
        // setTimeout(1) gives one unit.
        this.timeout = (Builder.timeoutOf(paramBuilder) * Config.TIMEOUT_UNIT);
        this.context = Builder.contextOf(paramBuilder);
        this.listener = Builder.listenerOf(paramBuilder);
        // Builder has no setters for flags or listener, so they stay 0 and null unless its public
        // fields are assigned directly.
        this.extra = Builder.extraOf(paramBuilder);
    }

    public int getScene() {
        return this.scene;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public int getExtra() {
        return this.extra;
    }

    public int getAction() {
        return this.action;
    }

    public Context getContext() {
        return this.context;
    }

    public static final class Builder {

        public int flags = 0;

        public int scene = 0;
        public long timeout = 6L;

        public int extra = 0;
        public Context context;
        public Trigger listener;

        /**
         * Rejects negative scenes with IllegalArgumentException; 0 is accepted. The application
         * context is kept rather than the caller's, so a passed Activity is not retained.
         */
        public Builder(Context paramContext, int paramInt) {
            if (paramInt <= -1) {
                throw new IllegalArgumentException("scenes invalid: " + paramInt);
            }
            this.context = paramContext.getApplicationContext();
            this.scene = paramInt;
        }

        public static int flagsOf(Builder paramBuilder) {
            return paramBuilder.flags;
        }

        public static int sceneOf(Builder paramBuilder) {
            return paramBuilder.scene;
        }

        public static long timeoutOf(Builder paramBuilder) {
            return paramBuilder.timeout;
        }

        public static Context contextOf(Builder paramBuilder) {
            return paramBuilder.context;
        }

        public static Trigger listenerOf(Builder paramBuilder) {
            return paramBuilder.listener;
        }

        public static int extraOf(Builder paramBuilder) {
            return paramBuilder.extra;
        }

        /**
         * Each call makes a new Request2 from the builder's current values.
         */
        public Request2 build() {
            return new Request2(this);
        }

        //设置超时时间  1:最小  6:默认  12:最大
        public Builder setTimeout(int paramInt) {
            // Clamps into 1..12; for example, 0 becomes 1, 20 becomes 12 and 8 stays 8.
            if (paramInt < 1) {
                this.timeout = 1L;
            } else {
                if (paramInt > 12)
                    this.timeout = 12L;
                else
                    this.timeout = paramInt;
            }

            return this;
        }

        public Builder setExtra(int paramInt) {
            this.extra = paramInt;
            return this;
        }
    }
}
