/*
 * Static helpers, most of them reading and writing the key-value store KV under the CHECK_CONFIG
 * space. They keep a once-per-day flag keyed by the current date string, two error counters that
 * reset after an hour, and boolean flags saved as true once set. There are also code-to-label
 * lookups, name masking, request ids built from the account user name, JPEG-to-Base64 encoding of
 * a bitmap, and opening a page with account parameters.
 */
package com.telsalia.checkface;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsalia.clientproxy.util.CRGTBase64;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.Nullable;

public final class Util {
    public static final String STRING_DEF_VALUE = "";

    public static final String SP_NAME = "CHECK_CONFIG";

    public static final String CHECK_TODAY = "CHECK_TODAY_FIRST";

    public static final String TRIP_TICKET_ERROR = "TRIP_TICKET_ERROR";

    public static final String TRIP_TICKET_TIME = "TRIP_TICKET_TIME";

    public static final String TRIP_QR_ERROR = "TRIP_QR";

    public static final String TRIP_QR_TIME = "TRIP_QR_TIME";
    public static final String TIP_SHOW = "TIP_SHOW";

    public static final String TRIP_HAS_PERMISSION = "TRIP_HAS_PERMISSION";


    public static final boolean Have = true;
    public static final boolean NoHave = false;

    /**
     * True only if setTodayCheckValue ran earlier on the same calendar day, since both use the
     * same formatted date string.
     */
    public static boolean checkToday() {
        String cacheData = KV.INSTANCE.getString(CHECK_TODAY, SP_NAME, STRING_DEF_VALUE);
        String dayValue = getCurrentDayValue();
        return TextUtils.equals(cacheData, dayValue);
    }

    public static String getCurrentDayValue() {
        return formatMMDDHH(System.currentTimeMillis());
    }


    /**
     * Formats year, month and day using the default locale and time zone. The long is boxed and
     * taken as epoch milliseconds.
     */
    public static String formatMMDDHH(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(time);
    }

    public static void setTodayCheckValue() {
        KV.INSTANCE.save(CHECK_TODAY, SP_NAME, getCurrentDayValue());
    }

    // 一小时内累计错误次数，超过一小时则清零
    public static void setTicketErrorCount() {
        // The window start is 0 when no window is open. For example, an error at t0 stores 1, and
        // one at t0+10min stores 2. A call at t0+61min resets both values to 0 without counting
        // itself, and the next call opens a new window at 1.
        long time = KV.INSTANCE.getLong(TRIP_TICKET_TIME, SP_NAME, 0);
        int count = KV.INSTANCE.getInt(TRIP_TICKET_ERROR, SP_NAME, 0);
        count++;
        if (time == 0) {
            KV.INSTANCE.save(TRIP_TICKET_TIME, SP_NAME, System.currentTimeMillis());
            KV.INSTANCE.save(TRIP_TICKET_ERROR, SP_NAME, 1);
        } else {
            long now = System.currentTimeMillis();
            if (now - time >= 60 * 60 * 1000) {
                KV.INSTANCE.save(TRIP_TICKET_TIME, SP_NAME, 0L);
                KV.INSTANCE.save(TRIP_TICKET_ERROR, SP_NAME, 0);
            } else {
                KV.INSTANCE.save(TRIP_TICKET_ERROR, SP_NAME, count);
            }
        }
    }


    /**
     * The int is widened to long. It reads 0 before the first error and right after a reset.
     */
    public static long getTicketErrorCount() {
        return KV.INSTANCE.getInt(TRIP_TICKET_ERROR, SP_NAME, 0);
    }

    /**
     * Same window rule as setTicketErrorCount, with separate keys.
     */
    public static void setQrErrorCount() {
        int count = KV.INSTANCE.getInt(TRIP_QR_ERROR, SP_NAME, 0);
        count++;
        long time = KV.INSTANCE.getLong(TRIP_QR_TIME, SP_NAME, 0);
        if (time == 0) {
            KV.INSTANCE.save(TRIP_QR_TIME, SP_NAME, System.currentTimeMillis());
            KV.INSTANCE.save(TRIP_QR_ERROR, SP_NAME, 1);
        } else {
            long now = System.currentTimeMillis();
            if (now - time >= 60 * 60 * 1000) {
                KV.INSTANCE.save(TRIP_QR_TIME, SP_NAME, 0L);
                KV.INSTANCE.save(TRIP_QR_ERROR, SP_NAME, 0);
            } else {
                KV.INSTANCE.save(TRIP_QR_ERROR, SP_NAME, count);
            }
        }
    }


    public static long getQrErrorCount() {
        return KV.INSTANCE.getInt(TRIP_QR_ERROR, SP_NAME, 0);
    }

    public static boolean checkTripCalendar() {
        return KV.INSTANCE.getBoolean(TIP_SHOW, SP_NAME, NoHave);
    }

    public static void showTripCalendar() {
        KV.INSTANCE.save(TIP_SHOW, SP_NAME, Have);
    }

    /**
     * The caller's string is the key itself, so each distinct value has its own flag, which is
     * false until set.
     */
    public static boolean checkTripSkipValue(String skipTicket) {
        return KV.INSTANCE.getBoolean(skipTicket, SP_NAME, NoHave);
    }

    public static void setTripSkipValue(String skipTicket) {
        KV.INSTANCE.save(skipTicket, SP_NAME, Have);
    }

    public static boolean getTravelInCache(@Nullable String param) {
        return KV.INSTANCE.getBoolean(param, SP_NAME, false);
    }

    public static void setTravelInCache(@Nullable String param) {
        KV.INSTANCE.save(param, SP_NAME, true);
    }

    
    /**
     * Codes other than 1 to 4 give an empty string.
     */
    public static String passengerDes(int type) {
        String des = "";
        switch (type) {
            case 1:
                des = "成人票";
                break;
            case 2:
                des = "儿童票";
                break;
            case 3:
                des = "学生票";
                break;
            case 4:
                des = "残军票";
                break;
        }
        return des;
    }

    public static String idDes(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        // Text that is not a number throws NumberFormatException. Numeric codes other than 1, 2, 6
        // and 7 give an empty string.
        int t = Integer.valueOf(type);
        String des = "";
        switch (t) {
            case 1:
                des = "中国居民身份证";
                break;
            case 2:
                des = "护照";
                break;
            case 6:
                des = "港澳居民来往大陆通行证";
                break;
            case 7:
                des = "台湾居民来往大陆通行证";
                break;
        }
        return des;
    }

    // 保留首尾字符，中间用*代替
    public static String hideName(String companyName) {

        String companyName1 = companyName;
        // Null, empty and one-character input is returned unchanged. Longer input keeps only the
        // first and last characters with a single star: "AB" becomes "A*" and "ABCDE" becomes
        // "A*E".
        if (!TextUtils.isEmpty(companyName) && companyName.length() >= 2) {
            if (companyName.length() == 2) {
                companyName1 = companyName.substring(0, 1) + "*";
            } else {
                final String str1 = companyName.substring(0, 1);
                final String str2 = companyName.substring(companyName.length() - 1);
                companyName1 = str1 + "*" + str2;
            }
        }
        return companyName1;
    }

    public static boolean getHasPermission() {
        return KV.INSTANCE.getBoolean(TRIP_HAS_PERMISSION, SP_NAME, false);
    }

    public static void setHasPermission(boolean value) {
        KV.INSTANCE.save(TRIP_HAS_PERMISSION, SP_NAME, value);
    }

    public static String genReqID() {
        String userName = ServiceManager.findService(AccountService.class).get12306UserName();
        if (userName == null || userName.isEmpty()) {
            return "";
        }
        // For example, name "u" at 1000 ms gives "u#1000". Two calls in the same millisecond give
        // the same id.
        return userName + "#" + System.currentTimeMillis();
    }

    // 压缩为 JPEG 后转 Base64，转换完成后回收 bitmap
    public static String bitmapToServerBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        byte[] byteArray;
        ByteArrayOutputStream ous = null;
        String base64String = "";
        try {
            ous = new ByteArrayOutputStream();
            // Quality is passed to Bitmap.compress, which takes 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, ous);
            ous.flush();
            ous.close();
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
            // close.
            byteArray = ous.toByteArray();
            base64String = CRGTBase64.getEncoder().encodeToString(byteArray);
        } catch (IOException e) {
            CRGTLog.e("BitmapHelper", "-bitmapToCRGTBase64: IOException");
        } finally {
            try {
                if (ous != null) {
                    ous.flush();
                    ous.close();
                }
                // The bitmap is recycled even when encoding fails, so the caller must not use it
                // after this call. On IOException the result stays empty.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                CRGTLog.e("BitmapHelper", "-bitmapToCRGTBase64:IOException ");
            }
        }
        return base64String;
    }

    public static void startNumberAuthPage(Context context, String routersource, String JUMPTOVIEWURI) {
        String userName = ServiceManager.findService(AccountService.class).get12306UserName();
        ParamBuilder builder = new ParamBuilder();
        builder.withString("routersource", routersource);
        // A missing user name is sent as an empty string, so the parameter is always present.
        if(userName==null){
            userName="";
        }
        builder.withString("numberAccount", userName);
        builder.withString("JUMPTOVIEWURI", JUMPTOVIEWURI);
        Protocol_2.to(context, "crgt://ccrgt.com/common/rn/Vip?needlogin=true", builder);
    }

}
