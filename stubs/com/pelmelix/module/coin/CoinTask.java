// Stand-in for the pelmelix (TMS) SDK coin module (not served here): coin task
package com.pelmelix.module.coin;

/** One coin task; task_status 1 open, 2 done but not claimed, 3 claimed. */
public class CoinTask {
    public int task_id;
    public int task_type;
    public int task_status;
    public int coin_num;
}
