package net.peldavia.netty.protobuf.bean.res;

import net.peldavia.netty.protobuf.base.BaseRes;

/**
 * Answer to a path upload: the id the server gave the path.
 */
public class ColInfoResBean extends BaseRes {
    private long pathId;

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }
}
