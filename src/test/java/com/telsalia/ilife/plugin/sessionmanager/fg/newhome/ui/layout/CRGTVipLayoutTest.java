package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;
import com.telsalia.service.ServiceManager;
import com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginOrBindByPhoneActivity;
import com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old home's member row (fg/newhome): nothing in the app builds it (the home tab is
 * home/ui/HomePageFragment), so it is built here on the main tabs the app reaches from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class CRGTVipLayoutTest {

    @Test
    public void aSignedOutTapOnAMemberTipOpensLogin() throws Exception {
        Activity main = HomePageFragmentTest.start();
        if (AccountTools.isLogin()) {
            ServiceManager.findService(AccountService.class).mobileLogout();
        }
        CRGTVipLayout vip = new CRGTVipLayout(main);
        vip.putData(new Gson().fromJson("{\"data\":{\"level\":0,\"messages\":[{\"msg\":\"开通会员领积分\",\"msgId\":1,"
                + "\"btn\":\"去开通\",\"url\":\"crgt://ccrgt.com/common/webview?url=https://vip.example\"}]}}", MemberInfoResponse.class));
        vip.mTipLayout.getCurrentView().performClick();
        Activity login = AppHost.follow(AppHost.follow(main, LoginTransferActivity.class));
        assertEquals(LoginOrBindByPhoneActivity.class, login.getClass());
    }

    @Test
    public void theMemberTipsStartWithTheFirstTip() throws Exception {
        Activity main = HomePageFragmentTest.start();
        CRGTVipLayout vip = new CRGTVipLayout(main);
        vip.putData(new Gson().fromJson("{\"data\":{\"level\":0,\"messages\":["
                + "{\"msg\":\"开通会员领积分\",\"msgId\":1,\"btn\":\"去开通\",\"url\":\"crgt://ccrgt.com/common/webview?url=https://vip.example\"},"
                + "{\"msg\":\"会员购票享折扣\",\"msgId\":2,\"btn\":\"去看看\",\"url\":\"crgt://ccrgt.com/common/webview?url=https://vip.example/ticket\"}]}}",
                MemberInfoResponse.class));
        String shown = AppHost.screenText(vip.mTipLayout.getCurrentView());
        assertTrue(shown, shown.contains("开通会员领积分"));
    }
}
