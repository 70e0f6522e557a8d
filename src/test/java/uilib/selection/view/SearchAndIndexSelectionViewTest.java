package uilib.selection.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.page.StationSelectPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAndIndexSelectionViewTest {

    /** The station picker of the train-time page: typed text lists the matching stations, an unknown name shows the empty text, clearing brings the index back. */
    @Test
    public void searchBoxFiltersStations() throws Exception {
        Activity picker = TripFlow.startStationPicker(1011);
        assertEquals(StationSelectPage.class, picker.getClass());
        TripFlow.waitFor(() -> AppHost.screenText(picker).contains("北京"), 5000);

        EditText input = picker.findViewById(R.id.edt_train_number);
        input.setText("上海");
        AppHost.idle(300);
        View results = picker.findViewById(R.id.recycler_view_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(AppHost.findText(results, "上海") != null);
        assertTrue(AppHost.findText(results, "北京") == null);

        input.setText("不存在的站");
        AppHost.idle(300);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.text_nothing).getVisibility());

        input.setText("");
        AppHost.idle(300);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.sideindexbar).getVisibility());
    }
}
