/*
 * Records one process as a JCE struct: its pid, a start time string and the process name. writeTo
 * puts them under tags 0, 1 and 2, and readFrom reads all three back as required fields under the
 * same tags.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProcessStatModel extends JceStruct implements Cloneable {
    /**
     * Starts at -1. In readFrom the current value is passed to the stream as the int-typed default
     * for tag 0.
     */
    public int pid = -1;
    public String startTime = "";
    public String processName = "";

    public ProcessStatModel() {
    }

    public JceStruct newInit() {
        return new ProcessStatModel();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.pid, 0);
        _os.write(this.startTime, 1);
        _os.write(this.processName, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.pid = _is.read(this.pid, 0, true);
        this.startTime = _is.readString(1, true);
        this.processName = _is.readString(2, true);
    }

    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
