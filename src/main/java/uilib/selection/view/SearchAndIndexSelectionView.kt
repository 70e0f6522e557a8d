/*
 * Lets the user pick a station either by scrolling a sectioned list with a side index bar or by
 * typing a search term. A StationListBuilder passed to setData supplies the list models, the index
 * letters, the position for each index and the search results. Each edit of the input switches
 * between three states: full list with index bar, a results list, or a not-found text. Until
 * setData is called, typing only hides the index bar and index taps do nothing.
 */
package uilib.selection.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.uilib.R
import com.telsalia.uilib.utils.UIUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import uilib.city.decoration.CementPinnedHeaderDecoration
import uilib.cityselect.indexlist.IndexBar
import unnamed.StationListBuilder

class SearchAndIndexSelectionView @JvmOverloads constructor(
        val mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), IndexBar.OnIndexChangedListener,
        TextWatcher {

    private val mStationRecyclerView: RecyclerView
    private val mInputEdt: EditText
    private val mSideIndexBar: IndexBar
    private val mCharText: TextView
    private val mNothingText: TextView
    private val mSearchRecyclerView: RecyclerView

    /**
     * Separate adapters on separate RecyclerViews, so searching never changes the full list's
     * contents or scroll position.
     */
    private var mContentAdapter = SimpleCementAdapter()
    private var mSearchAdapter = SimpleCementAdapter()

    private var mData: StationListBuilder? = null

    init {
        LayoutInflater.from(mContext).inflate(R.layout.uikit_view_select_city, this, true)
        mSideIndexBar = findViewById(R.id.sideindexbar)
        mCharText = findViewById(R.id.text_char)
        mStationRecyclerView = findViewById(R.id.recyclerview_big_screen)
        mSearchRecyclerView = findViewById(R.id.recycler_view_search)
        mInputEdt = findViewById(R.id.edt_train_number)
        mNothingText = findViewById(R.id.text_nothing)

        mInputEdt.addTextChangedListener(this)
        mInputEdt.requestFocus()
        mInputEdt.setOnClickListener {
            mInputEdt.isCursorVisible = true
        }


        mSideIndexBar.setTextSize(9)
        mSideIndexBar.setItemHeight(UIUtil.dp2px(20))
        mSideIndexBar.setTextColor(resources.getColor(R.color.C_FF266EFF))
        mSideIndexBar.setIndexChangedListener(this)
        mSideIndexBar.setOverlayTextView(mCharText)

        mSearchRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        mStationRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mStationRecyclerView.addItemDecoration(CementPinnedHeaderDecoration())
        // Touching the list hides the keyboard; returning false leaves the event to the
        // RecyclerView so scrolling still works.
        mStationRecyclerView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                hideKeyboard(mInputEdt)
                return false
            }
        })
        mStationRecyclerView.adapter = mContentAdapter;
        mSearchRecyclerView.adapter = mSearchAdapter

        // Starts in the full list state, which stays empty until setData is called.
        showContent()
    }

    private fun hideKeyboard(editText: EditText) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0) //强制隐藏键盘

    }

    /**
     * Offset 0 puts the item at the top of the list instead of scrolling only until it becomes
     * visible.
     */
    private fun scrollToPosition(pos: Int) {
        val layoutManager = mStationRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(pos, 0)
    }

    private fun showContent() {
        mNothingText.visibility = INVISIBLE
        mSideIndexBar.visibility = VISIBLE
        mStationRecyclerView.visibility = VISIBLE
        mSearchRecyclerView.visibility = INVISIBLE
    }

    /**
     * The index bar is not touched here because afterTextChanged already hid it before searching.
     */
    private fun showSearchEmpty() {
        mStationRecyclerView.visibility = INVISIBLE
        mSearchRecyclerView.visibility = INVISIBLE
        mNothingText.visibility = VISIBLE
    }

    /**
     * Clearing first keeps results from earlier terms from piling up, since this runs on every
     * edit.
     */
    private fun showSearchResult(searchResult: List<CementModel<*>>) {
        mSearchAdapter.clearData()
        mSearchAdapter.addDataList(searchResult)
        mSearchAdapter.notifyDataSetChanged()
        mStationRecyclerView.visibility = INVISIBLE
        mSearchRecyclerView.visibility = VISIBLE
        mNothingText.visibility = INVISIBLE
    }

    /**
     * The position passed in is not used; the target is looked up again from the index text
     * through the builder.
     */
    override fun onIndexChanged(index: String, position: Int) {
        hideKeyboard(mInputEdt)
        mData?.let {
            // -1 means the index has no matching entry
            val position = it.positionOf(index)
            if (position != -1) {
                scrollToPosition(position)
            }
        }

    }

    override fun afterTextChanged(s: Editable) {
        val content = s.toString()
        // Clearing the text restores the list and index bar; otherwise, e.g. one matching station
        // gives a one-row results list and no match gives the not-found text.
        if (TextUtils.isEmpty(content)) {
            showContent()
        } else {
            mSideIndexBar.visibility = INVISIBLE
            mData?.let {
                val result = it.search(content)
                if (result.isEmpty()) {
                    showSearchEmpty()
                } else {
                    showSearchResult(result)
                }
            }

        }
    }

    /**
     * Replaces list contents and index letters together and keeps the builder for later lookups; a
     * search already shown is not rerun.
     */
    fun setData(data: StationListBuilder) {
        mData = data
        mContentAdapter.clearData()
        mContentAdapter.addDataList(data.contentModels())
        mContentAdapter.notifyDataSetChanged()
        mSideIndexBar.updateIndex(data.indexList())
    }

    fun initEmptyText(str: String) {
        mNothingText.text = str
    }

    fun initSearchHint(str: String) {
        mInputEdt.hint = str
    }

    /**
     * Only afterTextChanged reacts to edits; these TextWatcher callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

}
