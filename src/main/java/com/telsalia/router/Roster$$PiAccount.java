/*
 * Registers twelve activity routes under the account/ prefix, each path mapped to a class name
 * held only as a string, and no service or fragment routes.
 */
package com.telsalia.router;

public class Roster$$PiAccount implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Class names are plain strings, so nothing here checks that the class exists; the map
        // only stores the text. A path already present in the map makes put throw
        // IllegalArgumentException, and the entries put before it stay in the map.
        rosterMap.put("account/contactus", "com.tencent.qqpimsecure.plugin.account.account.ContactUsActivity");
        rosterMap.put("account/safecenter", "com.tencent.qqpimsecure.plugin.account.account.SafeCenterActivity");
        rosterMap.put("account/SettingPage", "com.tencent.qqpimsecure.plugin.account.account.SettingPage");
        rosterMap.put("account/login", "com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity");
        rosterMap.put("account/verification", "com.tencent.qqpimsecure.plugin.account.account.login.ui.NtVerificationActivity");
        rosterMap.put("account/PaySettingPage", "com.tencent.qqpimsecure.plugin.account.account.PaySettingPage");
        rosterMap.put("account/UpdateNickNamePage", "com.tencent.qqpimsecure.plugin.account.account.UpdateNickNamePage");
        rosterMap.put("account/personalinfo", "com.tencent.qqpimsecure.plugin.account.account.UserInfoActivity");
        rosterMap.put("account/AdCoinListPage", "com.tencent.qqpimsecure.plugin.account.account.adcoin.view.AdCoinListPage");
        rosterMap.put("account/AdPlayPage", "com.tencent.qqpimsecure.plugin.account.account.adcoin.view.AdPlayPage");
        rosterMap.put("account/adcoinMainPage", "com.tencent.qqpimsecure.plugin.account.account.adcoin.view.AdcoinMainPage");
        rosterMap.put("account/usercancel", "com.tencent.qqpimsecure.plugin.account.account.cacel.UserCancelActivity");
    }

    /**
     * Empty: no service routes come from this collector.
     */
    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
