package cn.zenbedex.android.core.device;

import java.util.Comparator;
import java.util.Map;

/** Orders device ids by their votes in {@link DeviceIdHelper#getVotes()}, most votes first. */
public class VoteComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        Map votes = DeviceIdHelper.getVotes();
        int va = count(votes, a);
        int vb = count(votes, b);
        if (va != vb) {
            return vb - va;
        }
        return a.compareTo(b);
    }

    private static int count(Map votes, String id) {
        if (votes == null) return 0;
        Object v = votes.get(id);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
