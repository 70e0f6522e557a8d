/*
 * Wraps a CofBaseReq builder for the common request header. Each instance starts with the platform
 * from Config.PLATFORM; the chained setters fill the remaining fields, and builder() hands over
 * the same live builder.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.CofBaseRpc;

import net.peldavia.netty.common.Config;

public class BaseReqBean {
    private CofBaseRpc.CofBaseReq.Builder baseReqBuilder;

    public BaseReqBean() {
        baseReqBuilder = CofBaseRpc.CofBaseReq.newBuilder();
        baseReqBuilder.setPlatform(Config.PLATFORM);
    }

    public CofBaseRpc.CofBaseReq.Builder builder() {
        return baseReqBuilder;
    }

    /**
     * Reads from the builder, so it returns the last value given to setPId, or the protobuf
     * default if none was set.
     */
    public long getPId() {
        return baseReqBuilder.getPId();
    }

    public BaseReqBean setNetType(CofBaseRpc.CofBaseReq.NetType netType) {
        baseReqBuilder.setNet(netType);
        return this;
    }

    public BaseReqBean setPId(long pId) {
        baseReqBuilder.setPId(pId);
        return this;
    }

    public BaseReqBean setToken(String token) {
        baseReqBuilder.setToken(token);
        return this;
    }

    public BaseReqBean setUserUuid(String userUuid) {
        baseReqBuilder.setUserUuid(userUuid);
        return this;
    }
}
