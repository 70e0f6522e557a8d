package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.page.SelectCarPage;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SelectCarFragment;

/** The older car-model panel (built, placed by nothing), in a page after the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaxiInfoSetModelTest {

    private static EstimatePriceEntity car(String id, String name, String preferential) {
        EstimatePriceEntity car = new EstimatePriceEntity();
        car.carId = id;
        car.carName = name;
        car.merchantName = name;
        car.requireLevel = 1;
        car.requireLevelName = "Economy";
        car.price = 12.5f;
        car.estimatePrice = 12.5f;
        car.originPrice = 15f;
        car.preferentialField = preferential;
        return car;
    }

    @Test
    public void expandOpensTheCarPickerWithTheOptionsAndCallSendsTheTicked() throws Exception {
        AppHost.consented();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TaxiInfoSetModel panel = new TaxiInfoSetModel(page);
        page.setContentView(panel, new ViewGroup.LayoutParams(-1, -2));
        EstimatePriceEntity one = car("c1", "Express", "coupon -2.5");
        EstimatePriceEntity two = car("c2", "Comfort", null);
        two.isSelected = true;
        panel.setData(Arrays.asList(one, two), 1);
        List<String> called = new ArrayList<>();
        panel.setOnCallingCarListener(called::addAll);
        AppHost.idle(300);
        AppHost.png(page, new File("target/screens/taxi-set-model.png"));

        panel.findViewById(R.id.ll_expand).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(SelectCarPage.class.getName(), opened.getComponent().getClassName());
        ArrayList<EstimatePriceEntity> options = opened.getParcelableArrayListExtra(SelectCarFragment.EXTRA_ESTIMATE_PRICES);
        assertEquals(2, options.size());

        panel.findViewById(R.id.tv_taxi_call).performClick();
        assertEquals(Arrays.asList("c2"), called);
    }
}
