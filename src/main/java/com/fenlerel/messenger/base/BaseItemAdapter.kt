package com.fenlerel.messenger.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

/**
 * Row binder of the multitype lists over a data-binding layout. A tap on a row selects it (one at
 * a time in the default mode, any number in the others) and then reaches the click listener; a
 * binder that is not selectable only reports the click.
 */
open class BaseItemAdapter<T : Any, VH : BaseViewHolder<*>>(private var selectionMode: Int = Selectable.CONSTANTS.defaultMode())
    : ItemViewBinder<T, VH>() {

    /** The items selected through this binder. */
    protected val data = HashSet<T>()

    @JvmField
    var isSelectable = true
    var isCheckable by this::isSelectable
    var isCollapsible by this::isSelectable
    var isLoadMoreEnabled by this::isSelectable

    private var itemClick: ItemAdapter.IndexedConsumer<T>? = null
    private var itemClickListener: ItemAdapter.OnItemClickListener<T>? = null
    private var itemLongClick: ItemAdapter.IndexedPredicate<T>? = null
    private var itemLongClickListener: ItemAdapter.OnItemLongClickListener<T>? = null
    private var callback: ItemAdapter.PlainCallback? = null

    var consumeItemIndex: ItemAdapter.IndexedConsumer<T>?
        get() = itemClick
        set(value) { itemClick = value }

    /** The row layout: subclasses give it in one of these three forms. */
    protected open val layoutResId: Int
        get() = getLayoutId()

    protected open fun getLayoutId(): Int = getLayoutRes()

    protected open fun getLayoutRes(): Int = 0

    /** Fills the row; subclasses set their variables and then call super. */
    protected open fun convert(holder: VH, item: T) {
        holder.binding.executePendingBindings()
    }

    protected open fun bind(holder: VH, item: T) = convert(holder, item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, parent, false)
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(binding) as VH
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = itemAt(position)
                if (isSelectable) updateItem(position, item)
                itemClick?.onItem(position, item)
                itemClickListener?.onItemClick(position, item)
            }
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) false
            else (itemLongClick?.filter(position, itemAt(position))
                    ?: itemLongClickListener?.onItemLongClick(position, itemAt(position))) ?: false
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, item: T) = bind(holder, item)

    @Suppress("UNCHECKED_CAST")
    private fun itemAt(position: Int) = adapter.items[position] as T

    private fun isChecked(item: T) = (item as? Selectable)?.isSelected() ?: data.contains(item)

    private fun setChecked(item: T, checked: Boolean) {
        (item as? Selectable)?.setSelected(checked)
        if (checked) data.add(item) else data.remove(item)
    }

    /**
     * Turns the selection of the item at position over and tells the callback. The list is redrawn
     * once it has shown rows (the binder is given its adapter with the first row).
     */
    fun updateItem(position: Int, item: T) {
        val selected = !isChecked(item)
        if (selected && selectionMode == Selectable.CONSTANTS.defaultMode() && data.any { it != item }) {
            data.filter { it != item }.forEach { setChecked(it, false) }
            adapter?.notifyDataSetChanged()
        }
        setChecked(item, selected)
        adapter?.notifyItemChanged(position)
        callback?.onStateChanged(position, selected)
    }

    fun clearSelection() {
        data.forEach { (it as? Selectable)?.setSelected(false) }
        data.clear()
        adapter?.notifyDataSetChanged()
    }

    fun onFocused() = clearSelection()

    fun getSelectedItems(): HashSet<T> = data

    fun setSelectionMode(mode: Int) {
        selectionMode = mode
    }

    fun setSelectable(selectable: Boolean) {
        isSelectable = selectable
    }
    fun setShowDivider(selectable: Boolean) = setSelectable(selectable)
    fun setCacheFirst(selectable: Boolean) = setSelectable(selectable)
    fun setDeletable(selectable: Boolean) = setSelectable(selectable)
    fun setEditable(selectable: Boolean) = setSelectable(selectable)
    fun setLongClickEnabled(selectable: Boolean) = setSelectable(selectable)
    fun setMultiSelect(selectable: Boolean) = setSelectable(selectable)
    fun removeClick(selectable: Boolean) = setSelectable(selectable)

    fun setOnItemClickListener(consumer: ItemAdapter.IndexedConsumer<T>) {
        itemClick = consumer
    }
    fun setOnItemClick(consumer: ItemAdapter.IndexedConsumer<T>) = setOnItemClickListener(consumer)
    fun setEachItemClick(consumer: ItemAdapter.IndexedConsumer<T>) = setOnItemClickListener(consumer)
    fun setOnItemListener(consumer: ItemAdapter.IndexedConsumer<T>) = setOnItemClickListener(consumer)
    fun setCallback(consumer: ItemAdapter.IndexedConsumer<T>) = setOnItemClickListener(consumer)

    fun setOnItemClickListener(listener: ItemAdapter.OnItemClickListener<T>) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(predicate: ItemAdapter.IndexedPredicate<T>) {
        itemLongClick = predicate
    }

    fun setOnItemLongClickListener(listener: ItemAdapter.OnItemLongClickListener<T>) {
        itemLongClickListener = listener
    }

    fun setCallback(callback: ItemAdapter.PlainCallback) {
        this.callback = callback
    }
    fun setSelectListener(callback: ItemAdapter.PlainCallback) = setCallback(callback)
    fun setListener(callback: ItemAdapter.PlainCallback) = setCallback(callback)
}
