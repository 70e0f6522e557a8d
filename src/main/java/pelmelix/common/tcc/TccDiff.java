package pelmelix.common.tcc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of files and bytes, and binary patching of packages.
 */
public class TccDiff {

    /** Result of bsPatch when the patch cannot be applied on this build. */
    public static final int ERR_PATCH_UNSUPPORTED = -1;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of the bytes; null for null. */
    public static String getByteMd5(byte[] data) {
        return data == null ? null : hex(md5().digest(data));
    }

    /** Lower-case hex MD5 of the file; null when it cannot be read. */
    public static String fileMd5(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(digest.digest());
    }

    /**
     * Builds the new package from the old one and a patch. The compressed patch format needs a
     * native patcher that is not part of this build, so this reports {@link #ERR_PATCH_UNSUPPORTED}
     * (after checking the inputs) and callers download the full package instead.
     */
    public static int bsPatch(String oldApkPath, String newApkPath, String patchPath, int newApkVer) {
        if (oldApkPath == null || patchPath == null || newApkPath == null) {
            return -2;
        }
        if (!new File(oldApkPath).isFile() || !new File(patchPath).isFile()) {
            return -3;
        }
        return ERR_PATCH_UNSUPPORTED;
    }
}
