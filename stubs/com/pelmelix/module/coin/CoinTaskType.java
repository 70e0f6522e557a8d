// Stand-in for the pelmelix (TMS) SDK coin module (not served here): task group
package com.pelmelix.module.coin;

import java.util.ArrayList;

/** The tasks of one task type. */
public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
