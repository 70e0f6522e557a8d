package uilib.cityselect.indexlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side index of the station picker. */
@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    /** A touch on a letter of the side index shows that letter and scrolls the station list to its header. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp") // a phone's height: the station list runs past the screen
    public void indexLetterJumpsToItsStations() throws Exception {
        Activity picker = TripFlow.startStationPicker(1012);
        View picked = picker.findViewById(R.id.view_search_and_selection);
        RecyclerView list = picked.findViewById(R.id.recyclerview_big_screen);
        TripFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10, 5000);
        AppHost.idle(300);
        View bar = picked.findViewById(R.id.sideindexbar);
        TextView overlay = picked.findViewById(R.id.text_char);
        float y = com.telsalia.uilib.utils.UIUtil.dp2px(20) * 2.5f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        String letter = overlay.getText().toString();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        AppHost.idle(300);
        View row = AppHost.findText(list, letter);
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertTrue(letter, row != null && row.getTop() == 0);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
