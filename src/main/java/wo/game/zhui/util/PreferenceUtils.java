/*
 * Wraps one private SharedPreferences file named by PREF_NAME with typed getters and setters, and
 * stores arbitrary objects as strings. putObject runs an object through Java serialization;
 * serialize turns the bytes into an ISO-8859-1 string and URL-encodes it, and getObject reads that
 * string back while deserialize reverses each step.
 */
package wo.game.zhui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PreferenceUtils {
	public static final String PREF_NAME = "emovie_dev";
	public final String TAG = "SharePreferenceUtill";

	public static SharedPreferences getPrefs(Context context) {
		// Every helper reopens the same file through this call.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public static void putString2(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static void remove2(Context context, String key) {
		getPrefs(context).edit().remove(key).apply();
	}

	public static void putInt2(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).apply();
	}

	/** remove SharedPreferences里的数据 */
	public static void removeValue(Context context, String key) {
		getPrefs(context).edit().remove(key).apply();
	}

	/** 从SharedPreferences获取String */
	public static String getString3(Context context, String key,
			String default_value) {
		return getPrefs(context).getString(key, default_value);
	}

	public static Object getObject(Context context, String key)
			throws IOException, ClassNotFoundException {
		return deserialize(getString3(context, key, null));
	}

	/** 从SharedPreferences获取Boolean */
	public static boolean getBoolean2(Context context, String key,
			boolean default_value) {
		return getPrefs(context).getBoolean(key, default_value);
	}

	public static void putStringFlipped(Context context, String key,
			String value) {
		// Passes value as the key and key as the value, swapping the two arguments.
		putString2(context, value, key);
	}

	/** 从SharedPreferences获取int */
	public static int getInt2(Context context, String key, int default_value) {
		return getPrefs(context).getInt(key, default_value);
	}

	public static void putObject(Context context, Object object, String key)
			throws IOException {
		// putStringFlipped swaps its last two arguments back, so the serialized string ends up
		// stored under key.
		putStringFlipped(context, serialize(object), key);
	}

	public static String serialize(Object object) throws IOException {
		ByteArrayOutputStream bts = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bts);
		oos.writeObject(object);

		// ISO-8859-1 maps each byte to one char and back, so the binary stream survives the trip
		// through a String unchanged.
		String serStr = bts.toString("ISO-8859-1");
		serStr = URLEncoder.encode(serStr, "UTF-8");
		oos.close();
		bts.close();

		return serStr;

	}

	public static Object deserialize(String serStr) throws IOException,
			ClassNotFoundException {
		// A missing or empty entry reads as null instead of failing inside ObjectInputStream.
		if (StringUtils2.isEmpty(serStr)) {
			return null;
		}
		serStr = URLDecoder.decode(serStr, "UTF-8");
		ByteArrayInputStream bts = new ByteArrayInputStream(
				serStr.getBytes("ISO-8859-1"));
		ObjectInputStream ois = new ObjectInputStream(bts);
		Object object = ois.readObject();

		ois.close();
		bts.close();
		return object;
	}
}
