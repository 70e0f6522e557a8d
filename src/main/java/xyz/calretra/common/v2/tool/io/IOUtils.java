/*
 * Copies bytes and chars between streams, readers and writers in 4096-unit chunks and turns them
 * into strings or byte arrays, with UTF-8 as the default charset for the string methods. The write
 * helpers flush after each chunk and never close the streams they are given, so the caller keeps
 * ownership. closeQuietly and flushQuietly ignore null and swallow any Exception.
 */
package xyz.calretra.common.v2.tool.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * description ： io操作工具类
 */
public class IOUtils {

    /**
     * Also sizes the char buffer used when copying from a Reader.
     */
    public static final int DEFAULT_BYTE_BUFFER = 4096;
    public static final String DEFAULT_CHARSET = "UTF-8";

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    public static void flushQuietly(Flushable flushable) {
        if (flushable == null) {
            return;
        }

        try {
            flushable.flush();
        } catch (Exception e) {
        }
    }

    public static String read(InputStream is) throws IOException {
        return read(is, DEFAULT_CHARSET);
    }

    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads until is.read returns -1; an empty stream gives a zero-length array.
        write(is, output);
        output.close();
        return output.toByteArray();
    }

    public static void write(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[DEFAULT_BYTE_BUFFER];
        int n = 0;
        while (-1 != (n = is.read(buffer))) {
            os.write(buffer, 0, n);
            os.flush();
        }
    }

    public static String read(InputStream is, String charset) throws IOException {
        byte[] buffer = toByteArray(is);
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return new String(buffer, charset);
    }

    public static String read(Reader r) throws IOException {
        return read(r, DEFAULT_CHARSET);
    }

    /**
     * The chars are first encoded with charset, then decoded with charset.
     */
    public static String read(Reader r, String charset) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(output, charset);
        write(r, writer);
        // Closing the writer flushes its encoder, so every encoded byte is in output before
        // toByteArray. Chars the charset cannot encode do not survive the round trip.
        writer.close();
        byte[] buffer = output.toByteArray();
        return new String(buffer, charset);
    }

    public static void write(Reader r, OutputStream os) throws IOException {
        // The wrapping writer uses the platform default charset, not DEFAULT_CHARSET.
        write(r, new OutputStreamWriter(os));
    }

    public static byte[] toByteArray(Reader r) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // This works without closing the wrapping writer only because write(Reader, Writer)
        // flushes it after each chunk.
        write(r, output);
        output.close();
        return output.toByteArray();
    }

    public static void write(Reader r, Writer w) throws IOException {
        char[] buffer = new char[DEFAULT_BYTE_BUFFER];
        int n = 0;
        while (-1 != (n = r.read(buffer))) {
            w.write(buffer, 0, n);
            w.flush();
        }
    }

    public static void write(OutputStream os, byte[] bs) throws IOException {
        if (bs != null) {
            os.write(bs);
            os.flush();
        }
    }

    public static void write(Writer w, byte[] bs) throws IOException {
        write(w, bs, DEFAULT_CHARSET);
    }

    public static void write(Writer w, byte[] bs, String charset) throws IOException {
        // Charset.forName rejects an unknown name with an unchecked exception, unlike the read
        // methods that take a charset name as a String.
        write(w, bs, Charset.forName(charset));
    }

    public static void write(Writer w, byte[] bs, Charset charset) throws IOException {
        if (bs != null) {
            w.write(new String(bs, charset));
            w.flush();
        }
    }
}
