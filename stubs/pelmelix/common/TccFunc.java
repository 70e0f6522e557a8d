// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.common;

public interface TccFunc {
    byte[] encrypt(byte[] data, byte[] key);

    byte[] decrypt(byte[] data, byte[] key);

    int bsPatch(String oldPath, String newPath, String patchPath, int newVersion);

    String getByteMd5(byte[] data);

    String fileMd5(String filePath);
}
