/*
 * Five public boolean flags with no behaviour; each starts false.
 */
package unnamed;

public class FlagSet {
    public boolean hasText;
    public boolean hasImage;
    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasLocation;

}
