package uilib.crgt.ui.view.common.datepick;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.uilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatePickDialogTest {

    /** A date set on the wheels and confirmed reaches the listener as year, month and day of the calendar. */
    @Test
    public void theConfirmedDateIsTheOneOnTheWheels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] picked = new int[3];
        DatePickDialog dialog = new DatePickDialog(activity).setDate(2024, 1, 15)
                .setListener((year, month, day) -> {
                    picked[0] = year;
                    picked[1] = month;
                    picked[2] = day;
                });
        dialog.show();
        AppHost.idle(100);
        AppHost.png(dialog.getWindow().getDecorView(), new File("target/screens/date-pick-dialog.png"));
        dialog.findViewById(R.id.tv_dg_confirm).performClick();
        assertEquals("2024-1-15", picked[0] + "-" + picked[1] + "-" + picked[2]);
    }
}
