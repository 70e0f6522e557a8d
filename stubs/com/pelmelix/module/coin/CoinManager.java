// Stand-in for the pelmelix (TMS) SDK coin module (not served here): coin service
package com.pelmelix.module.coin;

import java.util.ArrayList;

/**
 * Coin service without a server: there are no tasks, and submitting answers
 * {@link #ERR_NO_SERVICE}.
 */
public class CoinManager {
    public static final int ERR_NO_SERVICE = -1;

    /** Fills taskList with the tasks of the asked types; returns 0 on success. */
    public int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> taskList) {
        return ERR_NO_SERVICE;
    }

    /** Submits finished tasks; results go to resultList in task order. Returns 0 on success. */
    public int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> resultList) {
        return ERR_NO_SERVICE;
    }
}
