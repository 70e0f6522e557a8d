package unnamed;

import com.telsalia.ilife.push.PushUtil;

/**
 * Phone families selectable by the memory-dump upload switch (cloud value 2 to 6):
 * 2 Huawei (EMUI), 3 Xiaomi (MIUI / HyperOS), 4 OPPO (incl. OnePlus, realme), 5 vivo,
 * 6 any other phone.
 */
public final class PhoneTypeChecker {

    private PhoneTypeChecker() {
    }

    public static boolean isType2() {
        return PushUtil.isEmui();
    }

    public static boolean isType3() {
        return PushUtil.isMiui() || PushUtil.isHyperOs();
    }

    public static boolean isType4() {
        return PushUtil.isOppo() || PushUtil.isOnePlusDevice() || PushUtil.isRealmeDevice();
    }

    public static boolean isType5() {
        return PushUtil.isVivo();
    }

    public static boolean isType6() {
        return !isType2() && !isType3() && !isType4() && !isType5();
    }
}
