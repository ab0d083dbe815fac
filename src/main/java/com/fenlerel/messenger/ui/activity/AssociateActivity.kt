/*
 * A screen of shortcuts to related apps and sites. Each click handler either launches an installed
 * app through the package manager or opens a web address with an ACTION_VIEW intent. onCreate
 * binds both the activity and a new view model into the layout before any handler can run.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityAssociateBinding
import com.fenlerel.messenger.viewmodel.AccountViewModel
import java.lang.ref.WeakReference

class AssociateActivity: BaseActivity<ActivityAssociateBinding, AccountViewModel>(){
    override fun getLayoutId(): Int {
        return R.layout.activity_associate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.associate_app)
        binding?.viewModel = AccountViewModel(WeakReference(this), processorMain)
        binding?.activity = this
        // mViewModel is read back from the binding, so the base class and the layout share one
        // view model instance.
        mViewModel = binding?.viewModel
    }

    // opens the installed app, otherwise its website
    fun onClickMall(v: View) {
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry, and null is what selects the browser branch.
        var launchIntent: Intent? = packageManager.getLaunchIntentForPackage("com.fenlerel.mall")
        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            val uri = Uri.parse("http://shop.example")
            startActivity(Intent(Intent.ACTION_VIEW,uri))
        }
    }


    /**
     * Unlike the other two handlers, this one always opens the browser and never checks for an
     * installed app.
     */
    fun onClickSAEPEG(v: View) {
        val uri = Uri.parse("http://association.example/")
        startActivity(Intent(Intent.ACTION_VIEW,uri))
    }

    fun onClickBBA(v: View) {
        val launchIntent: Intent? = packageManager.getLaunchIntentForPackage("com.fenlerel.bba")
        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            val uri = Uri.parse("http://www.business.example/")
            startActivity(Intent(Intent.ACTION_VIEW,uri))
        }
    }
}
