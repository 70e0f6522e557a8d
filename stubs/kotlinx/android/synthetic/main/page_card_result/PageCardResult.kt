// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout page_card_result.
package kotlinx.android.synthetic.main.page_card_result

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telsalia.checkface.R
import com.telsalia.checkface.view.CommonLoadView
import com.telsalia.uilib.view.titlebar.CustomTitleBar

val Activity.actionbar_padding_viewgroup: ViewGroup get() = findViewById(R.id.actionbar_padding_viewgroup)
val Activity.toolbar: CustomTitleBar get() = findViewById(R.id.toolbar)
val Activity.text_name: TextView get() = findViewById(R.id.text_name)
val Activity.text_tips: TextView get() = findViewById(R.id.text_tips)
val Activity.group_card: View get() = findViewById(R.id.group_card)
val Activity.text_card_start: TextView get() = findViewById(R.id.text_card_start)
val Activity.edit_card: EditText get() = findViewById(R.id.edit_card)
val Activity.text_card_end: TextView get() = findViewById(R.id.text_card_end)
val Activity.group_from: View get() = findViewById(R.id.group_from)
val Activity.edit_card_name: EditText get() = findViewById(R.id.edit_card_name)
val Activity.edit_card_id: EditText get() = findViewById(R.id.edit_card_id)
val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)
val Activity.loading_view: CommonLoadView get() = findViewById(R.id.loading_view)
