package com.telsalia.ilife.framework.presentation.ui.mvp;

/**
 * <p>
 *     view模块基础接口
 *     a passive interface for the display logic
 * </p>
 *
 */
public interface MvpView {
}
