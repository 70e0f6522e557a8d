package net.peldavia.netty.protobuf.bean.res;

import net.peldavia.netty.protobuf.base.BaseRes;

/**
 * Answer to an inside-building check.
 */
public class LocInsideResBean extends BaseRes {
    private long buildId;
    private boolean inside;
    private String buildName;

    public long getBuildId() {
        return buildId;
    }

    public void setBuildId(long buildId) {
        this.buildId = buildId;
    }

    public boolean isInside() {
        return inside;
    }

    public void setInside(boolean inside) {
        this.inside = inside;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }
}
