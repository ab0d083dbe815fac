/*
 * Shows Picture items in item_choice_timeline_picture rows with a checkbox and an optional row
 * listener. The constructor's mode goes to the base adapter and also picks the checkbox drawable,
 * while maxChoiceSize (nine by default) caps the choice; checkbox taps go through updateItem, row
 * taps to the listener.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.databinding.PictureItemBinding
import com.fenlerel.messenger.model.Picture

class ChoicePictureAdapter(private val mode: Int,
                           @JvmField var maxChoiceSize: Int = 9)
    : BaseItemAdapter<Picture, BaseViewHolder<out PictureItemBinding>>(mode) {

    /**
     * Null until either setter is called; until then taps on a row do nothing.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: Picture)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
    fun setListener(listener: OnItemClickListener) = setOnItemClickListener(listener)
    fun setMaxChoiceSize(size: Int) { maxChoiceSize = size }

    override fun convert(holder: BaseViewHolder<out PictureItemBinding>, item: Picture) {

        holder.binding.picture = item

        // mode is fixed for the adapter's life, so every row gets the same drawable and a recycled
        // row never needs it reset.
        when (mode) {
            Selectable.CONSTANTS.removeMode() -> {
                holder.binding.checkBox.setButtonDrawable(R.drawable.icon_news_cancel)
            }
        }

        holder.binding.checkBox.setOnClickListener {
            // at the choice limit the item is marked selected before it is updated
            if (data.size >= maxChoiceSize) {
                item.isSelected = true
            }
            // The position is read when the tap happens, so a row that has moved since it was
            // bound reports its current index.
            updateItem(holder.adapterPosition, item)
        }

        holder.binding.root.setOnClickListener {
            if (listener != null)
                listener!!.onItemClick(holder.adapterPosition, item)
        }

        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_choice_timeline_picture
    }
}
