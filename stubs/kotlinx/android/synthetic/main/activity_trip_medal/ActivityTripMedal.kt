// Stand-in for the kotlin-android-extensions synthetic view properties (plugin not available): views of layout activity_trip_medal.
package kotlinx.android.synthetic.main.activity_trip_medal

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.view.CrgtPinballView
import com.telsalia.ilife.plugin.trip.view.NumberRollTextView

val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.head_view: View get() = findViewById(R.id.head_view)
val Activity.mBackBtn: View get() = findViewById(R.id.mBackBtn)
val Activity.mShareBtn: View get() = findViewById(R.id.mShareBtn)
val Activity.image_bg: View get() = findViewById(R.id.image_bg)
val Activity.mPinballView: CrgtPinballView get() = findViewById(R.id.mPinballView)
val Activity.text_mileage_all: TextView get() = findViewById(R.id.text_mileage_all)
val Activity.text_mileage: NumberRollTextView get() = findViewById(R.id.text_mileage)
val Activity.text_add_mileage: TextView get() = findViewById(R.id.text_add_mileage)
val Activity.text_light_count: TextView get() = findViewById(R.id.text_light_count)
val Activity.img_medal_left: ImageView get() = findViewById(R.id.img_medal_left)
val Activity.text_medal: TextView get() = findViewById(R.id.text_medal)
val Activity.text_medal_number: TextView get() = findViewById(R.id.text_medal_number)
val Activity.img_medal_right: ImageView get() = findViewById(R.id.img_medal_right)
val Activity.text_select: TextView get() = findViewById(R.id.text_select)
val Activity.img_year: ImageView get() = findViewById(R.id.img_year)
val Activity.text_year: TextView get() = findViewById(R.id.text_year)
val Activity.text_more: TextView get() = findViewById(R.id.text_more)
val Activity.bind_view: View get() = findViewById(R.id.bind_view)
val Activity.text_bind_view: TextView get() = findViewById(R.id.text_bind_view)
val Activity.mRecyclerView: LoadMoreRecyclerView get() = findViewById(R.id.mRecyclerView)
