/*
 * Tab fragment that postpones building its content until the first onFragmentResume after each
 * view creation. onCreateView inflates only an empty container layout, and lazyInit fills it once.
 * onDestroyView resets isLoaded, so a recreated view is initialized again.
 */
package com.telsalia.ilife.framework.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telsalia.ilife.framework.R
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

abstract class BaseMainTabLazyFragment<V : MvpView, P : MvpPresenter<V>> : BaseMainTabFragment<V, P>() {
    protected var isLoaded = false
    protected var mContainer: ViewGroup? = null

    protected open fun getDefaultContainerLayoutRes(): Int {
        return R.layout.fragment_container
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the parent; an overriding layout must have a ViewGroup
        // root, or the cast fails.
        mContainer = LayoutInflater.from(context).inflate(getDefaultContainerLayoutRes(), container, false) as ViewGroup
        return mContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (!isLoaded) {
            lazyInit(mContainer)
            isLoaded = true
        }
    }

    protected abstract fun lazyInit(mContainer: ViewGroup?)

}
