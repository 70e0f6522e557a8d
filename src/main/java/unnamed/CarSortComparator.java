package unnamed;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.Comparator;

/** Orders cars by estimate, cheapest first; a car without an estimate sorts last. */
public class CarSortComparator implements Comparator<EstimatePriceEntity> {
    @Override
    public int compare(EstimatePriceEntity a, EstimatePriceEntity b) {
        float pa = a.estimatePrice == null ? Float.MAX_VALUE : a.estimatePrice;
        float pb = b.estimatePrice == null ? Float.MAX_VALUE : b.estimatePrice;
        return Float.compare(pa, pb);
    }
}
