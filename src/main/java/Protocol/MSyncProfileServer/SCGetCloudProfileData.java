/*
 * Wraps one required ProfileData under tag 0. readFrom passes the shared empty ProfileData as the
 * type sample and casts the result. writeTo always writes the nested struct, whose own writeTo
 * then leaves out its zero or null fields.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetCloudProfileData extends JceStruct {
    static ProfileData cache_cloudProfileData;
    public ProfileData cloudProfileData = null;

    static {
        SCGetCloudProfileData.cache_cloudProfileData = new ProfileData();
    }

    public SCGetCloudProfileData() {
        super();
    }

    public JceStruct newInit() {
        return new SCGetCloudProfileData();
    }

    public void readFrom(JceInputStream stream) {
        this.cloudProfileData = (ProfileData)stream.read(SCGetCloudProfileData.cache_cloudProfileData, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.cloudProfileData, 0);
    }
}
