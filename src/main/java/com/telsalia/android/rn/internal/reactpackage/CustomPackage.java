/*
 * Concrete package that supplies the two meta-data key prefixes. AbstractReactPackage then loads
 * every native module and view manager whose manifest key starts with them.
 */
package com.telsalia.android.rn.internal.reactpackage;

/**
 * 用来加载自定义的原生模块
 */
public class CustomPackage extends AbstractReactPackage {

    /**
     * 查找配置过对应 key 的 ViewManager 和 NativeModule 加载
     */
    @Override
    public String getNativeModuleKey() {
        return "com.telsalia.android.rn.old.nativemodule";
    }

    @Override
    public String getViewManagerKey() {
        return "com.telsalia.android.rn.old.viewmanager";
    }

}
