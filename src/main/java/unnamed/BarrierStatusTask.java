/*
 * Handles the result of an awareness barrier query on whichever thread runs it. When no barrier
 * labels are registered it asks AwarenessBarrierManager to refresh barriers with the holder's
 * manager and context; otherwise it only logs each label with its present status. Any throwable
 * raised while reading the response is caught and printed, so run never throws.
 */
package unnamed;

import com.huawei.hms.kit.awareness.barrier.BarrierQueryResponse;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.BarrierStatusMap;

import java.util.Set;

public class BarrierStatusTask implements Runnable {

    public final AwarenessBarrierManager.CallbackHolder callbackHolder;

    public final BarrierQueryResponse response;

    public BarrierStatusTask(AwarenessBarrierManager.CallbackHolder callback, BarrierQueryResponse response) {
        callbackHolder = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            BarrierStatusMap barrierStatusMap = this.response.getBarrierStatusMap();
            Set<String> barrierLabels = barrierStatusMap.getBarrierLabels();
            // An empty label set is the only case that triggers a refresh; a non-empty set is only
            // reported.
            boolean current = barrierLabels.isEmpty();
            EffectLogger.logEffect("HMS 查询围栏成功，围栏为空？" + current);
            if (current) {
                AwarenessBarrierManager.refreshBarriers(callbackHolder.manager, callbackHolder.context);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("current label:");
                for (String label : barrierLabels) {
                    BarrierStatus barrierStatus = barrierStatusMap.getBarrierStatus(label);
                    sb.append(label).append("_[status:").append(barrierStatus.getPresentStatus()).append("]").append("|");
                }
                // Drops the trailing '|' separator, which is there because the set is non-empty
                // and the loop appended at least one entry.
                sb.deleteCharAt(sb.length() - 1);

                EffectLogger.logEffect(sb.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
