package com.telsalia.checkface.cardcheack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/** ID document check (trip/card_result): the masked number of the bound 12306 account is completed and checked. */
@RunWith(RobolectricTestRunner.class)
public class CardResultPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void matchingIdGoesOnToTheFaceRecording() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("赵六", "11010119900101123X");

        Activity page = CheckHost.route(app, "trip/card_result", null);
        // the account's number shows masked; the user fills in the hidden middle
        ((EditText) page.findViewById(R.id.edit_card)).setText(account.idNo.substring(4, account.idNo.length() - 4));
        page.findViewById(R.id.tv_next).performClick();

        Intent next = CheckHost.nextIntent(page);
        assertEquals("com.telsalia.checkface.recordface.RecordFacePage", next.getComponent().getClassName());
        assertTrue(account.certChecked);
    }

    @Test
    public void anotherPersonsIdIsRefused() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.bind12306("孙七", "110101199202021237");
        // (the middle typed below is another person's)

        Activity page = CheckHost.route(app, "trip/card_result", null);
        ((EditText) page.findViewById(R.id.edit_card)).setText("1992020212");
        page.findViewById(R.id.tv_next).performClick();
        CheckHost.await(() -> CheckHost.toast() != null);

        assertEquals(page.getString(R.string.inconsistent_name_and_id_number), CheckHost.toast());
        assertEquals(page.getString(R.string.card_resubmit), ((android.widget.TextView) page.findViewById(R.id.tv_next)).getText().toString());
        assertNull(CheckHost.nextIntentNow(page));
    }
}
