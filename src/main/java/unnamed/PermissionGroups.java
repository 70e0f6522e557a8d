package unnamed;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * The permission group of each dangerous permission; the system grants a group together.
 */
public final class PermissionGroups {

    public static final Map<String, String> groupMap = new HashMap<>();

    static {
        put("android.permission-group.CALENDAR", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        put("android.permission-group.CAMERA", Manifest.permission.CAMERA);
        put("android.permission-group.CONTACTS", Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        put("android.permission-group.LOCATION", Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        put("android.permission-group.MICROPHONE", Manifest.permission.RECORD_AUDIO);
        put("android.permission-group.PHONE", Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS);
        put("android.permission-group.SENSORS", Manifest.permission.BODY_SENSORS);
        put("android.permission-group.SMS", Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS);
        put("android.permission-group.STORAGE", Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private PermissionGroups() {
    }

    private static void put(String group, String... permissions) {
        for (String permission : permissions) {
            groupMap.put(permission, group);
        }
    }
}
