// Stand-in for the kotlin-android-extensions synthetic view properties (plugin not available): views of layout view_arrangetime_map_info, read from a View.
package kotlinx.android.synthetic.main.view_arrangetime_map_info.view

import android.view.View
import android.widget.TextView
import com.telsalia.ilife.plugin.trip.R

val View.tv_arrive_time: TextView get() = findViewById(R.id.tv_arrive_time)
val View.tv_value_lights: TextView get() = findViewById(R.id.tv_value_lights)
val View.tv_title_lights: TextView get() = findViewById(R.id.tv_title_lights)
val View.tv_value_distance: TextView get() = findViewById(R.id.tv_value_distance)
val View.tv_value_time: TextView get() = findViewById(R.id.tv_value_time)
val View.v_divider2: View get() = findViewById(R.id.v_divider2)
