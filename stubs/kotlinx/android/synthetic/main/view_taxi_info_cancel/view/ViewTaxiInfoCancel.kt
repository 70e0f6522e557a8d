// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout view_taxi_info_cancel, looked up on a View.
package kotlinx.android.synthetic.main.view_taxi_info_cancel.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.CommonDriverView
import com.tencent.tmmp.plugin.carservice.R

val View.view_common_driver: CommonDriverView get() = findViewById(R.id.view_common_driver)
val View.taxi_ll_title: LinearLayout get() = findViewById(R.id.taxi_ll_title)
val View.taxi_tv_title: TextView get() = findViewById(R.id.taxi_tv_title)
val View.taxi_tv_subtitle: TextView get() = findViewById(R.id.taxi_tv_subtitle)
val View.tv_pre_pay_cancel_desc: TextView get() = findViewById(R.id.tv_pre_pay_cancel_desc)
val View.taxi_rv_option: RecyclerView get() = findViewById(R.id.taxi_rv_option)
