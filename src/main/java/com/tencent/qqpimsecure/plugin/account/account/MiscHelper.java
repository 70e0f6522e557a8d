/*
 * Static helpers: closing a Cursor, stream or connection quietly, an empty-list test, reversible
 * encryption of stored strings, and two digit-pattern checks. encryptValue and decryptValue wrap
 * encrypt and decrypt: the bytes from TccCryptor are written as lowercase hex and tagged with
 * E_PEFIX, so decryptValue can tell encrypted text from plain text. hex and xeh convert between
 * bytes and hex text at two characters per byte.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.regex.Pattern;

import pelmelix.common.tcc.TccCryptor;

public class MiscHelper {
    public static final String TAG = "MiscHelper";


    /**
     * Marks a value as encrypted; with a different prefix, values saved earlier would no longer
     * match and would be returned as their raw prefixed hex.
     */
    public static final String E_PEFIX = "$ectce$";

    /**
     * Objects of any other type are ignored, and exceptions raised while closing are dropped.
     */
    public static void close(Object o) {
        if ( null == o ) {
            return;
        }

        try {
            if ( o instanceof Cursor ) {
                ((Cursor) o).close();
            } else if ( o instanceof InputStream ) {
                ((InputStream) o).close();
            } else if ( o instanceof OutputStream ) {
                ((OutputStream) o).close();
            } else if ( o instanceof HttpURLConnection ) {
                ((HttpURLConnection) o).disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isEmpty(List<?> list) {
        if ( list == null ) {
            return true;
        }

        return (list.size() == 0);
    }

    /**
     * When the input is empty or encryption fails, the value is returned unprefixed, so a stored
     * string may be either plain or encrypted.
     */
    public static String encryptValue(String value) {
        String encryptValue = encrypt(value);
        if ( !TextUtils.isEmpty(encryptValue) ) {
            return E_PEFIX + encryptValue;
        }

        return value;
    }

    /**
     * A prefixed value whose decryption fails comes back as null, unlike the empty case, which
     * returns "".
     */
    public static String decryptValue(String value) {
        if ( TextUtils.isEmpty(value) ) {
            return "";
        }

        if ( !value.startsWith(E_PEFIX) ) {
            return value;
        }

        return decrypt(value.substring(E_PEFIX.length()));
    }

    /**
     * Returns null for empty input or on failure; otherwise the UTF-8 bytes are encrypted and the
     * result is hex-encoded.
     */
    public static String encrypt(String value) {
        if ( TextUtils.isEmpty(value) ) {
            return null;
        }

        String result = null;

        try {
            result = hex(TccCryptor.encrypt(value.getBytes("UTF-8"), null));
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }

        return result;
    }

    public static String decrypt(String value) {
        if ( TextUtils.isEmpty(value) ) {
            return null;
        }

        String result = null;

        try {
            result = new String(TccCryptor.decrypt(xeh(value), null), "UTF-8");
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }

        return result;
    }

    public static String hex(byte[] arr) {
        char[] hexs = "0123456789abcdef".toCharArray();

        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < arr.length; c++) {
            // The mask drops sign extension after the shift, so byte -1 (0xff) gives "f" here and
            // "f" on the next line, "ff" in all.
            sb.append(hexs[((arr[c] >> 4) & 0xf)]);
            sb.append(hexs[arr[c] & 0xf]);
        }

        return sb.toString();
    }

    public static byte[] xeh(String hex) {
        hex = hex.toLowerCase();

        // An odd-length string loses its last character; for example, "abc" decodes to the single
        // byte 0xab.
        byte[] bytes = new byte[hex.length() / 2];
        byte[] hexChars = hex.getBytes();

        for (int c = 0; c < bytes.length; c++) {
            int pos = c * 2;
            // Characters from 'a' upward are read as a to f and all others as digits; lowercasing
            // first lets "AB" decode the same as "ab". Other characters are not checked.
            byte high = (byte) (hexChars[pos] >= 'a' ? hexChars[pos] - 'a' + 10 : hexChars[pos] - '0');
            byte low = (byte) (hexChars[pos + 1] >= 'a' ? hexChars[pos + 1] - 'a' + 10 : hexChars[pos + 1] - '0');
            // For "7f", high is 7 and low is 15, giving 0x7f.
            bytes[c] = (byte) ((high << 4) + low);
        }

        return bytes;
    }

    public static boolean isTencentCaptcha(String num) {
        // Matches two or more pairs of digits, which means an even length of at least 4: "1234"
        // matches, "123" and "12" do not.
        Pattern pattern = Pattern.compile("^([0-9][0-9]){2,}$");
        return pattern.matcher(num).matches();
    }


    public static boolean isMobileNumber(String num) {
        // Exactly 11 digits; a null argument throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("^[0-9]{11}$");
        return pattern.matcher(num).matches();
    }
}
