// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api.model;

public class TTObSlot {
    private final String codeId;
    private final int obCount;

    TTObSlot(Builder b) {
        this.codeId = b.codeId;
        this.obCount = b.obCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getObCount() {
        return obCount;
    }

    public static class Builder {
        String codeId;
        int obCount = 1;
        boolean supportDeepLink;
        int imageWidth;
        int imageHeight;
        float expressWidth;
        float expressHeight;
        String rewardName;
        int rewardAmount;
        String userId;
        String mediaExtra;
        int orientation;

        public Builder setCodeId(String v) { codeId = v; return this; }
        public Builder setSupportDeepLink(boolean v) { supportDeepLink = v; return this; }
        public Builder setImageAcceptedSize(int w, int h) { imageWidth = w; imageHeight = h; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { expressWidth = w; expressHeight = h; return this; }
        public Builder setObCount(int v) { obCount = v; return this; }
        public Builder setRewardName(String v) { rewardName = v; return this; }
        public Builder setRewardAmount(int v) { rewardAmount = v; return this; }
        public Builder setUserID(String v) { userId = v; return this; }
        public Builder setMediaExtra(String v) { mediaExtra = v; return this; }
        public Builder setOrientation(int v) { orientation = v; return this; }

        public TTObSlot build() {
            return new TTObSlot(this);
        }
    }
}
