package cn.zenbedex.android.core.device2;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PackageCatalog {
    public static final String CATALOG_ENTRY_1 = decode("", 86);
    public static final String CATALOG_ENTRY_10 = decode("", 79);
    public static final String CATALOG_ENTRY_11 = decode("", 71);
    public static final String CATALOG_ENTRY_12 = decode("", 107);
    public static final String CATALOG_ENTRY_2 = decode("", 69);
    public static final String CATALOG_ENTRY_3 = decode("", 43);
    public static final String CATALOG_ENTRY_4 = decode("", 56);
    public static final String CATALOG_ENTRY_5 = decode("", 14);
    public static final String CATALOG_ENTRY_6 = decode("", 7);
    public static final String CATALOG_ENTRY_7 = decode("", 112);
    public static final String CATALOG_ENTRY_8 = decode("", 36);
    public static final String CATALOG_ENTRY_9 = decode("", 14);
    public static final PackageCatalog INSTANCE = new PackageCatalog();
    public List packages = null;

    public static PackageCatalog getInstance() {
        return INSTANCE;
    }

    public PackageCatalog() {
        this.packages = new ArrayList();
        this.packages.add(CATALOG_ENTRY_1);
        this.packages.add(CATALOG_ENTRY_2);
        this.packages.add(CATALOG_ENTRY_3);
        this.packages.add(CATALOG_ENTRY_4);
        this.packages.add(CATALOG_ENTRY_5);
        this.packages.add(CATALOG_ENTRY_6);
        this.packages.add(CATALOG_ENTRY_7);
        this.packages.add(CATALOG_ENTRY_8);
        this.packages.add(CATALOG_ENTRY_9);
        this.packages.add(CATALOG_ENTRY_10);
        this.packages.add(CATALOG_ENTRY_11);
        this.packages.add(CATALOG_ENTRY_12);
    }

    // Returns a JSON array of the indexes of the catalog packages that are installed.
    public String toInstalledJson(PackageManager packageManager) {
        JSONArray json = new JSONArray();
        if (this.packages != null) {
            for (int i = 0; i < this.packages.size(); i++) {
                if (SystemInfoUtils.getPackageInfoOrNull(packageManager, (String) this.packages.get(i)) != null) {
                    json.put(i);
                }
            }
        }
        return json.toString();
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a seed.
    public static String decode(String ss, int keySeed) {
        try {
            int pwdLen = ss.length() / 2;
            char[] charArr = ss.toCharArray();
            byte[] b = new byte[pwdLen];
            for (int i = 0; i < pwdLen; i++) {
                b[i] = (byte) ("".indexOf(charArr[i * 2]) << 4 | "".indexOf(charArr[(i * 2) + 1]));
            }
            byte key = (byte) (keySeed ^ 21);
            pwdLen = b.length;
            b[0] = (byte) (b[0] ^ 99);
            byte preBt = b[0];
            for (int i2 = 1; i2 < pwdLen; i2++) {
                byte curBt = b[i2];
                b[i2] = (byte) (b[i2] ^ preBt);
                b[i2] = (byte) (b[i2] ^ key);
                preBt = curBt;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
