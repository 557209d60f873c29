/*
 * Shows schools in a RecyclerView, grouped under first-letter section rows. buildListData flattens
 * the schools, filtered when search text is set, into pairs of view type and payload. The base
 * adapter's basic-item count, type and bind calls all read that one list. The top header slot is
 * disabled, and a footer row with a contact-us button follows the items. School row clicks go to
 * OnItemTouchedListener, and footer clicks go to SchoolsListener.
 */
package com.zalratra.bnc.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zalratra.bnc.R
import com.zalratra.bnc.school.School
import com.zalratra.bnc.util.filterSchoolByTitleAndShortTitle

class SchoolListAdapter(private val allSchools: List<School>,
                        private val itemTouchListener: OnItemTouchedListener?,
                        private val listener: SchoolsListener)
    : HeaderRecyclerViewAdapter() {

    /**
     * Each entry pairs a view type with its payload: an uppercased letter String for
     * VIEW_TYPE_HEADER or a School for VIEW_TYPE_ALL.
     */
    private lateinit var listData: MutableList<Pair<Int, *>>
    private var searchText: String? = null

    /**
     * Building here makes the count and types valid before the first layout pass.
     */
    init {
        buildListData()
    }

    fun search(text: String?) {
        searchText = text

        buildListData()
    }

    private fun buildListData() {
        var schools: List<School> = ArrayList(allSchools)

        listData = mutableListOf()

        var prevChar: String? = null

        searchText?.let {
            // Null or empty search text leaves every school in the list.
            if (it.isNotEmpty()) {
                schools = filterSchoolByTitleAndShortTitle(schools, it)
            }
        }

        // Seeding prevChar with the first title's letter keeps the loop from adding that header
        // twice; an empty result gives an empty list with no header at all.
        if (!schools.isEmpty()) {
            prevChar = schools[0].title[0].toString().toUpperCase()
            listData.add(Pair.create(VIEW_TYPE_HEADER, prevChar))
        }

        schools.forEach { school ->
            val firstLetter = school.title[0].toString().toUpperCase()

            // A header is added whenever the letter differs from the previous school's, so it
            // follows the list's own order. For example, "Alpha", "apex", "Beta" give A, Alpha,
            // apex, B, Beta.
            if (prevChar != firstLetter) {
                prevChar = school.title[0].toString().toUpperCase()
                listData.add(Pair.create(VIEW_TYPE_HEADER, prevChar))
            }

            listData.add(Pair.create(VIEW_TYPE_ALL, school))
        }

        // Every row may shift after a rebuild, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_school_footer, parent, false)

        return SchoolFooterViewHolder(itemView)
    }

    override fun onCreateBasicItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than VIEW_TYPE_HEADER gets the school row layout.
        val itemView = if (viewType == VIEW_TYPE_HEADER) {
            inflater.inflate(R.layout.row_school_section_header, parent, false)
        } else {
            inflater.inflate(R.layout.row_school, parent, false)
        }

        val holder = if (viewType == VIEW_TYPE_HEADER) {
            SectionHeaderViewHolder(itemView)
        } else {
            SchoolViewHolder(itemView)
        }

        return holder
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // not used here, headers are disabled
        return null
    }

    override fun onBindHeaderView(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindFooterView(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * The !! relies on VIEW_TYPE_ALL rows always holding a School; header rows take their letter
     * string straight from listData.
     */
    override fun onBindBasicItemView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SchoolViewHolder) {
            val school = schoolByPosition(position)

            holder.bind(school!!)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read again at click time. An out-of-range value, such as
                    // NO_POSITION, reaches the listener as null.
                    itemTouchListener?.onItemTouched(schoolByPosition(holder.adapterPosition))
                }
            })
        } else if (holder is SectionHeaderViewHolder) {
            holder.bind(listData[position].second as String)
        }
    }

    private fun schoolByPosition(position: Int): School? {
        // Positions outside listData (past the end, or NO_POSITION) give null instead of throwing.
        if (position < 0 || position >= listData.size) {
            return null
        }

        return listData[position].second as School?
    }

    override fun getBasicItemCount(): Int {
        return listData.size
    }

    /**
     * The stored type is what onCreateBasicItemViewHolder uses to choose between the header and
     * school layouts.
     */
    override fun getBasicItemType(position: Int): Int {
        return listData[position].first
    }

    override fun useHeader(): Boolean {
        return false
    }

    override fun useFooter(): Boolean {
        return true
    }

    /**
     * Positions at or past the end of listData count as not being headers.
     */
    fun isHeader(itemPosition: Int): Boolean {
        if (listData.size > 0 && itemPosition < listData.size) {
            return getBasicItemType(itemPosition) == VIEW_TYPE_HEADER
        }

        return false
    }

    inner class SchoolFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.contact_us_button)
        fun onContactUsClicked() {
            listener.onContactUs()
        }
    }

    inner class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.text) lateinit var textViewTitle: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(title: String) {
            textViewTitle.text = title
        }
    }

    inner class SchoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.text) lateinit var textViewName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(school: School) {
            textViewName.text = school.title
        }
    }

    interface OnItemTouchedListener {
        fun onItemTouched(school: School?)
    }

    interface SchoolsListener {
        fun onContactUs()
    }

    /**
     * VIEW_TYPE_HEADER marks letter rows and VIEW_TYPE_ALL marks school rows, as stored in
     * listData.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ALL = 1
    }
}
