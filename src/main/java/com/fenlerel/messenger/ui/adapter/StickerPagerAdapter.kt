/*
 * Pages through a given list of fragments with FragmentStatePagerAdapter, indexing by position and
 * counting by list size.
 */
package com.fenlerel.messenger.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View

/**
 * The ArrayList<out Fragment> type lets callers pass a list of any Fragment subclass.
 */
class StickerPagerAdapter(fm: FragmentManager, private val list: ArrayList<out Fragment>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list.get(position)
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == (obj as Fragment).view
    }

}
