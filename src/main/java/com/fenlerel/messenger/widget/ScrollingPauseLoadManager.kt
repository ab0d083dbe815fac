/*
 * Acts as scroll listener for both RecyclerView and AbsListView, toggling a flag on the Sketch
 * configuration while the SCROLLING_PAUSE_LOAD setting is on and the list has an adapter. Dragging
 * calls a(true). Going idle calls a(false) and refreshes the whole adapter, but only when u()
 * reports true, so repeated idle events cause a single refresh. Every callback is then passed on
 * to the matching optional listener, whether or not the setting is enabled.
 */
package com.fenlerel.messenger.widget

import android.support.v7.widget.RecyclerView
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.WrapperListAdapter

import com.fenlerel.messenger.util.AppConfig

import me.panpf.sketch.Sketch

class ScrollingPauseLoadManager : RecyclerView.OnScrollListener(), OnScrollListener {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerScrollListener != null) {
            recyclerScrollListener!!.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * States other than dragging and idle, such as settling after a fling, leave the flag
     * unchanged; unlike the list version, a drag calls a(true) without first checking u().
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val context = recyclerView.context
        if (AppConfig.isEnabled(context, AppConfig.Key.SCROLLING_PAUSE_LOAD) && recyclerView.adapter != null) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                sketch.configuration.a(true)
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (sketch.configuration.u()) {
                    sketch.configuration.a(false)
                    val adapter = recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        if (recyclerScrollListener != null) {
            recyclerScrollListener!!.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        val context = view.context
        if (AppConfig.isEnabled(context, AppConfig.Key.SCROLLING_PAUSE_LOAD) && view.adapter != null) {
            var adapter: ListAdapter? = view.adapter
            // A ListView with header or footer views wraps its adapter, so unwrapping reaches the
            // app's own adapter. Only a BaseAdapter is handled, because ListAdapter has no
            // notifyDataSetChanged.
            if (adapter is WrapperListAdapter) {
                adapter = adapter.wrappedAdapter
            }
            if (adapter is BaseAdapter) {
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (!sketch.configuration.u()) {
                        sketch.configuration.a(true)
                    }
                } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (sketch.configuration.u()) {
                        sketch.configuration.a(false)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Forwarding runs after the flag update, so the outer listener sees the state already
        // changed.
        if (listViewScrollListener != null) {
            listViewScrollListener!!.onScrollStateChanged(view, scrollState)
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (listViewScrollListener != null) {
            listViewScrollListener!!.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    private lateinit var sketch: Sketch
    private var recyclerScrollListener: RecyclerView.OnScrollListener? = null
    private var listViewScrollListener: OnScrollListener? = null
}
