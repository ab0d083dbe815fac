/*
 * Lets the user pick contacts to add to a group and sends the invitation. onCreate reads groupId
 * from the intent, loads the addable contacts on a background thread into contacts, and sets up a
 * multi-select list. Each toggle is mirrored into choicelist, which backs a horizontal strip, and
 * refreshes the menu count. The confirm item encrypts each selected accountId and the groupId,
 * then calls inviteMembers. The listener closes the screen when code 2104 returns "ok".
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.base.ItemAdapter.PlainCallback
import com.fenlerel.messenger.databinding.InviteMemberBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.InviteMemberAdapter
import com.fenlerel.messenger.ui.adapter.InviteMemberChoiceAdapter
import com.fenlerel.messenger.viewmodel.ContactViewModel2
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**邀请群成员
 *
 */
class InviteMemberActivity : BaseActivity<InviteMemberBinding,ContactViewModel2>() {

    //联系人列表adapter
    private var contactAdapter:InviteMemberAdapter? = null
    private val listAdapter = MultiTypeAdapter()
    /**
     * The same list is handed to listAdapter, so a position reported by the selection callback
     * indexes straight into it.
     */
    private val contacts:MutableList<ContactDto> = mutableListOf()
    //已选中的列表adapter
    private val choiceAdapter:MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private val choicelist:MutableList<ContactDto> by lazy {
        mutableListOf<ContactDto>()
    }
    /**
     * Cached so onPrepareOptionsMenu can show the count; it is updated only in the selection
     * callback.
     */
    private var selectedCount:Int=0
    private var groupId:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.invent)
        binding?.setActivity(this)
        binding?.viewModel = ContactViewModel2(WeakReference(this),processorMain)
        viewModel = binding?.viewModel
        groupId = intent.getStringExtra("groupId")

        titleView.text = getString(R.string.invent)
        contactAdapter = InviteMemberAdapter(viewModel!!)
        contactAdapter?.setSelectionMode(Selectable.CONSTANTS.multipleMode())
        viewModel?.selectModel?.set(true)
        listAdapter.register(ContactDto::class.java,contactAdapter!!)
        binding?.contactRecycler?.layoutManager = LinearLayoutManager(this)
        binding?.contactRecycler?.adapter = listAdapter
        //查询可被邀请的朋友
        groupId?.let {
            // The query runs off the UI thread; contacts is filled here and handed to the adapter
            // only inside uiThread.
            doAsync {
                val list = viewModel?.getAddableContacts(it)
                // A null result leaves the adapter without items, but an empty list still sets an
                // empty item list.
                if (list!=null){
                    if (list.isNotEmpty()){
                        contacts.addAll(list)
                    }
                    uiThread {
                        listAdapter.setItems(contacts)
                        listAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        //已选中的联系人视图
        val choiceItemViewBinder = InviteMemberChoiceAdapter()
        choiceAdapter.register(ContactDto::class.java,choiceItemViewBinder)
        binding?.choiceRecycler?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        binding?.choiceRecycler?.adapter = choiceAdapter
        // choicelist is the adapter's backing list, so the callback's add and remove calls only
        // need the matching notifyItem calls.
        choiceAdapter.items = choicelist
        choiceAdapter.notifyDataSetChanged()

        contactAdapter?.setCallback(object:PlainCallback{
            override fun onStateChanged(position: Int, selected: Boolean) {
                // The count comes from the adapter's own selection rather than from
                // choicelist.size.
                val selects = contactAdapter?.getSelectedItems()
                selectedCount = selects?.size ?: 0
                if (selected){
                    choicelist.add(contacts[position])
                    // Items are appended, so the new index is size - 1; for example, the third
                    // selection is inserted at 2.
                    choiceAdapter.notifyItemInserted(choicelist.size - 1)
                }else{
                    // The index is taken before removal so that notifyItemRemoved receives the old
                    // position.
                    val i = choicelist.indexOf(contacts[position])
                    if (i>-1){
                        choicelist.remove(contacts[position])
                        choiceAdapter.notifyItemRemoved(i)
                    }
                }
                // This makes onPrepareOptionsMenu run again and redraw the count on the confirm
                // button.
                invalidateOptionsMenu()
            }

            override fun onComplete() {

            }
        })

        viewModel?.setListener(object : MessageListener<String> {
            override fun onMessagesReady(result: String?,code:Int) {
                runOnUiThread {
                    // The dialog is dismissed for every code, before the code is checked.
                    loadView2.dismissDialog()
                    when(code){
                        //邀请成员请求的返回码
                        2104 ->{
                            // A non-null result other than "ok" shows nothing; only a null result
                            // shows the failure toast.
                            if (result != null){
                                if (result == "ok"){
                                    Toast.makeText(this@InviteMemberActivity,R.string.success,Toast.LENGTH_SHORT).show()
                                    //邀请新成员后返回上一级页面
                                    ActivityStack.finishActivity(this@InviteMemberActivity)
                                }
                            }else{
                                Toast.makeText(this@InviteMemberActivity,R.string.fail,Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.invite_member,menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // With 3 selected the title reads sure + " ( 3 )"; with none it is sure followed by a
        // single space.
        menu?.findItem(R.id.action_sure)?.setTitle(getString(R.string.sure) + " "+(if(selectedCount > 0) "( ${selectedCount} )" else ""))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sure){
            contactAdapter?.let {
               val selectes = it.getSelectedItems()
                // An empty selection sends nothing, but the click is still consumed by the return
                // true below.
                if (selectes!=null && selectes.isNotEmpty()){
                    val members = mutableListOf<String>()
                    selectes.forEach{
                        members.add(Security.encrypt(it.accountId))
                    }
                    // The dialog is shown here and dismissed in the listener when the reply
                    // arrives.
                    loadView2.showDialog()
                    // groupId must be present at this point.
                    viewModel?.inviteMembers(Security.encrypt(groupId!!),members)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.activity_invite_member
}
