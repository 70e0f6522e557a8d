/*
 * Plain holder for a response header bean; it stays null until setBaseResBean is called.
 */
package net.peldavia.netty.protobuf.base;

import net.peldavia.netty.protobuf.bean.base.res.BaseResBean;

public class BaseRes {
    private BaseResBean baseResBean;

    public BaseResBean getBaseResBean() {
        return baseResBean;
    }

    public void setBaseResBean(BaseResBean baseResBean) {
        this.baseResBean = baseResBean;
    }
}
