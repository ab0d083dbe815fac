/*
 * Shows one of two contact lists, chosen by the "type" extra, and lets the user act on a tapped
 * entry. A tap stores the row in selectedContact and opens a bottom sheet. The sheet's options
 * send the contact's encrypted account id with a "reset" or "delete" status through a second view
 * model. That view model's listener, registered in onCreate, removes the row and shows a toast
 * when the reply carries code 9330.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.BlockOrHideBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.BlockOrHideAdapter
import com.fenlerel.messenger.viewmodel.ContactViewModel
import com.fenlerel.messenger.viewmodel.AccountViewModel2 as PerInfoVM
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter

class BlockOrHideActivity : BaseActivity<BlockOrHideBinding, ContactViewModel>() {
    /**
     * 0 selects the block list and any other value selects the hide list. It is set from the
     * intent extra in onCreate.
     */
    var type: Int = 0
    /**
     * The row most recently tapped. The sheet's buttons use it to build their request, and the
     * success handler uses it to know which row to drop.
     */
    private var selectedContact: ContactDto? = null

    /**
     * A separate view model used only for contact status updates. It is created on first use and
     * unregistered in onDestroy.
     */
    private val perInfoVM: PerInfoVM by lazy {
        PerInfoVM(WeakReference(this@BlockOrHideActivity), processorMain)
    }

    /**
     * The sheet is built once, on the first tap, so its visible remove option depends on type at
     * that moment and is never updated afterwards.
     */
    private val removeDialog: MyBottomSheetDialog by lazy {
        MyBottomSheetDialog(this@BlockOrHideActivity).apply {
            setContentView(R.layout.block_dialog_bottom_sheet)
            val tvCancel = findViewById<View>(R.id.tv_dialog_bottom_sheet_cancel) as TextView
            val tvRemoveBlock = findViewById<View>(R.id.tv_dialog_bottom_sheet_remove_block) as TextView
            val tvRemoveHide = findViewById<View>(R.id.tv_dialog_bottom_sheet_remove_hide) as TextView
            val tvDelete = findViewById<View>(R.id.tv_dialog_bottom_sheet_delete) as TextView
            // the same sheet serves both lists; only the matching remove option is shown
            if (type == 0) {
                tvRemoveBlock.visibility = View.VISIBLE
            } else {
                tvRemoveHide.visibility = View.VISIBLE
            }
            // Both remove buttons send the same "reset" status. If no row is selected, no request
            // is sent, but the sheet still closes.
            tvRemoveBlock.setOnClickListener {
                selectedContact?.run {
                    loadView2.showDialog()
                    // The loading dialog shown here is dismissed by the perInfoVM status listener
                    // when the reply arrives.
                    perInfoVM.updateContactStatus(Security.Encryptor.encrypt(accountId), "reset")
                }
                dismiss()
            }
            tvRemoveHide.setOnClickListener {
                selectedContact?.run {
                    loadView2.showDialog()
                    perInfoVM.updateContactStatus(Security.Encryptor.encrypt(accountId), "reset")
                }
                dismiss()
            }
            tvDelete.setOnClickListener {
                selectedContact?.run {
                    loadView2.showDialog()
                    perInfoVM.updateContactStatus(Security.Encryptor.encrypt(accountId), "delete")
                }
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_block_or_hide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = ContactViewModel(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel

        type = intent.getIntExtra("type", 0)
        // This title is provisional; it is replaced below by one that includes the entry count.
        if (type == 0) {
            titleView.text = getString(R.string.block_list)
        } else {
            titleView.text = getString(R.string.hide_list)
        }

        // items is handed to the adapter and captured by the success listener, so removing an
        // entry from it later changes the rows shown.
        val items = ArrayList<ContactDto>()

        val adapter = MultiTypeAdapter()
        val blockOrHideAdapter = BlockOrHideAdapter()
        adapter.register(ContactDto::class.java, blockOrHideAdapter)
        blockOrHideAdapter.setSelectable(false)
        // A tap only records the row and opens the sheet. Nothing changes until an option in the
        // sheet is chosen.
        blockOrHideAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(index: Int, item: ContactDto) {
                selectedContact = item
                removeDialog.show()
            }
        })

        binding?.messageList?.adapter = adapter
        binding?.messageList?.layoutManager = LinearLayoutManager(this)

        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            binding?.viewModel?.queryOfficialContacts()?.let { items.addAll(it) }
            // The count is appended only when the list is non-empty. Three entries give "(3)"
            // after the title, and zero entries leave the bare title.
            val num = when (items.isNotEmpty()) {
                true -> "(${items.size})"
                else -> ""
            }
            titleView.text = getString(R.string.block_list) + num
        } else {
            binding?.viewModel?.queryEntertainmentContacts()?.let { items.addAll(it) }
            val num = when (items.isNotEmpty()) {
                true -> "(${items.size})"
                else -> ""
            }
            titleView.text = getString(R.string.hide_list) + num
        }
        adapter.items = items
        adapter.notifyDataSetChanged()

        perInfoVM.setStatusListener(object : PerInfoVM.StatusListener {
            override fun onSuccess(code: Int, status: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    // 9330 answers the contact status update sent from the sheet
                    if (code == 9330) {
                        selectedContact?.run {
                            // The index is taken before removal so that notifyItemRemoved gets the
                            // row's old position. indexOf finds the row using ContactDto equality.
                            val index = items.indexOf(this)
                            items.remove(this)
                            adapter.notifyItemRemoved(index)
                        }
                        Toast.makeText(this@BlockOrHideActivity, R.string.success, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(code: Int, status: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    // Failures carrying any other code only close the loading dialog.
                    if (code == 9330) {
                        Toast.makeText(this@BlockOrHideActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // The status view model is unregistered before the base class teardown runs.
        perInfoVM.unregisterFromService()
        super.onDestroy()
    }

}
