package unnamed;

/**
 * Options of a scene from its server config: delay before leaving (hasAudio), building scene
 * (hasVideo), main shop (hasText), chain scene (hasImage), step counting needed (hasLocation and
 * needStepCount).
 */
public class ShopFlags {
    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasText;
    public boolean hasImage;
    public boolean hasLocation;
    public boolean needStepCount;
    public boolean excluded;
}
