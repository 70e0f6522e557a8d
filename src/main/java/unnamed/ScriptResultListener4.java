package unnamed;

/**
 * Receives the string result of a scripted scan request.
 */
public interface ScriptResultListener4 extends StringCallback2 {
}
