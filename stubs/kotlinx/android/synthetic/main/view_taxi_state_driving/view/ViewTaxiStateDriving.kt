// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout view_taxi_state_driving, looked up on a View.
package kotlinx.android.synthetic.main.view_taxi_state_driving.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.tmmp.plugin.carservice.R

val View.ll_called_tips: LinearLayout get() = findViewById(R.id.ll_called_tips)
val View.ll_called_tips_close: ImageView get() = findViewById(R.id.ll_called_tips_close)
