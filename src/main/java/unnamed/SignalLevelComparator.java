/*
 * Orders ScanResult objects by descending level, so a level of -40 sorts before -70; objects of
 * any other type fail the cast.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public class SignalLevelComparator implements Comparator {

    public SignalLevelComparator(CellShopScanner scanner){}

    @Override
    public int compare(Object lParam, Object lParam1) {
        ScanResult first = (ScanResult) lParam;
        ScanResult second = (ScanResult) lParam1;
        return second.level - first.level;
    }
}
