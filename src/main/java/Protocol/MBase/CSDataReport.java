/*
 * Packs a report into three optional JCE tags: a map from integer keys to ReportValue at tag 0, an
 * integer proVer at tag 1 and a list of ReportMAZU at tag 2. Null collections and a proVer of 1
 * are skipped on write. A fresh instance reads an absent tag 1 back as 1.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CSDataReport extends JceStruct {

    /**
     * The single entries put in these shared templates by the static block only tell the stream
     * which key and element types to decode.
     */
    static Map<Integer, ReportValue> cache_data = new HashMap();
    static ArrayList<ReportMAZU> cache_mazu = new ArrayList();
    public Map<Integer, ReportValue> data = null;
    public int proVer = 1;
    public ArrayList<ReportMAZU> mazu = null;

    public CSDataReport() {
    }

    public JceStruct newInit() {
        return new CSDataReport();
    }

    public void writeTo(JceOutputStream _os) {
        if (this.data != null) {
            _os.write(this.data, 0);
        }

        if (1 != this.proVer) {
            _os.write(this.proVer, 1);
        }

        if (this.mazu != null) {
            _os.write(this.mazu, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.data = (Map) _is.read(cache_data, 0, false);
        this.proVer = _is.read(this.proVer, 1, false);
        this.mazu = (ArrayList) _is.read(cache_mazu, 2, false);
    }

    static {
        cache_data.put(Integer.valueOf(0), new ReportValue());
        cache_mazu.add(new ReportMAZU());
    }
}
