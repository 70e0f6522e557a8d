/*
 * Settles on one device identifier by reading up to three stored copies: a default preference, a
 * file in the app's files directory, and an external-storage file read natively. Each copy is
 * decrypted with BuildConstants.secretKey, and the value VoteComparator ranks first among the
 * tallied copies is chosen. When ConsistencyChecker.allBlank reports the decrypted slots as blank,
 * generateUuid supplies a new ID instead. Either way the ID is handed to a SaveTask on a
 * background thread. Static flags and votes are rebuilt by getDeviceId and read back through
 * getters, so read them right after that call and from one thread.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenbedex.android.core.BuildConstants;
import cn.zenbedex.android.core.crypto.StringDecoder;
import cn.zenbedex.android.core.device2.ConsistencyChecker;
import cn.zenbedex.android.core.device2.PermissionUtil2;
import cn.zenbedex.android.core.device2.PrefsHelper;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceIdHelper {

    /**
     * Preference key under which putSetting stores the ID and readSetting reads it.
     */
    public final static String STORAGE_KEY = unscramble("", 0x33);
    /**
     * Shared by readInternalFile and writeInternalFile, so both touch the same file in
     * getFilesDir().
     */
    public final static String FILE_NAME = unscramble("", 0x1d);
    /**
     * Set by getDeviceId. Bits 1 to 3 mark a source that returned nothing. Bits 5 to 7 (16 <<
     * index) mark a decryption failure. Bits 9 and 10 mark a preference or internal-file copy that
     * disagrees with the chosen ID.
     */
    public static int flags = 0;
    /**
     * Reassigned only when getDeviceId finds stored values, so after a fresh ID is generated it
     * still holds the tally from an earlier call, or null.
     */
    public static Map votes;

    public static void saveInternal(Context context, String did) {
        writeInternalFile(context, did);
    }

    public static void saveExternal(Context context, String did) {
        writeExternalFile(context, did);
    }


    /**
     * 持久化设备ID
     *
     * @param context Android上下文
     * @param did 设备ID
     */
    public static void storeSetting(Context context, String did) {
        putSetting(context, did);
    }

    /**
     * 持久化设备ID
     *
     * @param context Android上下文
     * @param did 文本内容
     */
    public static void putSetting(Context context, String did) {
        PrefsHelper.putDefaultString(context,STORAGE_KEY,did);
    }


    /**
     * 获取提交的设备ID
     *
     * @param context Android 上下文
     * @return 调用者获得用于提交的设备ID
     */
    public static String getDeviceId(Context context) {
        String did = null;
        boolean isSame = false;
        flags = 0;
        // Slot 0 stays null so slot indices match the source numbers 1 to 3 used for the flag bits
        // and the decryption key index.
        String[] ids = new String[4];

        // 第0个位置留空
        ids[0] = null;

        ids[1] = readSetting(context);
        ids[2] = readInternalFile(context);
        ids[3] = readExternalFile();

        // 标记未读取到设备ID的来源
        for (int i = 1; i < ids.length; i++) {
            if (ids[i] == null || ids[i].length() == 0) {
                flags |= (1 << i);
            }
        }

        // A value that is present but fails to decrypt becomes null and sets 16 << index instead
        // of a missing-source bit. For the external copy that is 16 << 3 = 128.
        ids[1] = decryptWithKey(1, ids[1]);
        ids[2] = decryptWithKey(2, ids[2]);
        ids[3] = decryptWithKey(3, ids[3]);

        isSame = ConsistencyChecker.allBlank(ids);

        if (isSame) {
            did = generateUuid();

            // The write-back runs on its own thread so getDeviceId returns without waiting for
            // storage.
            Thread saver = new Thread(new SaveTask(context, did));
            saver.setName(unscramble("", 0x7f));
            saver.start();
        } else {
            votes = new HashMap();//声明存放选票的集合
            for (String id : ids) {//遍历设备id
                // Empty slots and one fixed excluded string are not counted. A repeated ID adds
                // one vote per copy, so ids A, A, B give A=2 and B=1.
                if (!TextUtils.isEmpty(id) && !unscramble("", 0x34).equals(id)) {
                    // 如果包含，统计一次
                    if (votes.containsKey(id)) {
                        int count = (int) votes.get(id);
                        votes.put(id, count + 1);
                    } else {
                        votes.put(id, 1);//else,统计一次
                    }
                }
            }
            // The result is the key the VoteComparator orders first among the tallied IDs.
            TreeMap<String, Integer> sortedMap = new TreeMap(new VoteComparator());
            //将无序的集合添加到有序的集合中
            sortedMap.putAll(votes);
            did = sortedMap.firstKey();

            Thread saver = new Thread(new SaveTask(context, did));
            saver.setName(unscramble("", 0x3d));
            saver.start();

            // Only the preference copy (bit 9) and the internal copy (bit 10) are compared with
            // the winner. A null copy never sets these bits.
            if (ids[1] != null && !did.equals(ids[1])) {
                flags |= (1 << 9);
            }
            if (ids[2] != null && !did.equals(ids[2])) {
                flags |= (1 << 10);
            }
        }

        return did;
    }


    /**
     * 根据上下文获取setting的存的值，如果读不到则为空
     *
     * @param context Android上下文
     * @return 从setting文件中读取到的设备ID
     */
    public static String readSetting(Context context) {
        // Because the default is an empty string, a missing key and a stored empty value both come
        // back as null.
        String did = (String) PrefsHelper.getDefaultValue(context, STORAGE_KEY, "");
        if (did.equals("")) {
            return null;
        } else {
            return did;
        }
    }

    /**
     * 获取内部存储设备ID
     *
     * @param context Android上下文
     * @return 内部存储设备ID
     */
    public static String readInternalFile(Context context) {
        StringBuilder filePath = new StringBuilder();
        filePath.append(context.getFilesDir().getAbsolutePath());

        File file = new File(filePath.toString(), FILE_NAME);

        return readFile(file);
    }

    /**
     * 获取外部存储设备ID
     *
     * @return 外部存储设备ID
     */
    public static String readExternalFile() {
        String state = Environment.getExternalStorageState();
        String filePath = unscramble("", 0x45);
        // The external storage directory replaces the fixed fallback path only when the reported
        // state equals the compared string.
        if ("".equals(state)) {
            File sdDir = Environment.getExternalStorageDirectory();
            filePath = sdDir.getAbsolutePath();
        }

        // The actual file access is done natively by HelperJNI.tdread, given the directory and two
        // fixed numeric arguments.
        String did = HelperJNI.tdread(filePath, 0x0a, 0x01);
        return did;
    }

    /**
     * 写文件
     *
     * @param context Android上下文
     * @param did     需要写入的设备ID
     */
    public static void writeInternalFile(Context context, String did) {
        StringBuilder filePath = new StringBuilder();
        filePath.append(context.getFilesDir().getAbsolutePath());

        File file = new File(filePath.toString(), FILE_NAME);

        writeFile(file, did);
    }


    /**
     * 写外部存储设备ID
     *
     * @param did       待写入的内容
     */
    public static void writeExternalFile(Context context, String did) {
        String state = Environment.getExternalStorageState();
        String filePath = unscramble("", 0x44);
        if ("".equals(state)) {
            File sdDir = Environment.getExternalStorageDirectory();
            filePath = sdDir.getAbsolutePath();
        }
        // Without the checked permission, the external write is skipped silently.
        if (PermissionUtil2.hasPermission(context, "")) {
            HelperJNI.tdwrite(filePath, 0x0a, 0x01, did);
        }
    }

    /**
     * Calls native exprot with selector 3 and the index to prepare BuildConstants.secretKey, and
     * tries once more if the key is still null. Returns null when there is no key or the data is
     * empty. Also returns null on a decryption exception, which additionally sets flag bit 16 <<
     * index.
     */
    public static String decryptWithKey(int index, String data) {
        HelperJNI.exprot(0x03, index);
        if (BuildConstants.secretKey == null) {
            HelperJNI.exprot(0x03, index);
        }
        if (BuildConstants.secretKey == null) {
            return null;
        }
        String result = null;
        if (TextUtils.isEmpty(data)) {
            result = null;
        } else {
            try {
                byte[] enc = StringDecoder.decrypt(
                        data.getBytes(unscramble("", 0x4a)),
                        BuildConstants.secretKey.getBytes(unscramble("", 0x17)));
                result = new String(enc, unscramble("", 0x20));
            } catch (Exception e) {
                result = null;
                flags |= 16 << index;
            }
        }
        return result;
    }

    /**
     * Prepares the key the same way as decryptWithKey. Unlike decryption, only null input is
     * rejected, so an empty string is still encrypted, and failures return null without touching
     * flags.
     */
    public static String encryptWithKey(int index, String data) {
        HelperJNI.exprot(0x03, index);
        if (BuildConstants.secretKey == null) {
            HelperJNI.exprot(0x03, index);
        }
        if (BuildConstants.secretKey == null) {
            return null;
        }
        String result = null;
        if (data == null) {
            result = null;
        } else {
            try {
                byte[] enc = StringDecoder.encrypt(
                        data.getBytes(unscramble("", 0x4d)),
                        BuildConstants.secretKey.getBytes(unscramble("", 0x29)));
                result = new String(enc, unscramble("", 0x4a));
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Writes a random UUID to BuildConstants.generatedUuid, calls native exprot with selector 2,
     * then returns BuildConstants.uuid, which is a different field from the one just written.
     */
    public static String generateUuid() {
        BuildConstants.generatedUuid = UUID.randomUUID().toString();
        HelperJNI.exprot(0x02, 0x00);
        return BuildConstants.uuid;
    }

    public static Map getVotes() {
        return votes;
    }

    public static String encryptSegment(int index, String data) {
        String result = null;
        result = encryptWithKey(index, data);
        return result;
    }

    public static int getFlags() {
        return flags;
    }

    /**
     * 从文件中读取设备id
     *
     * @param file 设备ID文件
     * @return 读取到的文件设备ID
     */
    public static String readFile(File file) {
        String did = null;
        try {
            // 判断文件是否存在且可读
            if (file.exists() && file.canRead()) {
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = fis.read(buffer);
                fis.close();
                if (len == -1)
                    return null;
                did = new String(buffer, 0, len,
                        unscramble("", 0x21));
            }
        } catch (Exception e) {
            did = null;
        }
        return did;
    }

    /**
     * 写文件
     *
     * @param file  需要写入的文件路径
     * @param value 需要写入的设备ID内容
     */
    public static boolean writeFile(File file, String value) {
        boolean isSuccess = false;
        try {
            File tempFile = new File(file.toString());
            if (!tempFile.exists()) { // 判断文件是否存在，如果不存在，则创建一个新文件
                tempFile.createNewFile(); // 创建一个新文件
            }

            // 使用输出流往file里面写数据
            if (file.canWrite()) {// 当文件存在并可写
                FileOutputStream fos = new FileOutputStream(file);
                if (value == null) {// 判断写入的值是否为null,如果为null则不写
                    return false;
                }
                fos.write(value.getBytes(unscramble("", 0x2c)));
                fos.close();

                // 修改权限，使其它用户也可读
                if (PermissionUtil2.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
                    if (!file.setReadable(true, false)) {
                        Runtime.getRuntime().exec(
                                unscramble("", 0x44)
                                        + file.getAbsolutePath());
                    }
                } else {
                    file.getClass()
                            .getMethod(unscramble("", 0x27),
                                    new Class[]{boolean.class,
                                            boolean.class}).invoke(file, true, false);
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Turns each pair of characters into one byte, using their positions in a lookup string as the
     * high and low nibble. It XORs the first byte with 82, then XORs each later byte with the
     * previous scrambled byte and with num ^ 0x0f. Any exception is printed and null is returned.
     */
    public static String unscramble(String data, int num) {
        String unscrambledData = null;
        try {
            int mCnt = data.length() / 2;
            char[] mCharArr = data.toCharArray();
            byte[] bytes = new byte[mCnt];
            // 每两个字符还原为一个字节
            for (int i = 0; i < mCnt; i++) {
                bytes[i] = (byte) (("".indexOf(mCharArr[2 * i]) << 4) | ("".indexOf(mCharArr[2 * i + 1])));
            }
            byte key = (byte) (num ^ 0x0f);
            int l = bytes.length;
            bytes[0] = (byte) (82 ^ bytes[0]);
            byte lastvalue = bytes[0];
            int m = 1;
            // 逐字节与前一个原始字节及密钥异或还原
            while (m < l) {
                byte k = bytes[m];
                bytes[m] = (byte) (bytes[m] ^ lastvalue ^ key);
                lastvalue = k;
                m++;
            }
            unscrambledData = new String(bytes, "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unscrambledData;

    }
}
