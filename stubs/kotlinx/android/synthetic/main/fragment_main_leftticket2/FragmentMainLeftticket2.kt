// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout fragment_main_leftticket2.
package kotlinx.android.synthetic.main.fragment_main_leftticket2

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.HomeSwipeHeader
import com.telsalia.ilife.plugin.sessionmanager.view.xbanner.CrgtBanner
import com.telsalia.ilife.view.CrgtLottieView

val Fragment.crgtbanner: CrgtBanner get() = requireView().findViewById(R.id.crgtbanner)
val Fragment.ll_tickets: LinearLayout get() = requireView().findViewById(R.id.ll_tickets)
val Fragment.abl_bar: AppBarLayout get() = requireView().findViewById(R.id.abl_bar)
val Fragment.recycle_view: LoadMoreRecyclerView get() = requireView().findViewById(R.id.recycle_view)
val Fragment.home_active_banner: ImageView get() = requireView().findViewById(R.id.home_active_banner)
val Fragment.home_active_banner_lottie: CrgtLottieView get() = requireView().findViewById(R.id.home_active_banner_lottie)
val Fragment.fl_content: FrameLayout get() = requireView().findViewById(R.id.fl_content)
val Fragment.second_floor: RelativeLayout get() = requireView().findViewById(R.id.second_floor)
val Fragment.second_floor_bg: ImageView get() = requireView().findViewById(R.id.second_floor_bg)
val Fragment.swipe_refresh_header: HomeSwipeHeader? get() = view?.findViewById(R.id.swipe_refresh_header)
val Fragment.header: TwoLevelHeader get() = requireView().findViewById(R.id.header)
