/*
 * Holds a generated request builder of type T and fills its common header. setBaseReq maps
 * Config.NET_TYPE to a network enum and draws a new pId from Config.getPid(). It packs user UUID,
 * token, network type and pId into a BaseReqBean, then calls the builder's own setBaseReq through
 * reflection with that header. A subclass must call setBaseReq before getPId() reports the id of
 * its request.
 */
package net.peldavia.netty.protobuf.base;

import com.peldavia.protobuf.CofBaseRpc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.peldavia.netty.common.Config;
import net.peldavia.netty.protobuf.bean.base.req.BaseReqBean;

public abstract class BaseReq<T> {

    protected T t;
    private long pId;

    public T builder() {
        return this.t;
    }

    public long getPId() {
        return this.pId;
    }

    protected void setBaseReq(T t) {
        // Codes 1 to 4 map to WIFI, 2G, 3G and 4G; 0 and any other value fall back to UNKNOWN.
        CofBaseRpc.CofBaseReq.NetType netType;
        switch (Config.NET_TYPE) {
            case 0:
                netType = CofBaseRpc.CofBaseReq.NetType.UNKNOWN;
                break;
            case 1:
                netType = CofBaseRpc.CofBaseReq.NetType.WIFI;
                break;
            case 2:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_2G;
                break;
            case 3:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_3G;
                break;
            case 4:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_4G;
                break;
            default:
                netType = CofBaseRpc.CofBaseReq.NetType.UNKNOWN;
                break;
        }

        pId = Config.getPid();
        // getDeclaredMethod finds only methods declared on t's own class with an exact
        // CofBaseReq.Builder parameter. If the lookup or the call fails, the stack trace is
        // printed, the header is not attached, and pId still holds the new id.
        Class clss = t.getClass();
        BaseReqBean baseReqBean = new BaseReqBean();
        baseReqBean.setUserUuid(Config.USER_UUID).setToken(Config.TOKEN).setNetType(netType).setPId(pId);
        try {
            // the generated request builder exposes setBaseReq(CofBaseReq.Builder)
            Method m = clss.getDeclaredMethod("setBaseReq", CofBaseRpc.CofBaseReq.Builder.class);
            m.invoke(t, baseReqBean.builder());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
