/*
 * Shows the sticker management screen and sends each of its four entries to StickerRecordActivity.
 * onCreate binds the layout to this activity and a new StickerViewModel. It then sets up four text
 * views so that each opens the record screen with a different "type" extra and a slide-in
 * animation.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.StickerManagerBindingBase
import com.fenlerel.messenger.viewmodel.StickerViewModel
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class StickerManagerActivity : BaseActivity<StickerManagerBindingBase, StickerViewModel>() {
  override fun getLayoutId(): Int {
    return R.layout.activity_sticker_manager
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleView.setText(R.string.sticker_manage)
    binding?.setActivity(this)
    binding?.setViewModel(StickerViewModel(WeakReference(this), processorMain))
    viewModel = binding?.viewModel

    // The type values 0 to 3 are read back by StickerRecordActivity, where they pick the title,
    // the data source and whether refresh and load-more are enabled.
    binding?.ownerText?.setOnClickListener {
      startActivity<StickerRecordActivity>("type" to 0)
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
    binding?.buyText?.setOnClickListener {
      startActivity<StickerRecordActivity>("type" to 1)
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
    binding?.giftText?.setOnClickListener {
      startActivity<StickerRecordActivity>("type" to 2)
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
    binding?.receiveText?.setOnClickListener {
      startActivity<StickerRecordActivity>("type" to 3)
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
  }
}
