/*
 * Searches for an account to add as a contact and lists pending contact verifications, both
 * through a ContactVerifyViewModel. The account can come in as an "account" extra, or for an
 * ACTION_VIEW intent as a URI path passed to sendPath. Results come back on one string listener
 * keyed by code: 172 for adding the searched account and 9330 for handling a pending verification.
 * Before a 9330 result arrives, the verify listener records which item it concerns. The
 * verification dialog is built once in onCreate and shown only when adding needs verification.
 * Each finish dispatches a message-type event with code 10002.
 */
package com.fenlerel.messenger.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SearchBinding
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.adapter.SearchAdapter
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter

class SearchActivity : BaseActivity<SearchBinding, ContactVerifyViewModel>() {
    /**
     * Holds the rows given to the adapter; the code 9330 "ok" branch removes rows from this list.
     */
    private var contacts: MutableList<ContactVerifyDto> = mutableListOf()
    private val adapter = MultiTypeAdapter()
    /**
     * Set by the verify listener before the matching code 9330 string result arrives, so the "ok"
     * branch knows which row to remove.
     */
    private var selectedContact: ContactVerifyDto? = null
    /**
     * Built by showVerifyDialog at the end of onCreate, so it must not be shown before onCreate
     * finishes.
     */
    private lateinit var verifyDialog: AlertDialog

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.search)
        binding?.activity = this
        binding?.viewModel= ContactVerifyViewModel(WeakReference(this), processorMain)
        viewModel=binding?.viewModel
        viewModel?.arrayEditText?.add(WeakReference(binding?.searchInput!!))
        val account = intent.getStringExtra("account")
        if (account != null) {
            viewModel?.searchAccount?.set(account)
        }
        val action = intent.action
        if(action!=null && action==Intent.ACTION_VIEW){
            val mUri = intent.data
            if(mUri!=null){
                val path = mUri.path
                // path!! throws if the incoming URI has no path.
                viewModel?.sendPath(path!!)
            }
        }
        var searchAdapter = SearchAdapter(viewModel!!)
        adapter.register(ContactVerifyDto::class.java,searchAdapter)
        binding?.searchList?.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        binding?.searchList?.layoutManager = layoutManager

        // If the view model returns null, contacts stays an empty list and the screen shows no
        // rows.
        viewModel?.queryPendingVerifies()?.let { contacts = it.toMutableList() }
        adapter.items = contacts
        adapter.notifyDataSetChanged()
        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(result: String?, code: Int) {
                // UI work is posted to the main thread, and the loading dialog is dismissed for
                // every code, including codes neither branch handles.
                runOnUiThread() {
                    loadView2.dismissDialog()
                    when (code) {
                        // result of adding the searched account
                        172 -> {
                            when (result.toString()) {
                                "notexist" -> {
                                    val toast =
                                        Toast.makeText(this@SearchActivity, R.string.no_exist, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                "exist" -> {
                                    val toast = Toast.makeText(this@SearchActivity, R.string.exist, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                "ok" -> {
                                    val toast =
                                        Toast.makeText(this@SearchActivity, R.string.success, Toast.LENGTH_SHORT)
                                    toast.show()
                                    // Resets searchAccount to null, so a later press of the
                                    // dialog's positive button finds no account and sends nothing.
                                    viewModel?.searchAccount?.set(null)
                                }
                                "needverify"->{
                                    // The dialog's positive button calls requestVerify again with
                                    // the account and the typed message.
                                    verifyDialog.show()
                                }
                                else -> {
                                    val toast = Toast.makeText(this@SearchActivity, R.string.fail, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                        // result of handling the selected pending verification
                        9330 -> {
                            when (result.toString()) {
                                "ok" -> {
                                    // The index is read before removal, so notifyItemRemoved gets
                                    // the row's old position: removing the third of five rows
                                    // reports position 2.
                                    val index = contacts.indexOf(selectedContact)
                                    contacts.remove(selectedContact)
                                    adapter.notifyItemRemoved(index)
                                    val toast = Toast.makeText(this@SearchActivity, R.string.success, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                else -> {
                                    val toast = Toast.makeText(this@SearchActivity, R.string.fail, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
            }

        })
        viewModel?.setVerifyListener(object : MessageListener<ContactVerifyDto> {
            override fun onMessagesReady(result: ContactVerifyDto?, code: Int) {
                // Only code 9330 is handled here; the loading dialog opened now is dismissed when
                // the matching string result arrives.
                if (code == 9330) {
                    loadView2.showDialog()
                    selectedContact = result
                }
            }
        })
        showVerifyDialog()
    }

    // builds the dialog asking for a verification message; it is shown later when needed
    private fun showVerifyDialog() {
        // Inflated with a null parent because AlertDialog provides the container view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_verify_tips, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, p1: Int) {
                        val contentEdit=dialogView.findViewById<AppCompatEditText>(R.id.et_dialog_verify_tips_content)!!
                        val content=contentEdit.text.toString()
                        // A blank message or a null account is ignored without notice, and the
                        // dialog still closes because positive buttons dismiss it.
                        if(content.isNotBlank()){
                            val account=viewModel?.searchAccount?.get()
                            if(account!=null){
                                loadView2.showDialog()
                                viewModel?.requestVerify(account,content)
                            }
                        }
                    }
                })
        verifyDialog=builder.create()
    }

    fun onClickAdd(v: View) {
        loadView2.showDialog()
        // A null account is sent as an empty string, and the outcome is handled in the code 172
        // branch.
        viewModel?.requestVerify(viewModel?.searchAccount?.get() ?: "")
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() on every finish of this screen and sends code 10002 with "ok".
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10002, "ok")
    }

}
