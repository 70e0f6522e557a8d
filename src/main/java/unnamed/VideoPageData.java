package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A video or audio album as one page: its play settings and its episodes.
 */
public class VideoPageData implements Serializable {

    public VideoControl control;
    public List<VideoNode> nodes;
}
