/*
 * Request body model whose app, device, user, regs and ext sections are each bound by
 * JsonParseNode to the JSON key of the same name. Each section is filled through a plain setter,
 * and any section left unset stays null.
 */
package xyz.calretra.ad;

import xyz.calretra.common.v2.model.annotation.JsonParseNode;

public final class BidRequest extends BaseJsonModel 
{
    @JsonParseNode(key = "app")
    public AppInfo app;
    @JsonParseNode(key = "device")
    public DeviceInfo device;
    @JsonParseNode(key = "user")
    public UserInfo user;
    @JsonParseNode(key = "regs")
    public RegsInfo regs;

    @JsonParseNode(key = "ext")
    public RequestExtInfo ext;

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setRegs(RegsInfo regs) {
        this.regs = regs;
    }

    public void setExt(RequestExtInfo ext) {
        this.ext = ext;
    }
}
