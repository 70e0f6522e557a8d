/*
 * Collects SDK log entries in a shared in-memory buffer and persists them to LogKeys.LOG_FILE_NAME
 * through DeviceInfo3.writeFile. The resource, formatted and message entry points return early
 * while GeekSdkCore is disabled, then pass their text to writeLog, which appends it through
 * appendLog. appendLog hands back the whole buffer once it grows too large, and writeLog writes
 * that on a background handler. flushLog persists whatever remains.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

/**
 * GEEK日志类
 */
public class GeekLogger {

    /**
     * Shared across threads and guarded by lock. It is null until the first append and is set back
     * to null after each oversized hand-off, flush or clear.
     */
    public static StringBuffer buffer;

    public final static Object lock = new Object();

    public static void logResource(@StringRes int resId)
    {
        logResourceWithTag(null, resId);
    }

    /**
     * 把日志内容存入到文件中
     */
    public static void flushLog()
    {
        // Reads and clears under one lock so that no entry can be appended between the two steps,
        // then writes outside the lock. Content is trimmed, so a whitespace-only buffer is neither
        // written nor cleared.
        String content;
        synchronized (lock)
        {
            content = getLogContent();
            if (content.getBytes().length > 0)
            {
                clearBuffer();
            }
        }
        if (content.getBytes().length > 0)
        {
            DeviceInfo3.writeFile(content, LogKeys.LOG_FILE_NAME);
        }
    }

    /**
     * 获取日志内容
     */
    public static String getLogContent()
    {
        synchronized (lock)
        {
            if (buffer == null)
            {
                return "";
            }
            return buffer.toString().trim();
        }
    }

    public static void logResourceWithTag(String tag, @StringRes int resId)
    {
        if (!GeekSdkCore.getInstance().enabled)
        {
            return;
        }
        Context context = GeekSdkCore.getInstance().context;
        if (context != null)
        {
            writeLog(tag, context.getString(resId));
        }
    }

    public static void writeLog(String tag, String logText)
    {
        // Even with the SDK enabled, nothing is buffered while LogUploader is disabled.
        if (!LogUploader.getInstance().enabled)
        {
            return;
        }

        final String writeText = appendLog(tag, logText);

        if (writeText != null)
        {
            // The write runs on handler 10 from HandlerThreadPool, off the caller's thread; a
            // failed write is only noted through EffectLogger.
            HandlerThreadPool.getInstance().getOrCreateHandler(10).post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        DeviceInfo3.writeFile(writeText, LogKeys.LOG_FILE_NAME);
                    }
                    catch (Throwable t)
                    {
                        EffectLogger.logEffect("save geek log failed");
                    }
                }
            });
        }
    }

    /**
     * 把日志内容保存到缓存中
     */
    public static String appendLog(String tag, String logText)
    {
        synchronized (lock)
        {
            if (buffer == null)
            {
                buffer = new StringBuffer();
            }

            // Each entry is the date-time, then " [GEEK] ", then the tag if it is non-empty with
            // no separator, then the text and a blank line.
            buffer.append(DeviceInfo3.getDateTime()).append(" [GEEK] ");

            if (!TextUtils.isEmpty(tag))
            {
                buffer.append(tag);
            }
            buffer.append(logText).append("\n\n");

            String writeText = null;

            // The threshold is 262144 characters (256 × 1024). Past it, the whole buffer including
            // this entry is returned for writing and the buffer is dropped. Below it, null is
            // returned and the entry waits for flushLog.
            if (buffer.length() > 262144)
            {
                writeText = buffer.toString();

                buffer.setLength(0);
                buffer = null;
            }

            return writeText;
        }
    }

    /**
     * 清理内容
     */
    public static void clearBuffer()
    {
        synchronized (lock)
        {
            if (buffer != null)
            {
                buffer.setLength(0);
                buffer = null;
            }
        }
    }

    public static void logFormatResource(@StringRes int resId, Object... objs)
    {
        logFormatResourceWithTag(null, resId, objs);
    }

    public static void logFormatResourceWithTag(String tag, @StringRes int resId, Object... objs)
    {
        if (!GeekSdkCore.getInstance().enabled)
        {
            return;
        }
        Context context = GeekSdkCore.getInstance().context;
        if (context != null)
        {
            writeLog(tag, context.getString(resId, objs));
        }
    }

    public static void logMessage(String logText)
    {
        if (!GeekSdkCore.getInstance().enabled)
        {
            return;
        }

        writeLog(null, logText);
    }
}
