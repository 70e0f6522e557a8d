/*
 * Groups an int code with three strings: a label, a value and an extra. The fields are public and
 * not final, so anyone holding a record can change it after construction, whatever the getters
 * suggest.
 */
package cn.zenbedex.android.core.device;

public class TaskRecord {
    public int code;
    public String label;
    public String value;
    public String extra;

    public TaskRecord(int code, String label, String value, String extra) {
        this.code = code;
        this.label = label;
        this.value = value;
        this.extra = extra;
    }

    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getCode() {
        return this.code;
    }
}
