package unnamed;

/**
 * Marks an object that receives the scene detection state, such as {@link SceneLogicManager}.
 */
public interface SceneListener {
}
