/*
 * Converts objects to and from Java serialization bytes, either in memory or through file streams.
 * The String-path overloads open a stream and pass it to the stream overloads, which close it
 * themselves. Every method catches its own exceptions, prints them and returns null or nothing, so
 * failure shows up only as a null result or a missing or partial file.
 */
package com.telsalia.ilife.common.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    /**
     * byte to object
     */
    public static Object byteToObject(byte[] bytes) {
        // Stays null if readObject throws, so a failed read and a serialized null both give null.
        Object obj = null;

        if(bytes == null) {
            return null;
        }

        try {
            // bytearray to object
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);

            obj = oi.readObject();

            // These closes run only on success; on an exception both streams are left for garbage
            // collection.
            bi.close();
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * file to object
     */
    public static Object file2Object(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            // The delegate closes the stream in its finally block, so nothing more needs closing
            // here.
            return file2Object(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * object to file
     */
    public static void object2File(Object obj, String fileName) {
        if(obj == null || TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            FileOutputStream out = new FileOutputStream(fileName);
            // The delegate closes the stream, including when writing fails.
            object2File(obj, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * encode an object and put it into the byte array
     */
    public static byte[] objectToByte(Object object) {
        // Returns null if serialization fails, for example on a non-serializable field.
        // writeObject(null) succeeds and gives non-empty bytes.
        byte[] bytes = null;
        try {
            // object to bytearray
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(object);

            bytes = bo.toByteArray();

            bo.close();
            oo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Closes the passed stream in every case, so it cannot be reused after this call.
     */
    public static Object file2Object(FileInputStream out) {
        ObjectInputStream oos = null;
        try {
            oos = new ObjectInputStream(out);
            Object object = oos.readObject();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void object2File(Object obj, FileOutputStream out) {
        ObjectOutputStream oos = null;
        try {

            oos = new ObjectOutputStream(out);
            oos.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the underlying file stream, so the second
            // close below only matters if the ObjectOutputStream constructor threw.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
