// Stand-in for the Ximalaya OpenSDK (not served here): a playable item with an id and a kind.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;
    private String kind;

    public long getDataId() { return dataId; }
    public void setDataId(long dataId) { this.dataId = dataId; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayableModel)) return false;
        PlayableModel other = (PlayableModel) o;
        return dataId == other.dataId && java.util.Objects.equals(kind, other.kind);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(dataId, kind); }
}
