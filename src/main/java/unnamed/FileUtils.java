package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Small file helpers for the repair tools.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Names of the entries in a folder, or null when it is not a readable folder.
     */
    public static List<String> listNames(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        String[] names = new File(dirPath).list();
        if (names == null) {
            return null;
        }
        List<String> list = new ArrayList<>(names.length);
        for (String name : names) {
            list.add(name);
        }
        return list;
    }
}
