/*
 * Pager adapter base that keeps only the current page's fragment resumed and discards any
 * Exception raised while registering a data set observer.
 */
package com.telsalia.ilife.view

import android.database.DataSetObserver
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class FixLazyFragmentStatePagerAdapter(fm: FragmentManager) :
	FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	override fun registerDataSetObserver(observer: DataSetObserver) {
		// 忽略注册观察者时抛出的异常
		try {
			super.registerDataSetObserver(observer)
		} catch (ignored: Exception) {
		}
	}

}
