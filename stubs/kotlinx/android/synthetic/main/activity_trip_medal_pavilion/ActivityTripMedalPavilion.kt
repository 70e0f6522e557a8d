// Stand-in for the kotlin-android-extensions synthetic view properties (plugin not available): views of layout activity_trip_medal_pavilion.
package kotlinx.android.synthetic.main.activity_trip_medal_pavilion

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telsalia.ilife.plugin.trip.R

val Activity.head_view: View get() = findViewById(R.id.head_view)
val Activity.mBackBtn: View get() = findViewById(R.id.mBackBtn)
val Activity.mTabLayout: TabLayout get() = findViewById(R.id.mTabLayout)
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
val Activity.bind_view: View get() = findViewById(R.id.bind_view)
