/*
 * Gives each main-page tab fragment a pair of callbacks, onFragmentResume and onFragmentHide, that
 * fire only when the tab is selected and its view exists, on top of the normal fragment lifecycle.
 * Shared public boolean flags carry the state: onViewCreated and onDestroyView set whether a view
 * exists, onSelected and unSelected set the selection, and onCallResume and onCallHide check those
 * flags before running a callback. onResume and onPause call the two checks automatically. The
 * host can also call them directly after changing the selection. Tabs report back to the host by
 * calling OnFragmentListener.onCall with an MSG id.
 */
package com.telsalia.ilife.framework.presentation.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主页tab基础类
 */
public abstract class BaseMainTabFragment<V extends MvpView,P extends MvpPresenter<V>> extends
        MvpFragment<V, P> {
    /**
     * Stays null until setFragmentListener is called.
     */
    public OnFragmentListener fragmentListener;
    /**
     * True from onViewCreated until onDestroyView; callNewIntent, onCallResume and onCallHide all
     * require it.
     */
    public boolean isCreated = false;
    /**
     * Set only in onDestroyView and cleared again in onViewCreated, so a recreated view can resume
     * once more.
     */
    public boolean isDestoryed = false;
    /**
     * Keeps delivery paired: onCallResume fires only while this is false, and onCallHide fires
     * only while it is true.
     */
    public boolean isResume = false;
    /**
     * Set by onCallHide and cleared by onCallResume, so onFragmentHide runs at most once per
     * resume.
     */
    public boolean isHide = false;
    /**
     * Read only by onCallResume; onCallHide ignores it, so a tab that resumed and was then
     * unselected still gets onFragmentHide on pause.
     */
    public boolean isSelect = false;

    /**每一个tab，若有需要，可以设定id，用来定义自己的逻辑
     * */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG {
        /**
         * Ids for OnFragmentListener.onCall; with SOURCE retention the annotation serves only as a
         * holder for these implicitly static constants.
         */
        int MSG_SHOW_HOME_SCROLLTOP = 1;
        int MSG_HIDE_HOME_SCROLLTOP = 2;
    }


    /**
     * 在此方法中可以定义一些方法来和MainView交互
     * 单独定义交互方法或者暴露View方法
     */
    public interface OnFragmentListener {
        void onCall(int msgid);
    }

    /**主tab被点击时回调
     * **/
    public void onMainTabClick(){
    }
    /**设置MainView监听
     * */
    public void setFragmentListener(OnFragmentListener listener) {
        this.fragmentListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
        isDestoryed = false;
        // Resetting isResume lets the first onResume after a recreated view deliver
        // onFragmentResume again.
        this.isResume = false;
    }

    /**设置是否已经被选为主要的tab,
     * 再resume的时候会检测状态，如果已经被选择的再调用
     * selected的话回调到onFragmentResume(),否则无效
     * */
    @CallSuper
    public void onSelected(){
        // Only records the selection; onFragmentResume waits for the next onCallResume, whether
        // from onResume or from the host.
        isSelect = true;
    }

    @CallSuper
    public void unSelected() {
        isSelect = false;
    }

    public final void callNewIntent(Intent intent){
        // An intent that arrives before onViewCreated or after onDestroyView is dropped and not
        // queued.
        if (isCreated && intent != null) {
            onNewIntent(intent);
        }
    }

    public boolean isResume() {
        return this.isResume;
    }

    /**
     * 调用resume方法，，会检测选中的状态，如果
     * 非选中不触发onFragmentResume()方法
     */
    public final void onCallResume() {
        // Example: a selected tab with a created view gets onFragmentResume on its first onResume;
        // a second onResume without a pause in between finds isResume true and does nothing.
        if (isSelect && isCreated && !isDestoryed && !isResume) {
            // The flags change before the callback, so a nested onCallResume inside
            // onFragmentResume returns early.
            isResume = true;
            isHide = false;
            onFragmentResume();
        }
    }

    /**
     * selected状态下会有前台生命周期的变化
     * */
    @CallSuper
    public void onFragmentResume() {
    }

    /**onPause中调用，完成状态事件
     * */
    @CallSuper
    public void onFragmentHide(){
    }

    /**
     * 调用hide方法，，会检测resume的状态，如果
     * 未resume不触发onFragmentHide()方法
     */
    public final void onCallHide() {
        if (isResume && isCreated && !isHide) {
            // The hook runs while isResume is still true, and the flags change only afterwards.
            onFragmentHide();
            isResume = false;
            isHide = true;
        }
    }

    /**
     * 重载此方法完成NewIntent的事件
     **/
    public void onNewIntent(@NonNull Intent intent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        onCallHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the MVP delegate in MvpFragment has already seen onResume
        // before onFragmentResume fires.
        onCallResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isCreated = false;
        // isHide is left as it is here; the next successful onCallResume clears it.
        this.isDestoryed = true;
        this.isResume = false;
    }
}
