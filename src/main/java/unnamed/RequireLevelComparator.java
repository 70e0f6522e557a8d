package unnamed;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.Comparator;

/** Orders cars by level, lowest first; an unknown level sorts last. */
public class RequireLevelComparator implements Comparator<EstimatePriceEntity> {
    @Override
    public int compare(EstimatePriceEntity a, EstimatePriceEntity b) {
        int la = a.requireLevel == null ? Integer.MAX_VALUE : a.requireLevel;
        int lb = b.requireLevel == null ? Integer.MAX_VALUE : b.requireLevel;
        return Integer.compare(la, lb);
    }
}
