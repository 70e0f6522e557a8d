/*
 * Registers eight activity routes, mostly under trip/ with one under travel/, and no service or
 * fragment routes.
 */
package com.telsalia.router;

public class Roster$$libcheckface implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("trip/face_error", "com.telsalia.checkface.checkresult.FaceErrorPage");
        rosterMap.put("trip/faceresult", "com.telsalia.checkface.checkresult.FaceResultPage");
        // trip/recordface differs from cloudface/RecordFacePage in the cloud face collector. Both
        // target classes have the simple name RecordFacePage but different packages, and the keys
        // differ, so both puts succeed in one map.
        rosterMap.put("trip/recordface", "com.telsalia.checkface.recordface.RecordFacePage");
        rosterMap.put("travel/faceqr", "com.telsalia.checkface.qrcode.EticketEntryPage");
        rosterMap.put("trip/eticketqrcode", "com.telsalia.checkface.qrcode.EticketQrCodePage");
        rosterMap.put("trip/precheckface", "com.telsalia.checkface.precheck.PreCheckFacePage");
        rosterMap.put("trip/card_result", "com.telsalia.checkface.cardcheack.CardResultPage");
        rosterMap.put("trip/checkPhoneMsg", "com.telsalia.checkPhone.CheckPhonePage");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
