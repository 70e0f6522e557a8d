/*
 * A Runnable that asks the scanner to push the scene for key to the server, but only if the
 * scanner contains that scene key when it runs.
 */
package unnamed;

public class CheckAndRunTask implements Runnable {

    public final CellShopScanner scanner;
    public final String key;

    public CheckAndRunTask(CellShopScanner scanner, String key) {
        this.scanner = scanner;
        this.key = key;
    }

    @Override
    public void run() {
        if (scanner.containsSceneKey(key)) {
            scanner.pushSceneToServer(key);
        }
    }
}
