/*
 * Works as a function over an AnkoAsyncContext, so it can run as a background block. Only the
 * splitting of the thumbnail string happens on the calling thread; every view change goes through
 * receiver.uiThread. For a multi-image post, it builds one Timeline entry per thumbnail, wraps
 * them in a HomePage and binds them to a fresh MultiTypeAdapter.
 */
package com.fenlerel.messenger.viewmodel

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.PostBean
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.ui.adapter.TimelinePicturesChildAdapter
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

// Shows the thumbnails of a multi-image post (post type 5) in a grid, or hides the grid otherwise.
class MultiImageUrlBinder(
        private val item: Timeline,
        private val recyclerView: RecyclerView,
        private val viewModel: TimelineViewModel)
    : (AnkoAsyncContext<TimelineViewModel.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<TimelineViewModel.Companion>) {
        // imageContentThumb holds comma-separated paths, so "a.jpg,b.jpg" gives two pictures. A
        // missing postBean or thumb leaves pictures null: the grid is still shown, but with an
        // empty adapter.
        val pictures = if (item.postType == 5) item.postBean?.imageContentThumb?.split(",") else null
        if (item.postType == 5) {
            receiver.uiThread {
                recyclerView.visibility = View.VISIBLE
                // A new adapter is made on each invoke, so a reused RecyclerView never keeps the
                // items of an earlier post.
                val childAdapter = MultiTypeAdapter()
                val list = arrayListOf<Timeline>()
                recyclerView.adapter = childAdapter
                if (pictures != null) {
                    val homePage = HomePage().apply {
                        // more than four pictures use three columns, otherwise two
                        if (pictures.size > 4) {
                            // Five pictures give three columns in two rows, and exactly four give
                            // a two-by-two grid.
                            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
                        } else {
                            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                        }
                        // one placeholder timeline entry per picture
                        pictures.forEach { picPath ->
                            Timeline().apply {
                                postBean = PostBean()
                                postBean?.imageContentThumb = picPath
                                accountId = "0"
                                list.add(this)
                            }
                        }
                    }
                    // The same list reaches the child adapter twice: once through
                    // homePage.comments and once below as the adapter items.
                    homePage.comments = list
                    // Every Timeline item is bound by TimelinePicturesChildAdapter, which also
                    // receives the view model and the HomePage that holds the full list.
                    childAdapter.register(Timeline::class.java).to(TimelinePicturesChildAdapter(recyclerView.context, viewModel, homePage)).withClassLinker { TimelinePicturesChildAdapter::class.java }
                    // toList() hands the adapter its own copy, so later changes to list do not
                    // alter the shown items.
                    childAdapter.items = list.toList()
                }
            }
        } else {
            receiver.uiThread {
                // Other post types collapse the grid with GONE, so it takes no space in the
                // layout.
                recyclerView.visibility = View.GONE
            }
        }
    }
}
