// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout layout_setting_debug_info_page.
package kotlinx.android.synthetic.main.layout_setting_debug_info_page

import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.telsalia.ilife.plugin.sessionmanager.R

val Activity.app_info: TextView get() = findViewById(R.id.app_info)
val Activity.trip_menu: TextView get() = findViewById(R.id.trip_menu)
val Activity.content_menu: TextView get() = findViewById(R.id.content_menu)
val Activity.ad_menu: TextView get() = findViewById(R.id.ad_menu)
val Activity.event_menu: TextView get() = findViewById(R.id.event_menu)
val Activity.cordova_menu: TextView get() = findViewById(R.id.cordova_menu)
val Activity.detect_face_menu: TextView get() = findViewById(R.id.detect_face_menu)
val Activity.detect_name: EditText get() = findViewById(R.id.detect_name)
val Activity.detect_idcard: EditText get() = findViewById(R.id.detect_idcard)
val Activity.s_log: Switch get() = findViewById(R.id.s_log)
