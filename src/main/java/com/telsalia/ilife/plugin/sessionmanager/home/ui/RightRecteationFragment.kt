/*
 * Extends RecreationFragment so that the root view it creates is handed to a
 * WrapContentHeightViewPager. The pager only receives the view if setViewPager was called before
 * onCreateView. The superclass must return a non-null view.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telsalia.android.recreation.mvp.view.RecreationFragment
import com.telsalia.ilife.plugin.sessionmanager.view.WrapContentHeightViewPager

class RightRecteationFragment:RecreationFragment() {

    var myView:View?=null
    var vp:WrapContentHeightViewPager?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The non-null assertion throws if the superclass returns no view.
        myView = super.onCreateView(inflater, container, savedInstanceState)!!
        if(vp!=null)
                vp!!.setView(myView)
        return myView
    }

    fun setViewPager(viewpager:WrapContentHeightViewPager)
    {
        vp = viewpager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
