package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.page.SelectCarPage;

import java.util.ArrayList;

/**
 * Opens the car model picker ({@link SelectCarPage}) with the estimated car options.
 */
public final class CarSelectLauncher {

    private CarSelectLauncher() {
    }

    public static void start(Context context, ArrayList<EstimatePriceEntity> estimatePrices) {
        Intent intent = new Intent(context, SelectCarPage.class);
        intent.putParcelableArrayListExtra(SelectCarFragment.EXTRA_ESTIMATE_PRICES, estimatePrices);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
