/*
 * Serves a fixed list of fragments to a pager by position, with the page count taken from the list
 * size.
 */
package com.fenlerel.messenger.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

class MyFragmentPagerAdapter(fm: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    private val fragments: ArrayList<Fragment>

    init {
        // The list is kept by reference, so later changes to it change what the pager returns.
        this.fragments = list
    }

    override fun getItem(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == (obj as Fragment).getView()
    }


}
