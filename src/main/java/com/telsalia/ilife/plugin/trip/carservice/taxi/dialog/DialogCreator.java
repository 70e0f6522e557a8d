package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;

/**
 * 创建Dialog的工厂类
 */
public class DialogCreator {

    /**
     * 创建一个{@link IDialog}接口的实现类
     * 
     * @param context
     *            Dialog上下文，一般存在具体实现内部持有mContext，不能传入非Activity或Service的Context
     *            (e.g. application)，否则可以存在非预期行为.
     * @return {@link IDialog}接口的实现类.
     */
    public static IDialog createDialog(Context context) {
        // Each call builds a separate CommonDialog that holds the given context.
        return new CommonDialog(context);
    }
}
