package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Server data of an app update: version, download (full and diff), sizes and ids.
 */
public final class SoftSimpleInfo extends JceStruct {

    public static SoftKey cache_softkey = new SoftKey();

    public SoftKey softkey = null;
    public String fileurl = "";
    public String logourl = "";
    public long filesize = 0L;
    public String strSource = "";
    public String publishtime = "";
    public long diffFileSizeByte = 0L;
    public String diffFileUrl = "";
    public String apkFileMd5 = "";
    public String channelId = "";
    public int iProductID = 0;
    public int iFileID = 0;
    public int iSoftID = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.softkey = (SoftKey) _is.read(cache_softkey, 0, true);
        this.fileurl = _is.readString(1, false);
        this.logourl = _is.readString(2, false);
        this.filesize = _is.read(this.filesize, 3, false);
        this.strSource = _is.readString(4, false);
        this.publishtime = _is.readString(5, false);
        this.diffFileSizeByte = _is.read(this.diffFileSizeByte, 6, false);
        this.diffFileUrl = _is.readString(7, false);
        this.apkFileMd5 = _is.readString(8, false);
        this.channelId = _is.readString(9, false);
        this.iProductID = _is.read(this.iProductID, 10, false);
        this.iFileID = _is.read(this.iFileID, 11, false);
        this.iSoftID = _is.read(this.iSoftID, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(softkey, 0);
        if (fileurl != null) {
            _os.write(fileurl, 1);
        }
        if (logourl != null) {
            _os.write(logourl, 2);
        }
        _os.write(filesize, 3);
        if (strSource != null) {
            _os.write(strSource, 4);
        }
        if (publishtime != null) {
            _os.write(publishtime, 5);
        }
        _os.write(diffFileSizeByte, 6);
        if (diffFileUrl != null) {
            _os.write(diffFileUrl, 7);
        }
        if (apkFileMd5 != null) {
            _os.write(apkFileMd5, 8);
        }
        if (channelId != null) {
            _os.write(channelId, 9);
        }
        _os.write(iProductID, 10);
        _os.write(iFileID, 11);
        _os.write(iSoftID, 12);
    }
}
