package pelmelix.common.internal.utils;

import android.content.Context;

import com.telsalia.ilife.framework.common.AppHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: text of assets and files, unzip, delete, and the light obfuscation of log files.
 */
public class FileUtil {

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Text of an asset of the app, or null when it is missing. */
    public static String getAssetsJson(String name) {
        Context context = AppHolder.getContext();
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Text of a file on storage, or null when it cannot be read. */
    public static String getSDKJson(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes a file, or a directory with its content. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** Unpacks a zip file into the directory; entries that would leave it are refused. */
    public static void unZip(File zipFile, File targetDir) throws IOException {
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        String root = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static byte[] key(Context context) {
        String seed = context != null ? context.getPackageName() : "pelmelix";
        return seed.getBytes(StandardCharsets.UTF_8);
    }

    /** Writes the bytes to the file, each XOR-ed with the app key; the file is replaced or appended. */
    public static boolean writeFileWithEncrypt(Context context, File file, byte[] data, boolean append) {
        byte[] key = key(context);
        long offset = append && file.exists() ? file.length() : 0;
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[(int) ((offset + i) % key.length)]);
        }
        try (OutputStream os = new FileOutputStream(file, append)) {
            os.write(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads a file written by {@link #writeFileWithEncrypt} and writes the plain bytes to out. */
    public static boolean readFileWithEncrypt(Context context, File file, OutputStream out) {
        byte[] key = key(context);
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            long pos = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                for (int i = 0; i < n; i++) {
                    buffer[i] = (byte) (buffer[i] ^ key[(int) ((pos + i) % key.length)]);
                }
                pos += n;
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
