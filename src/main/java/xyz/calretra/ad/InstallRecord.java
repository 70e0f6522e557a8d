/*
 * Stores the install state for a link: link id, an install flag and an update time, each bound to
 * a JSON key, plus a constructor that passes a serialized string to BaseRecord.
 */
package xyz.calretra.ad;

import xyz.calretra.common.v2.model.annotation.JsonParseNode;

public class InstallRecord extends BaseRecord
{
    @JsonParseNode(key = "linkId")
    public String linkId;

    @JsonParseNode(key = "install")
    public boolean install;

    @JsonParseNode(key = "updateTime")
    public long updateTime;


    public InstallRecord()
    {
    }

    public InstallRecord(String data)
    {
        super(data);
    }

    public void setInstall(boolean install)
    {
        this.install = install;
    }

    public void setLinkId(String linkId)
    {
        this.linkId = linkId;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getLinkId() {
        return linkId;
    }


    /**
     * Gives the flag as "1" when installed and "0" otherwise.
     */
    public String getInstallFlag()
    {
        return install ? "1" : "0";
    }
}
