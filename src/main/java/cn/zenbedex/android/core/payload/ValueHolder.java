package cn.zenbedex.android.core.payload;

import java.io.Serializable;

public class ValueHolder implements Serializable {
    public Object value = null;
    public String label = "";
    public boolean enabled = false;
}
