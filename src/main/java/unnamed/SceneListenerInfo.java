package unnamed;

/**
 * One reported scene. The timestamp is the report time in milliseconds as text, empty until set.
 */
public class SceneListenerInfo {
    public String timestamp;
}
