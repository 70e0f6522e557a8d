/*
 * Two source-retained annotation types hold parallel string constants: Type has five tab keys and
 * Text has five display labels, paired by name, for example TabNetCarKey with TabNetCarText.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SharedCarTypeConst {

    /**
     * Key values are inlined into callers at compile time, so changing one requires recompiling
     * the code that uses it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        //公交地铁
        String TabSubwayKey = "bussubway";
        //打车
        String TabNetCarKey = "netcar";
        //共享汽车
        String TabSharedCarKey = "sharedcar";
        //租车
        String TabRentCarKey = "rentcar";
        //拼车巴士
        String TabCustomBusKey = "sharebus";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Text {
        //地铁公共交通
        String TabSubwayText = "公交";
        //打车
        String TabNetCarText = "打车";
        //共享汽车
        String TabSharedCarText = "共享汽车";
        //租车
        String TabRentCarText = "租车";
        //拼车巴士
        String TabCustomBusText = "拼车巴士";
    }
}
