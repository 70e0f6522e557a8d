package com.zm.fissionsdk.api;

import android.content.Context;

/**
 * One ad request: where the ad goes (slot id and type, see FissionConstant.SLOT_TYPE_*), how many
 * ads are wanted and, for native ads, the express style.
 */
public class FissionSlot {
    private final Context context;
    private final String requestId;
    private final int slotType;
    private final String slotId;
    private final int count;
    private final int expressType;

    private FissionSlot(Builder b) {
        this.context = b.context;
        this.requestId = b.requestId;
        this.slotType = b.slotType;
        this.slotId = b.slotId;
        this.count = b.count;
        this.expressType = b.expressType;
    }

    public Context getContext() {
        return context;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getCount() {
        return count;
    }

    public int getExpressType() {
        return expressType;
    }

    public static class Builder {
        private Context context;
        private String requestId = "";
        private int slotType;
        private String slotId;
        private int count = 1;
        private int expressType;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /** At least one ad is asked for. */
        public Builder setCount(int count) {
            this.count = Math.max(1, count);
            return this;
        }

        public Builder setExpressType(int expressType) {
            this.expressType = expressType;
            return this;
        }

        public FissionSlot build() {
            return new FissionSlot(this);
        }
    }
}
