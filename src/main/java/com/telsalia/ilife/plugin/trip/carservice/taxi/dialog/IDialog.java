package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.view.View;

/**
 * 顶层Dialog接口，对外暴露UI弹窗工厂{@link DialogCreator#createDialog(android.content.Context)}实现该接口类
 */
public interface IDialog {
    /**
     * 设置文本内容，如需调整对齐、格式等详见具体实现
     *
     * @param msg
     *            弹窗内容
     * @return {@link IDialog}
     */
    IDialog setContent(String msg);

    /**
     * 添加按钮到弹窗底部。具体展示样式详见实现类内部逻辑
     * <p>
     * 暂支持展示一个或两个button
     * </p>
     *
     * @param text
     *            按钮文本
     * @param listener
     *            点击后回调
     * @return {@link IDialog}
     */
    IDialog addBtn(String text, View.OnClickListener listener);

    /**
     * 所有可配置项完成后，调用此方法后dialog才实际show出来
     */
    void show();
}
