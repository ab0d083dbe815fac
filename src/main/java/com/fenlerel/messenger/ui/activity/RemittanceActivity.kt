/*
 * Remittance notice form: buyCoins checks four text fields and, once all hold text, shows the
 * loading dialog and asks BuyCoinsViewModel to submit the remittance. The view model's result
 * listener, set in onCreate, closes that dialog on the UI thread and toasts success for "ok" or
 * failure otherwise.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityRemittanceBinding
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.toast
import java.lang.ref.WeakReference

class RemittanceActivity:BaseActivity<ActivityRemittanceBinding,BuyCoinsViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_remittance
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.remit_notice)
        binding?.viewModel=BuyCoinsViewModel(WeakReference(this),processorMain)
        binding?.activity=this
        mViewModel=binding?.viewModel
        // The work is posted with runOnUiThread so the dialog and toast are touched on the UI
        // thread whichever thread reports; a null result shows the failure toast.
        mViewModel?.resultListener=object :MessageListener<String>{
            override fun onMessagesReady(result: String?, count: Int) {
                runOnUiThread {
                    loadView.dismissDialog()
                    when(result){
                        "ok"->toast(getString(R.string.success))
                        else -> toast(getString(R.string.fail))
                    }
                }
            }
        }
    }
    fun buyCoins(view: View){
        // Fields are checked in order: amount, remitter, bank, remarks. Only the first empty one
        // gets an error, and nothing is submitted. Text made only of spaces counts as filled,
        // since only isEmpty is checked.
        if(binding?.amountEdit?.text.toString().isEmpty()){
            binding?.amountEdit?.error= Html.fromHtml("<font color=#E10979>"+ getString(R.string.not_empty)+"</font>")
        }else if(binding?.remitterEdit?.text.toString().isEmpty()){
            binding?.remitterEdit?.error= Html.fromHtml("<font color=#E10979>"+ getString(R.string.not_empty)+"</font>")
        }else if(binding?.bankEdit?.text.toString().isEmpty()){
            binding?.bankEdit?.error= Html.fromHtml("<font color=#E10979>"+ getString(R.string.not_empty)+"</font>")
        }else if(binding?.remarksEdit?.text.toString().isEmpty()){
            binding?.remarksEdit?.error= Html.fromHtml("<font color=#E10979>"+ getString(R.string.not_empty)+"</font>")
        }else{
            loadView.showDialog()
            mViewModel?.submitRemittance()
        }
    }
}
