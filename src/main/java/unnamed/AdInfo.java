package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * An ad as delivered by the ad service: its id, images, video materials and the link it opens.
 */
public class AdInfo implements Serializable {

    public String adId;
    public List<AdImage> images;
    public List<AdMaterial> materials;
    public String videoUrl;
    /** Address of the ad's main image. */
    public String imageUrl;
    public String jumpUrl;
    public int actionType;

    /** The main image address, else that of the first image, or null. */
    public String getImageUrl() {
        if (imageUrl != null) {
            return imageUrl;
        }
        return images == null || images.isEmpty() || images.get(0) == null ? null : images.get(0).imageUrl;
    }
}
