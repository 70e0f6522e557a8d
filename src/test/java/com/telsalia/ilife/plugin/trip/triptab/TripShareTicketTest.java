package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.CheckEndpoints;
import backend.SignedIn;

/** 分享车票 on a trip card: the trip's tickets and 仅分享行程信息 listed to choose from; the share carries the chosen seat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class TripShareTicketTest {

    @Test
    public void theChosenRowOfTheTicketListIsWhatTheShareCarries() throws Exception {
        Activity main = AppHost.start();
        // the user's 12306 account holds tomorrow's G7 for the user and for a second passenger
        CheckEndpoints.Account account = new CheckEndpoints.Account("u1042", "钱七", "110101199001011042", "13800001042");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 86400000L);
        account.addTicket("G7", day + " 14:35", "03", "8F", "二等座", "553.0", "天津南", "上海虹桥", 0, 0);
        account.tickets.get(account.addTicket("G7", day + " 14:35", "05", "12A", "二等座", "553.0", "天津南", "上海虹桥", 0, 0))
                .put("passengerName", "孙八");
        CheckEndpoints.of(AppHost.backend()).bind12306("1042", account);
        TripFlow.token = SignedIn.as(1042, "13800001042");
        AppHost.idle(500);
        ((ViewGroup) main.findViewById(com.telsalia.ilife.R.id.session_main_tab)).getChildAt(2).performClick();
        assertTrue(AppHost.screenText(main), TripFlow.waitFor(() -> AppHost.findText(main.getWindow().getDecorView(), "分享车票") != null, 15000));

        Dialog dialog = open(main);
        RecyclerView list = (RecyclerView) ((ViewGroup) AppHost.findText(dialog.getWindow().getDecorView(), "取消").getParent().getParent()).getChildAt(1);
        assertEquals(3, list.getChildCount());
        String rows = AppHost.screenText(list);
        assertTrue(rows, rows.contains("[钱七]") && rows.contains("[孙八]") && rows.endsWith("[仅分享行程信息]"));
        // a tap on 孙八 moves the check and the blue frame to that row
        AppHost.clickText(list, "孙八");
        AppHost.idle(300);
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            boolean chosen = AppHost.findText(row, "孙八") != null;
            assertEquals(chosen ? R.drawable.ic_trip_service_checked : R.drawable.icon_trip_ticket_unckeck,
                    shadowOf(((ImageView) row.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
            assertEquals(chosen, shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.ticket_grey_line_blue);
        }
        AppHost.png(dialog.getWindow().getDecorView(), new java.io.File("target/screens/trip-share-ticket.png"));
        String text = share(dialog);
        assertTrue(text, text.startsWith("G7 天津南 - 上海虹桥") && text.endsWith("\n孙八  05车12A  二等座"));

        // 仅分享行程信息 shares the trip alone
        dialog = open(main);
        AppHost.clickText(dialog.getWindow().getDecorView(), "仅分享行程信息");
        AppHost.idle(300);
        text = share(dialog);
        assertTrue(text, text.startsWith("G7 天津南 - 上海虹桥") && !text.contains("车"));
    }

    private static Dialog open(Activity main) throws Exception {
        assertTrue(AppHost.clickText(main, "分享车票"));
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅分享行程信息") != null, 15000));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 分享 and returns the text of the share the dialog started. */
    private static String share(Dialog dialog) {
        ((ViewGroup) AppHost.findText(dialog.getWindow().getDecorView(), "取消").getParent()).getChildAt(1).performClick();
        AppHost.idle(300);
        assertFalse(dialog.isShowing());
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(started.getAction()));
        return ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
