package com.fenlerel.messenger.base

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

/**
 * Row holder of the list binders: the row is the root of its binding.
 */
open class BaseViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
