/*
 * Wraps a required list of RemindPushItem under tag 0. readFrom decodes it with the shared
 * one-item list as the element-type sample and casts the result to ArrayList. writeTo emits the
 * list without a null check, matching the required read.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RemindPushRet extends JceStruct {
    static ArrayList<RemindPushItem> cache_remindPushRetList;
    public ArrayList<RemindPushItem> remindPushRetList = null;

    static {
        RemindPushRet.cache_remindPushRetList = new ArrayList<>();
        RemindPushItem item = new RemindPushItem();
        RemindPushRet.cache_remindPushRetList.add(item);
    }

    public RemindPushRet() {
        super();
    }

    public JceStruct newInit() {
        return new RemindPushRet();
    }

    public void readFrom(JceInputStream stream) {
        this.remindPushRetList = (ArrayList)stream.read(RemindPushRet.cache_remindPushRetList, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.remindPushRetList, 0);
    }
}
