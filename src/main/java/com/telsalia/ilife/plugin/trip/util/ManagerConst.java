package com.telsalia.ilife.plugin.trip.util;

/**
 * Holds shared string constants only and has no behavior.
 */
public class ManagerConst {
    //请求我的行程里程失败
    public static final String T_MINE_REQUESTDETAILTRIPMILEAGEFAILED = "t_mine_requestdetailtripmileagefailed";
}
