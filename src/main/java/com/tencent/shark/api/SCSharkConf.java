/*
 * Carries a set of connection settings in JCE tagged form: a hash, an interval, a port list, a
 * policy list, keep-alive and reconnect values, and a nested c_2 struct. readFrom and writeTo use
 * tags 0 to 9 in the same order. readFrom relies on the templates built in the static block to
 * decode the two lists and the nested struct.
 */
package com.tencent.shark.api;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import shark.c_2;
import shark.d;

public final class SCSharkConf
        extends JceStruct {

    /**
     * These templates are shared by every instance. A JCE list read decodes its elements shaped
     * like the template's first entry, which is why each list here holds one placeholder element:
     * an Integer 0 or a new d.
     */
    private static ArrayList<Integer> defaultPorts;
    private static c_2 defaultInfo;
    private static ArrayList<d> defaultPolicy;
    public int hash = 0;
    public int interval = 0;
    public ArrayList<Integer> ports = null;
    public ArrayList<d> policy = null;
    public int userKeepAlive = 0;
    public boolean connIfNotWifi = true;
    public boolean connIfScreenOff = true;
    public int reconnectInterval = 120;
    public int delayOnNetworkChanging = 10;
    public c_2 info = null;

    static {
        defaultPorts = new ArrayList<>();
        defaultPorts.add(Integer.valueOf(0));
        defaultPolicy = new ArrayList<>();
        defaultPolicy.add(new d());
        defaultInfo = new c_2();
    }

    public SCSharkConf() {
    }

    @Override
    public final JceStruct newInit() {
        return new SCSharkConf();
    }

    @Override
    public final void readFrom(JceInputStream jceinputstream) {
        // hash is the only required tag and is always written. All other tags are optional.
        hash = jceinputstream.read(hash, 0, true);
        interval = jceinputstream.read(interval, 1, false);
        ports = (ArrayList) jceinputstream.read(defaultPorts, 2, false);
        policy = (ArrayList) jceinputstream.read(defaultPolicy, 3, false);
        userKeepAlive = jceinputstream.read(userKeepAlive, 4, false);
        connIfNotWifi = jceinputstream.read(connIfNotWifi, 5, false);
        connIfScreenOff = jceinputstream.read(connIfScreenOff, 6, false);
        // reconnectInterval (120) and delayOnNetworkChanging (10) have non-zero defaults, and
        // writeTo skips each only when it equals that default. For example, a reconnectInterval of
        // 120 is omitted, while 60 is written.
        reconnectInterval = jceinputstream.read(reconnectInterval, 7, false);
        delayOnNetworkChanging = jceinputstream.read(delayOnNetworkChanging, 8, false);
        info = (c_2) jceinputstream.read((JceStruct) defaultInfo, 9, false);
    }

    @Override
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(hash, 0);
        if (interval != 0) {
            jceoutputstream.write(interval, 1);
        }
        if (ports != null) {
            jceoutputstream.write(ports, 2);
        }
        if (policy != null) {
            jceoutputstream.write(policy, 3);
        }
        if (userKeepAlive != 0) {
            jceoutputstream.write(userKeepAlive, 4);
        }
        // Both booleans default to true and are written on every call, even when false.
        jceoutputstream.write(connIfNotWifi, 5);
        jceoutputstream.write(connIfScreenOff, 6);
        if (reconnectInterval != 120) {
            jceoutputstream.write(reconnectInterval, 7);
        }
        if (delayOnNetworkChanging != 10) {
            jceoutputstream.write(delayOnNetworkChanging, 8);
        }
        if (info != null) {
            jceoutputstream.write(info, 9);
        }
    }

}
