// Stand-in for the kotlin-android-extensions synthetic view properties (plugin not available): views of layout trip_medal_clock_view, read from a View.
package kotlinx.android.synthetic.main.trip_medal_clock_view.view

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.telsalia.ilife.plugin.trip.R

val View.mCoverView: CardView get() = findViewById(R.id.mCoverView)
val View.img_expand: ImageView get() = findViewById(R.id.img_expand)
val View.img_cover: ImageView get() = findViewById(R.id.img_cover)
val View.img_medal: ImageView get() = findViewById(R.id.img_medal)
