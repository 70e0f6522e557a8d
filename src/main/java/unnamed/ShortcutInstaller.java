package unnamed;

import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiShortcutHelper;

/**
 * Completes the taxi home-screen shortcut once the launcher reports it installed: records it as
 * added so the prompt is not shown again.
 */
public class ShortcutInstaller {

    private final TaxiShortcutHelper helper = new TaxiShortcutHelper();

    public void install() {
        helper.markAdded();
    }
}
