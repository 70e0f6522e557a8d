package unnamed;

import java.io.Serializable;

/**
 * One image of an ad: its address and size in pixels.
 */
public class AdImage implements Serializable {

    public String imageUrl;
    public int iWidth;
    public int iHeight;
}
