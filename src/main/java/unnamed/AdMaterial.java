package unnamed;

import java.io.Serializable;

/**
 * One video material of an ad: its address, size in pixels and play length in milliseconds.
 */
public class AdMaterial implements Serializable {

    public String url;
    public int iWidth;
    public int iHeight;
    public long duration;
}
