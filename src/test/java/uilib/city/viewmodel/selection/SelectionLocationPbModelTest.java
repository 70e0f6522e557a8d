package uilib.city.viewmodel.selection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telsalia.ilife.plugin.trip.entity.StationListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.LocationCallback;
import unnamed.SelectionModelFactory;

@RunWith(RobolectricTestRunner.class)
public class SelectionLocationPbModelTest {

    /** Locating fails, a tap on the row locates again and finds the city; a tap on that city then picks it. */
    @Test
    public void theCityLocatedOnRetryIsPickedByATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<LocationCallback<StationListEntity>> asked = new ArrayList<>();
        List<StationListEntity> picked = new ArrayList<>();
        SelectionLocationPbModel<StationListEntity> model = SelectionModelFactory.INSTANCE.createLocationPbModel(
                asked::add, city -> { picked.add(city); return Unit.INSTANCE; });
        View row = LayoutInflater.from(activity).inflate(model.getLayoutRes(), null);
        SelectionLocationPbModel.ViewHolder holder = new SelectionLocationPbModel.ViewHolder(row);
        model.bindData(holder);

        asked.get(0).onFailed(-1);
        row.performClick();
        StationListEntity city = new StationListEntity();
        city.name = "上海";
        asked.get(1).onSuccess(city);
        assertEquals("上海", holder.getCityText().getText().toString());

        row.performClick();
        assertEquals(List.of(city), picked);
        assertEquals(2, asked.size());
    }
}
