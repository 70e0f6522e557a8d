// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout page_predetect.
package kotlinx.android.synthetic.main.page_predetect

import android.app.Activity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.telsalia.checkface.view.CommonLoadView
import com.telsalia.ilife.detectface.R
import com.telsalia.uilib.view.titlebar.CustomTitleBar

val Activity.actionbar_padding_viewgroup: ViewGroup get() = findViewById(R.id.actionbar_padding_viewgroup)
val Activity.toolbar: CustomTitleBar get() = findViewById(R.id.toolbar)
val Activity.text_tips: TextView get() = findViewById(R.id.text_tips)
val Activity.checkbox_agreement: CheckBox get() = findViewById(R.id.checkbox_agreement)
val Activity.tv_pre_agreement: TextView get() = findViewById(R.id.tv_pre_agreement)
val Activity.tv_pre_privacy: TextView get() = findViewById(R.id.tv_pre_privacy)
val Activity.tv_checkface: TextView get() = findViewById(R.id.tv_checkface)
val Activity.loading_view: CommonLoadView get() = findViewById(R.id.loading_view)
