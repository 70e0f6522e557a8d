package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.MeEndpoints;

/** The coin pages (account/adcoinMainPage, then the coin list): the balance and the ledger of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AdcoinMainPageTest {

    private static final String MOBILE = "13800138054";

    @Test
    public void theBalanceIsTheLedgerSumAndTheDetailListsItsRecords() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.login(splash, MOBILE));
        MeEndpoints.credit(MOBILE, "观看视频", 30);
        MeEndpoints.credit(MOBILE, "下载应用", 25);

        CRGTRouter.to(splash, "crgt://ccrgt.com/account/adcoinMainPage", CRGTRouter.buildParams());
        Activity main = AppHost.follow(splash);
        android.widget.TextView golds = main.findViewById(R.id.page_adcoin_tv_golds);
        assertTrue(golds.getText().toString(), AppHost.waitFor(() -> "55".equals(golds.getText().toString()), 10000));

        main.findViewById(R.id.page_adcoin_tv_titleRightBtn).performClick();
        Activity list = AppHost.follow(main);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(list).contains("下载应用"), 10000));
        String screen = AppHost.screenText(list);
        assertTrue(screen, screen.contains("观看视频") && screen.contains("30") && screen.contains("25"));
    }

    @Test
    public void theNextPageOfTheDetailAddsOnlyItsOwnRecords() throws Exception {
        Activity splash = AppHost.consented();
        assertTrue(AppHost.login(splash, "13800138055"));
        for (int i = 1; i <= 25; i++) {
            MeEndpoints.credit("13800138055", "任务" + i, i);
        }
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/AdCoinListPage", CRGTRouter.buildParams());
        AdCoinListPage list = AppHost.follow(splash, AdCoinListPage.class);
        SimpleCementAdapter rows = (SimpleCementAdapter) list.rlv_coinDetailList.getAdapter();
        assertTrue(AppHost.waitFor(() -> rows.getDataList().size() == 20, 10000));

        // scrolled to the end, the list loads the last 5 records below the first 20
        list.rlv_coinDetailList.scrollBy(0, 100000);
        assertTrue(AppHost.waitFor(() -> rows.getDataList().size() > 20, 10000));
        assertEquals(25, rows.getDataList().size());
    }

    @Test
    public void leavingTheAdBeforeItsCountdownEarnsNoCoins() throws Exception {
        Activity splash = AppHost.consented();
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/AdPlayPage", CRGTRouter.buildParams());
        AdPlayPage ad = AppHost.follow(splash, AdPlayPage.class);
        ad.findViewById(R.id.page_adplay_iv_back).performClick();
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "狠心退出"));
        assertTrue(ad.isFinishing());
        assertEquals(AdPlayPage.WATCHTIME_NOT, shadowOf(ad).getResultCode());
    }
}
