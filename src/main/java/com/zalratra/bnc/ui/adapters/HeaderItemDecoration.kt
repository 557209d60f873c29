/*
 * Pins a section header by drawing a detached copy of it in onDrawOver, above the rows.
 * getHeaderViewForItem finds the header for the topmost visible row, then builds, binds, measures
 * and lays it out through the adapter, caching it in currentHeader. Every layout of the list
 * clears that cache, so the next draw rebuilds the copy.
 */
package com.zalratra.bnc.ui.adapters

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs action after every layout change of the view, not only the next one, because the listener
 * is never removed here.
 */
fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        action(view)
    }
}

/**
 * Keeps the section header of the rows at the top of the list drawn over them, pushed up by the
 * next section's header as it arrives. [isHeader] tells which adapter positions are headers.
 */
class HeaderItemDecoration(
    parent: RecyclerView,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Holds the adapter position of the cached header and the holder bound to it; null forces a
     * rebuild on the next draw.
     */
    private var currentHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // Rows may have changed: bind the header again at the next draw.
        parent.doOnEachNextLayout { currentHeader = null }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return

        // The copy is laid out from top 0, so its bottom equals its height. Shifted by the list's
        // top padding, this is the line where an arriving header touches it.
        val contactPoint = headerView.bottom + parent.paddingTop
        val childInContact = (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > contactPoint && it.top <= contactPoint }
        val pushedBy = childInContact?.takeIf { isHeader(parent.getChildAdapterPosition(it)) }

        c.save()
        // For example, a header 48 tall pushed by a header whose top is at 30 shifts by -18, so
        // the copy ends where the next header starts.
        c.translate(0f, (pushedBy?.let { it.top - headerView.height } ?: parent.paddingTop).toFloat())
        headerView.draw(c)
        c.restore()
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter ?: return null
        // This is the nearest header at or above the row; if there is none, nothing is drawn.
        val headerPosition = (itemPosition downTo 0).firstOrNull { isHeader(it) } ?: return null
        currentHeader?.let { if (it.first == headerPosition) return it.second.itemView }

        // The holder is created outside the list's own recycling. It is measured to the list's
        // inner width and to whatever height it asks for.
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition))
        adapter.onBindViewHolder(holder, headerPosition)
        val view = holder.itemView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(parent.paddingLeft, 0, parent.paddingLeft + view.measuredWidth, view.measuredHeight)
        currentHeader = headerPosition to holder
        return view
    }
}
