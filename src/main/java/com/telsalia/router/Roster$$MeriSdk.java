/*
 * Registers eight activity routes, each a path mapped to a fully qualified class name held as a
 * string, and no service or fragment routes.
 */
package com.telsalia.router;

public class Roster$$MeriSdk implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Each put throws IllegalArgumentException if the given map already holds that path, so a
        // path here that another collector also puts into the same map fails at that line.
        rosterMap.put("base/router", "com.telsalia.ilife.common.router.CRGTRouterActivity");
        rosterMap.put("common/contact", "com.telsalia.ilife.common.router.ContactEmptyActivity");
        rosterMap.put("common/version", "com.telsalia.ilife.common.version.VersionCheckActivity");
        rosterMap.put("trip/qrcode", "com.telsalia.ilife.plugin.qrcode.page.QrCodeMainPage");
        rosterMap.put("common/verificationChoose", "com.telsalia.ilife.common.verification.VerificationChooseDialogActivity");
        rosterMap.put("common/verification", "com.telsalia.ilife.common.verification.VerificationDialogActivity");
        rosterMap.put("common/verificationPhone", "com.telsalia.ilife.common.verification.VerificationPhoneDialogActivity");
        rosterMap.put("common/verificationPhone2", "com.telsalia.ilife.common.verification.VerificationPhoneDialogActivity2");
    }

    /**
     * Left empty: this collector offers no services, but every interface method must still be
     * implemented.
     */
    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
