/*
 * Lists every UserType value as a tappable row and reports the chosen value back to the caller.
 * The adapter takes UserType.values() once, so row order follows the enum's declaration order and
 * the item count is its size. onBindViewHolder hands each value to ViewHolder.bind, which draws a
 * white-tinted icon, the display label and a circle background tinted with schoolColor. The
 * companion's two lookup functions map this UserType and type.UserType to the same icon drawables.
 */
package com.zalratra.bnc.ui.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvotix.user.UserType
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.setTintCompat

class UserTypeListAdapter(
    private val schoolColor: String,
    private val itemTouchListener: OnItemTouchedListener
) : RecyclerView.Adapter<UserTypeListAdapter.ViewHolder>() {

    interface OnItemTouchedListener {
        fun onItemTouched(userType: UserType)
    }

    /**
     * Index i matches adapter position i; both onBindViewHolder and the click handler read this
     * array by position.
     */
    private val userTypes: Array<UserType> = UserType.values()

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.type_list_item_image)
        lateinit var iconView: ImageView
        @BindView(R.id.type_list_item_type)
        lateinit var mTextView: TextView
        @BindView(R.id.type_list_item_circle)
        lateinit var backgroundView: ImageView

        init {
            // Fills the @BindView fields from the inflated row; this must happen before bind,
            // which uses all three of them.
            ButterKnife.bind(this, view)
        }

        fun bind(userType: UserType) {
            iconView.setImageResource(getUserTypeImageResource(userType))
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(
                    ContextCompat.getColor(iconView.context, R.color.white)
            ));
            mTextView.text = userType.displayValue
            // If getDrawable returns null, the let block is skipped and the circle view keeps
            // whatever background it already had.
            ContextCompat.getDrawable(view.context, R.drawable.gradient_tb_circle)
                    ?.let {
                        backgroundView.background = it.setTintCompat(schoolColor)
                    }

            // The handler reads adapterPosition when tapped instead of capturing userType, so the
            // value it reports follows the holder's current position after recycling.
            view.setOnClickListener {
                itemTouchListener.onItemTouched(userTypes[adapterPosition])
            }
        }
    }

    companion object {
        fun getUserTypeImageResource(userType: UserType): Int =
            when (userType) {
                UserType.student -> R.drawable.student
                UserType.parent -> R.drawable.parent
                UserType.alumni -> R.drawable.alumni
                UserType.faculty -> R.drawable.faculty
                UserType.athletics_fan -> R.drawable.athletics_fan
                else -> R.drawable.other
            }

        /**
         * Same mapping for the other UserType enum, whose constants are upper-case; unmatched
         * values also get R.drawable.other.
         */
        fun getUserTypeImageResource(userType: type.UserType): Int =
                when (userType) {
                    type.UserType.STUDENT -> R.drawable.student
                    type.UserType.PARENT -> R.drawable.parent
                    type.UserType.ALUMNI -> R.drawable.alumni
                    type.UserType.FACULTY -> R.drawable.faculty
                    type.UserType.ATHLETICS_FAN -> R.drawable.athletics_fan
                    else -> R.drawable.other
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_type_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(userTypes[position])
    }

    override fun getItemCount(): Int = userTypes.size
}
