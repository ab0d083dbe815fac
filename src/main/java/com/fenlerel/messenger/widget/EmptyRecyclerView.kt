/*
 * Shows a separate empty view in place of the list whenever the attached adapter has no items.
 * setAdapter moves one shared data observer from the old adapter to the new one. That observer
 * re-runs checkIfEmpty on change, insert and remove notifications, which toggles this list and the
 * empty view between VISIBLE and GONE.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * 自定义空视图recyclerview
 */
class EmptyRecyclerView : RecyclerView {

    private var emptyView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    /**
     * Does nothing while no adapter is set. Neither setAdapter nor setEmptyView calls it, so
     * visibility only updates on the next adapter notification or on an explicit call.
     */
    fun checkIfEmpty() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            val emptyViewVisible = currentAdapter.itemCount == 0
            if (emptyView != null) {
                emptyView!!.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            }
            visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * The observer is unregistered from the old adapter first, so an adapter that is no longer
     * shown cannot keep toggling this view.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        val oldAdapter = getAdapter()
        oldAdapter?.unregisterAdapterDataObserver(observer)

        super.setAdapter(adapter)

        adapter?.registerAdapterDataObserver(observer)
    }

    fun setMyFocusable(isFocusable: Boolean) {
        setFocusable(isFocusable)
    }

    /**
     * The empty view starts hidden. Inside a RelativeLayout, its existing layout params are
     * replaced with full-size, centred ones.
     */
    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        this.emptyView?.visibility = View.GONE

        if (this.emptyView?.parent is RelativeLayout) {
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            this.emptyView?.layoutParams = params
        }
    }
}
