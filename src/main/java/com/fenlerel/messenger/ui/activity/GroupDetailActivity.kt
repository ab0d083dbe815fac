/*
 * Shows one group's detail screen, where the user can browse members, rename the group, change its
 * avatar, open the group chat, invite members or quit. onCreate reads the group from the intent,
 * builds a GroupViewModel and registers two listeners, and each view model callback is moved to
 * the UI thread. Members come from the local database first, and the server is asked only when
 * none are stored. Changing the avatar is a chain of activity results (capture or pick, then crop,
 * then upload), and the files and paths in use are held in fields between the steps.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.GroupDetailBinding
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2 as Constant
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.adapter.GroupDetailAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.viewmodel.GroupViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import com.fenlerel.messenger.widget.ProfileDialog

import java.io.File
import java.lang.ref.WeakReference

import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.Sketch
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class GroupDetailActivity : BaseActivity<GroupDetailBinding, GroupViewModel>() {
    /**
     * Camera output. It is set when a photo is taken, read by the crop step, and deleted once the
     * crop result comes back.
     */
    private var tempPhotoFile: File? = null
    private var tempCropFile: File? = null
    /**
     * Non-null only after a crop has been started, and the upload step checks it before sending
     * anything.
     */
    private var cropResultUri: Uri? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_group_detail
    }

    /**
     * Set in onCreate from the "group" extra. Every click handler and result handler reads it, so
     * none of them may run before onCreate.
     */
    private lateinit var group: GroupsDto
    /**
     * Where the cropper writes its output: the temp photo directory, then the current time in
     * milliseconds, then "tempCrop". The same path is later shown as the avatar and uploaded.
     */
    private var tempCropPath: String? = null
    /**
     * Backs the member adapter. It is filled from the local database in onCreate and filled again
     * when the server fetch reports back.
     */
    private val members = mutableListOf<GroupMemberDto>()

    private val profileDialog: ProfileDialog by lazy {
        ProfileDialog(this)
    }

    /**
     * Built on first access. Its three buttons are wired in bindAvatarDialogActions, which
     * onCreate calls.
     */
    private val avatarDialog: MyBottomSheetDialog by lazy {
        // 选择头像对话框
        val d: MyBottomSheetDialog = MyBottomSheetDialog(this)
        d.setContentView(R.layout.avatar_dialog_bottom_sheet)
        d
    }

    /**
     * Confirming shows the loading view and asks the view model to remove the current login result
     * from the group, passing the encrypted group id. The reply arrives through the listener set
     * in onCreate.
     */
    private val quitTipsDialog: AlertDialog.Builder by lazy {
        val d = AlertDialog.Builder(this)
                .setMessage(R.string.quit_group_tip)
                .setPositiveButton(R.string.sure) { _: DialogInterface, _: Int ->
                    loadView2.showDialog()
                    viewModel?.removeMember(Security.encrypt(group.groupId), Constant.lastLoginResult)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->

                }
        d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.activity = this
        // The view model holds only a weak reference to the activity. The viewModel field must be
        // assigned here, because everything below calls through it.
        binding?.viewModel = GroupViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The cast throws if the extra is missing or is not a GroupsDto.
        group = intent.getSerializableExtra("group") as GroupsDto
        viewModel?.groupNameField?.set(group.name)
        titleView.text = group.name
        binding?.viewModel?.group = group

        // The avatar URL is keyed by the encrypted group id. The result listener rebuilds the same
        // key after an upload, so both places must build it the same way.
        val image = AppHelper.getGroupAvatarUrl(Security.encrypt(group.groupId))
        val ctx: Context = this
        val memoryCache = Sketch.with(ctx).configuration.memoryCache
        val diskCache = Sketch.with(ctx).configuration.diskCache

        // These cache calls are repeated in the 2075 branch of the result listener, so keep the
        // two copies matching.
        memoryCache.d()
        if (diskCache.a(image)) {
            diskCache.b(image)?.c()
        }

        // 群成员界面
        val groupMemberAdapter = GroupDetailAdapter()
        val adapter = MultiTypeAdapter()
        adapter.register(GroupMemberDto::class.java, groupMemberAdapter)
        // The list is read-only. Tapping a member copies their fields into a ContactDto and opens
        // ContactDetailActivity with it.
        groupMemberAdapter.setEditable(false)
        groupMemberAdapter.setOnItemClick(object : ItemAdapter.IndexedConsumer<GroupMemberDto> {
            override fun onItem(i: Int, item: GroupMemberDto) {
                val contact = ContactDto(item.accountId, item.account, item.nickname, item.birthday, item.email, item.signature, item.phone)
                this@GroupDetailActivity.startActivity<ContactDetailActivity>("contact" to contact)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }

        })
        binding?.membersList?.apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(ctx)
        }

        // 从数据库获取群成员
        members.addAll(binding?.viewModel?.getGroupMembers(group.groupId)!!)
        // An empty result means nothing is stored locally for this group, so the view model is
        // asked to fetch from the server and the list is refilled when the reply arrives.
        if (members.isEmpty()) {
            // 本地没有群成员？从服务器拉取
            viewModel?.leaveGroup(group.groupId)    // 向服务器请求群成员
            // The reply is handled on the UI thread: members are re-read from the database, and
            // the adapter gets a copy of the list made with toList.
            viewModel?.setJoinListener(object : MessageListener<String> {
                override fun onMessagesReady(data: String?, code: Int) {
                    runOnUiThread {
                        // 从数据库获取群成员
                        members.addAll(binding?.viewModel?.getGroupMembers(group.groupId)!!)
                        adapter.items = members.toList()
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
        // On this path the adapter receives the mutable list itself, not a copy.
        adapter.items = members
        adapter.notifyDataSetChanged()

        // 弹出修改对话框，让用户输入名字
        profileDialog.setOnEditListener(object : ProfileDialog.OnEditListener {
            // A null value does nothing. Every other value shows the loading view first, but only
            // the "nickname" type is acted on.
            override fun onEditConfirmed(newValue: String?, type: String?) {
                if (newValue != null) {
                    loadView2.showDialog()
                    when (type) {
                        "nickname" -> {
                            // Rejects any name that contains a blocked word, compared in lower
                            // case, so "X" and "x" are treated the same. A rejection shows a
                            // failure toast and hides the loading view. An accepted name updates
                            // the field before the server answers.
                            if (!newValue.toLowerCase().contains("acmechat")) {
                                viewModel?.groupNameField?.set(newValue)
                                viewModel?.renameGroup(group.groupId, newValue)
                            } else {
                                Toast.makeText(this@GroupDetailActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                                loadView2.dismissDialog()
                            }
                        }
                    }
                }
            }
        })

        // Handles view model results by code. Each callback runs on the UI thread and hides the
        // loading view first. A code not matched below only prints the code.
        viewModel?.setListener(object : MessageListener<String> {
            override fun onMessagesReady(data: String?, code: Int) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    println(" any $code")
                    when (code) {
                        // Non-null data shows success, clears the cached avatar under the same key
                        // as onCreate, and dispatches event 10007 with "ok" to the message
                        // listeners. Null data shows failure.
                        2075 -> {
                            loadView2.dismissDialog()
                            if (data != null) {
                                Toast.makeText(this@GroupDetailActivity, R.string.success, Toast.LENGTH_SHORT).show()
                                // 更新本地头像
                                val image = AppHelper.getGroupAvatarUrl(Security.encrypt(group.groupId))
                                val ctx: Context = this@GroupDetailActivity
                                val memoryCache = Sketch.with(ctx).configuration.memoryCache
                                memoryCache.d()
                                val diskCache = Sketch.with(ctx).configuration.diskCache
                                if (diskCache.a(image)) {
                                    diskCache.b(image)?.c()
                                }
                                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10007, "ok")
                            } else {
                                Toast.makeText(this@GroupDetailActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            }
                        }
                        // This code needs data that is both non-null and non-blank before it
                        // counts as success.
                        2121 ->
                            if(data != null && data.isNotBlank()){
                                Toast.makeText(this@GroupDetailActivity, R.string.success, Toast.LENGTH_SHORT).show()
                            }else{
                                Toast.makeText(this@GroupDetailActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            }
                        // Only the exact string "delete" shows success and closes this screen
                        // through ActivityStack. Any other non-null data shows nothing.
                        2120 ->
                            if (data != null) {
                                if (data == "delete") {
                                    Toast.makeText(this@GroupDetailActivity, R.string.success, Toast.LENGTH_SHORT).show()
                                    ActivityStack.finishActivity(this@GroupDetailActivity)
                                }

                            } else {
                                Toast.makeText(this@GroupDetailActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            }
                    }
                }
            }
        })

        bindAvatarDialogActions()
    }

    private fun bindAvatarDialogActions() {
        // 选择头像
        val takePhoto = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_take_photo)
        val choicePhoto = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_choice_photo)
        val cancel = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_cancel)

        takePhoto?.setOnClickListener {
            // Without a mounted SD card the tap does nothing and the dialog stays open. The fixed
            // name temp.jpg means each new capture overwrites the last one.
            if (FileUtil.isSdCardMounted(this)) {
                avatarDialog.dismiss()
                tempPhotoFile = File(Constant.SAVE_TEMP_PHOTO_DIR, "temp.jpg")
                val intent = PictureUtil.createCaptureIntent(this, tempPhotoFile!!)
                startActivityForResult(intent, 102)
            }
        }

        choicePhoto?.setOnClickListener {
            avatarDialog.dismiss()
            // The picked image comes back in onActivityResult under request code 103.
            val i = PictureUtil.pickImageIntent()
            startActivityForResult(i, 103)

        }
        cancel?.setOnClickListener {
            avatarDialog.dismiss()

        }
    }

    fun onClickChat(v: View) {
        // Looks for an existing group conversation (type 2) with this group's id. If none is
        // found, a new one is built with the group name as title, or an empty title when the name
        // is null.
        var conversation: ConversationHistoryDto? = ConversationHistoryDao()
                .queryBuilder()
                ?.where()
                ?.eq("conversationId", group.groupId)
                ?.and()
                ?.eq("type", 2)
                ?.queryForFirst()

        if (conversation == null) {
            conversation = ConversationHistoryDto(title = group.name ?: "", conversationId = group.groupId, type = 2)
        }

        // Any ChatActivity already open is closed first, so the stack holds only the chat started
        // here.
        ActivityStack.finishActivitiesOf(ChatActivity::class.java)
        startActivity<ChatActivity>("conversation" to conversation)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickInvent(v: View) {
        val groupId = group.groupId
        startActivity<InviteMemberActivity>("groupId" to groupId)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickShowAvatarDialog(v: View) {
        avatarDialog.show()
    }

    /**
     * The "nickname" type is the only case the edit listener in onCreate acts on.
     */
    fun onClickUpdateName(v: View) {
        profileDialog.setTitle(getString(R.string.nickname))
        profileDialog.setType("nickname")
        profileDialog.showDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.group_detail, menu)
        return true
    }

    /**
     * Only the quit item is handled here, by showing the confirmation dialog. Every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_quit) {
            quitTipsDialog.show()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that is not OK, such as a cancel, returns early, and the stored paths keep
        // their earlier values.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            102 -> {
                try {
                    // Crops the camera file to 300 by 300 into a new timestamped path. Any
                    // exception shows a "no photo" toast, and cropResultUri keeps its earlier
                    // value.
                    tempCropPath = ("" + Constant.SAVE_TEMP_PHOTO_DIR + System.currentTimeMillis()
                            + "tempCrop")
                    cropResultUri = PictureUtil.startCrop(this, tempCropPath!!,
                            PictureUtil.getFileUri(this, tempPhotoFile!!), 300, 300)
                } catch (e: Exception) {
                    Toast.makeText(this, R.string.take_no_photo, Toast.LENGTH_SHORT).show()
                }
            }
            103 -> {
                if (data != null) {
                    try {
                        val uri: Uri? = data.data
                        if (uri != null) {
                            // 裁剪结果的保存路径
                            tempCropPath = ("" + Constant.SAVE_TEMP_PHOTO_DIR + System.currentTimeMillis()
                                    + "tempCrop")
                            // Crops the picked image the same way, at 300 by 300. A null intent or
                            // a null data URI is skipped without a message.
                            cropResultUri = PictureUtil.startCrop(this, tempCropPath!!, uri, 300, 300)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, R.string.phone_no_photo, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Deletes the camera file if it exists. Then, if a crop was started, shows the cropped
            // file as the avatar using fileUriPrefix plus the path, and uploads it by file name
            // alone, keyed by the encrypted group id.
            104 -> {
                if (tempPhotoFile != null) {
                    if (tempPhotoFile!!.exists())
                        tempPhotoFile!!.delete()
                }
                if (cropResultUri != null) {
                    // 显示加载动画
                    loadView2.showDialog()
                    // 上传图片
                    viewModel?.groupAvatarField?.set(Constant.fileUriPrefix + tempCropPath)
                    tempCropFile = File(tempCropPath!!)
                    viewModel?.sendFile(Security.encrypt(viewModel?.group?.groupId!!), tempCropFile!!.name)
                }
            }
        }
        // The superclass is called for every OK result, whether or not its code was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // After the screen finishes, a background task deletes every file in the temp photo
        // directory, including temp.jpg and all crop outputs.
        super.finish()
        doAsync {
            // delete temp files
            File(Constant.SAVE_TEMP_PHOTO_DIR)
                    .listFiles()
                    .forEach {
                        it.delete()
                    }
        }
    }
}
