// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout page_eticket_start_page.
package kotlinx.android.synthetic.main.page_eticket_start_page

import android.app.Activity
import com.telsalia.checkface.R
import com.telsalia.checkface.view.CommonLoadView

val Activity.loading_view: CommonLoadView get() = findViewById(R.id.loading_view)
