/*
 * Sends a required integer hash at tag 0 and, when non-null, a CloudPushInfo at tag 1. The static
 * cache_info instance is only the type template the stream uses to decode tag 1.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSharkConf extends JceStruct {

    static CloudPushInfo cache_info = new CloudPushInfo();
    public int hash = 0;
    public CloudPushInfo info = null;

    public CSSharkConf() {
    }

    public JceStruct newInit() {
        return new CSSharkConf();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hash, 0);
        if (this.info != null) {
            _os.write(this.info, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.hash = _is.read(this.hash, 0, true);
        this.info = (CloudPushInfo) _is.read(cache_info, 1, false);
    }

}
