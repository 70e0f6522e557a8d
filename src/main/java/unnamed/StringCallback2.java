/*
 * A single-method callback that receives one string.
 */
package unnamed;

public interface StringCallback2 {
    void accept(String string);
}
