/*
 * Carries a configuration made of a required hash at tag 0 and nine optional settings at tags 1 to
 * 9, including a port list, a KeepAlivePolicy list and a CloudPushInfo. Apart from the two
 * booleans, which are always written, each setting is skipped when it equals its field default.
 * readFrom leaves an absent setting at its current value, so a fresh instance restores the skipped
 * defaults.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCSharkConf extends JceStruct {

    /**
     * Type templates only: one Integer, one KeepAlivePolicy and one CloudPushInfo tell the stream
     * what to decode for tags 2, 3 and 9.
     */
    static ArrayList<Integer> cache_ports = new ArrayList();
    static ArrayList<KeepAlivePolicy> cache_policy = new ArrayList();
    static CloudPushInfo cache_info = new CloudPushInfo();
    public int hash = 0;
    public int interval = 0;
    public ArrayList<Integer> ports = null;
    public ArrayList<KeepAlivePolicy> policy = null;
    public int userKeepAlive = 0;
    public boolean connIfNotWifi = true;
    public boolean connIfScreenOff = true;
    public int reconnectInterval = 120;
    public int delayOnNetworkChanging = 10;
    public CloudPushInfo info = null;

    public SCSharkConf() {
    }

    public JceStruct newInit() {
        return new SCSharkConf();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hash, 0);
        if (this.interval != 0) {
            _os.write(this.interval, 1);
        }

        if (this.ports != null) {
            _os.write(this.ports, 2);
        }

        if (this.policy != null) {
            _os.write(this.policy, 3);
        }

        if (this.userKeepAlive != 0) {
            _os.write(this.userKeepAlive, 4);
        }

        // Written even at their default of true. A reader missing tag 5 or 6 keeps the field's
        // current value, which is true on a fresh instance.
        _os.write(this.connIfNotWifi, 5);
        _os.write(this.connIfScreenOff, 6);
        // Example: a reconnectInterval of 120 emits no tag 7, and a fresh instance reading that
        // stream keeps 120, whereas 60 would be written as tag 7.
        if (this.reconnectInterval != 120) {
            _os.write(this.reconnectInterval, 7);
        }

        if (this.delayOnNetworkChanging != 10) {
            _os.write(this.delayOnNetworkChanging, 8);
        }

        if (this.info != null) {
            _os.write(this.info, 9);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.hash = _is.read(this.hash, 0, true);
        this.interval = _is.read(this.interval, 1, false);
        this.ports = (ArrayList) _is.read(cache_ports, 2, false);
        this.policy = (ArrayList) _is.read(cache_policy, 3, false);
        this.userKeepAlive = _is.read(this.userKeepAlive, 4, false);
        this.connIfNotWifi = _is.read(this.connIfNotWifi, 5, false);
        this.connIfScreenOff = _is.read(this.connIfScreenOff, 6, false);
        this.reconnectInterval = _is.read(this.reconnectInterval, 7, false);
        this.delayOnNetworkChanging = _is.read(this.delayOnNetworkChanging, 8, false);
        this.info = (CloudPushInfo) _is.read(cache_info, 9, false);
    }

    static {
        cache_ports.add(Integer.valueOf(0));
        cache_policy.add(new KeepAlivePolicy());
    }
}
