/*
 * Holds a batch of profile entries: an optional seqNo and totalNum under tags 0 and 1, and an
 * optional list of byte arrays under tag 2. Each field is left out on write when it is zero or
 * null, so a fresh instance writes nothing at all. SCGetCloudProfileData wraps this struct.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProfileData extends JceStruct {
    static ArrayList<byte[]> cache_profileData;
    public ArrayList<byte[]> profileData = null;
    public int seqNo = 0;
    public int totalNum = 0;

    static {
        // The list holding one one-byte array tells the stream to decode tag 2 as a list of byte
        // arrays.
        ProfileData.cache_profileData = new ArrayList<>();
        byte[] entryTemplate = new byte[1];
        entryTemplate[0] = 0;
        ProfileData.cache_profileData.add(entryTemplate);
    }

    public ProfileData() {
        super();
    }

    public JceStruct newInit() {
        return new ProfileData();
    }

    public void readFrom(JceInputStream stream) {
        this.seqNo = stream.read(this.seqNo, 0, false);
        this.totalNum = stream.read(this.totalNum, 1, false);
        this.profileData = (ArrayList)stream.read(ProfileData.cache_profileData, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        if(this.seqNo != 0) {
            stream.write(this.seqNo, 0);
        }

        if(this.totalNum != 0) {
            stream.write(this.totalNum, 1);
        }

        if(this.profileData != null) {
            stream.write(this.profileData, 2);
        }
    }
}
