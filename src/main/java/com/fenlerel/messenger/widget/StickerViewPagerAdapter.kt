/*
 * Pages through a fixed list of RecyclerViews. It adds a position's view when the pager asks for
 * it and removes it when the page is destroyed, using the view itself as the page key.
 */
package com.fenlerel.messenger.widget

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

class StickerViewPagerAdapter(list: List<RecyclerView>) : PagerAdapter() {
    //界面列表
    private val views: List<RecyclerView> = list

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return addPageView(container,position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-add every page instead of keeping
     * the existing ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * 把每一个View添加到容器中
     */
    fun addPageView(container: ViewGroup, position: Int): View {
        // addView throws if the view already has a parent, so this depends on destroyItem having
        // removed it first.
        container.addView(views[position])
        return views[position]
    }
}
