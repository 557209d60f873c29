/*
 * Shows a fixed array of items as a toggle list: tapping a row adds its item to a shared selection
 * set or removes it, then redraws that row. Subclasses supply each item's label and icon. On every
 * bind the view holder checks the set to choose an outline or a filled circle behind the icon,
 * both tinted with the school color. The click callback receives the item and its new selected
 * state.
 */
package com.zalratra.bnc.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.setTintCompat

abstract class BNCMultiSelectListAdapter<T>(
    private val items: Array<T>,
    private val schoolColor: String,
    private val onItemClickListener: (T, Boolean) -> Unit
) :
    RecyclerView.Adapter<BNCMultiSelectListAdapter<T>.BNCViewHolder>() {

    /**
     * Items are matched by equals and hashCode. Two equal entries in the array therefore toggle
     * together, though only the tapped row is redrawn.
     */
    val selectedItems = mutableSetOf<T>()

    inner class BNCViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.item_text) lateinit var textView: TextView
        @BindView(R.id.item_background_image) lateinit var backgroundImage: ImageView
        @BindView(R.id.item_icon) lateinit var foregroundImage: ImageView

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(item: T) {
            textView.text = getItemName(item)
            setViewPropertiesForActiveState(item)
            // The listener captures this bind's item, so rebinding a recycled holder replaces it.
            view.setOnClickListener {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                    onItemClickListener(item, false)
                } else {
                    selectedItems.add(item)
                    onItemClickListener(item, true)
                }
                // Redrawing the row runs bind again, which picks the new look from the updated
                // set.
                notifyItemChanged(adapterPosition)
            }
        }

        // An unselected row gets a school-color icon on an outline circle. A selected row gets a
        // white icon on a gradient circle tinted with the school color. If getDrawable returns
        // null, the previous image stays.
        private fun setViewPropertiesForActiveState(item: T) {
            if (!selectedItems.contains(item)) {
                ContextCompat.getDrawable(view.context, getItemResource(item))?.let {
                    foregroundImage.setImageDrawable(it.setTintCompat(schoolColor))
                }
                ContextCompat.getDrawable(view.context, R.drawable.unselected_type_circle)?.let {
                    backgroundImage.setImageDrawable(it.setTintCompat(schoolColor))
                }
            } else {
                ContextCompat.getDrawable(view.context, getItemResource(item))?.let {
                    foregroundImage.setImageDrawable(
                        it.setTintCompat(ContextCompat.getColor(view.context, R.color.white))
                    )
                }
                ContextCompat.getDrawable(view.context, R.drawable.gradient_tb_circle)?.let {
                    backgroundImage.setImageDrawable(it.setTintCompat(schoolColor))
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BNCViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bnc_list_item, parent, false)
        return BNCViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BNCViewHolder, position: Int) {
        holder.bind(items[position])
    }

    @DrawableRes
    abstract fun getItemResource(item: T): Int

    abstract fun getItemName(item: T): String
}
