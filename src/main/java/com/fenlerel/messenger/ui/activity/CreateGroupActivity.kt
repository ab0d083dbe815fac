/*
 * Builds a new group from chosen contacts. onCreate loads contacts from the view model into a
 * multi-type list, and each selection toggle stamps or clears selectedTime, updates memberCount
 * and re-sorts the list. The confirm menu item checks the name and selection, encrypts every
 * selected accountId and calls createGroup. The listener reacts to code 2073 by uploading the
 * cropped avatar through sendFile, or by finishing if there is none, and finishes on code 2075.
 * The avatar comes from the camera or the gallery through onActivityResult and a crop step, and
 * finish empties the temp directory in the background.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.databinding.CreateGroupBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.CreateGroupAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.viewmodel.GroupViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

class CreateGroupActivity : BaseActivity<CreateGroupBinding, GroupViewModel>() {

    /**
     * Camera output file, set just before request 102 and deleted when result 104 arrives.
     */
    private var cameraTempFile: File? = null
    /**
     * Non-null only after result 104 with a crop URI; whether it is set decides if a newly created
     * group uploads an avatar before the screen closes.
     */
    private var croppedFile: File? = null
    private var cropUri: Uri? = null
    /**
     * Crop output path built as tempDir + current millis + "tempCrop"; for example, millis 123
     * gives tempDir followed by "123tempCrop".
     */
    private var cropPath: String? = null
    /**
     * The same list object is handed to the adapter and sorted in place, so callback positions
     * index its current order.
     */
    private var contacts: MutableList<ContactDto> = ArrayList()
    private val contactAdapter = CreateGroupAdapter()
    private val adapter = MultiTypeAdapter()

    /**
     * Built on first access; initAvatarDialogViews in onCreate touches it, so the button listeners
     * exist before the first show.
     */
    private val avatarDialog by lazy {
        MyBottomSheetDialog(this).apply { setContentView(R.layout.avatar_dialog_bottom_sheet) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.create_group)
        binding?.activity = this
        binding?.viewModel = GroupViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        contactAdapter.setSelectionMode(Selectable.CONSTANTS.defaultSelection())
        adapter.register(ContactDto::class.java, contactAdapter)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        contacts.addAll(binding?.viewModel?.findContacts()!!)
        adapter.setItems(contacts)
        contactAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onComplete() {

            }

            override fun onStateChanged(pos: Int, stat: Boolean) {
                if (stat) {
                    // This timestamp is the key SelectTimeComparator sorts by; an empty string
                    // marks a deselected contact.
                    contacts[pos].selectedTime = AppHelper.getNowDateTime()
                } else {
                    contacts[pos].selectedTime = ""
                }
                // The count comes from the adapter's own selection state, not from the
                // selectedTime values.
                binding?.viewModel?.memberCount = contactAdapter.getSelectedItems().size
                // Most recently selected contacts first
                if (contacts.size > 1) {
                    Collections.sort(contacts, SelectTimeComparator<ContactDto>())
                }
                // The same list is set again and every row is redrawn, because sorting can move
                // any item.
                adapter.items = contacts
                adapter.notifyDataSetChanged()
            }
        })
        initAvatarDialogViews()

        viewModel?.setListener(object : MessageListener<String> {
            override fun onMessagesReady(data: String?, code: Int) {
                runOnUiThread {
                    when (code) {
                        2073 -> {
                            // A null or blank result string counts as a failure.
                            if (data.isNullOrBlank()) {
                                loadView2.dismissDialog()
                                toast(R.string.fail)
                            } else {
                                toast(R.string.create_group_success)
                                if (croppedFile  != null) {
                                    // The returned string and the cropped file name go to
                                    // sendFile; the dialog stays open until code 2075 finishes the
                                    // screen.
                                    viewModel?.sendFile(data!!, croppedFile!!.name)
                                } else {
                                    loadView2.dismissDialog()
                                    ActivityStack.instance.finishActivity(this@CreateGroupActivity)
                                }
                            }
                        }
                        2075 -> {
                            loadView2.dismissDialog()
                            ActivityStack.instance.finishActivity(this@CreateGroupActivity)
                        }
                    }
                }
            }
        })


        // Taps on the search layout are consumed with no action.
        binding?.searchLayout?.setOnClickListener(NoOpClickListener)
    }


    fun onClickShowAvatarDialog(v: View) {
        avatarDialog.show()
    }

    private fun initAvatarDialogViews() {
        val mTakePhotoBtn = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_take_photo)
        val mChoicePhotoBtn = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_choice_photo)
        val mCancleBtn = avatarDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_cancel)

        mTakePhotoBtn?.setOnClickListener {
            // Runs only when external storage is mounted; otherwise the tap does nothing and the
            // sheet stays open.
            if (FileUtil.instance.isSdCardMounted(this@CreateGroupActivity)) {
                avatarDialog.dismiss()
                // The name is fixed, so each capture overwrites the previous temp.jpg.
                cameraTempFile = File(AppConfig2.tempDir, "temp.jpg")
                val intent = PictureUtil.instance.createCaptureIntent(this, cameraTempFile!!)
                startActivityForResult(intent, 102)
            }
        }

        mChoicePhotoBtn?.setOnClickListener {
            avatarDialog.dismiss()
            val intent = PictureUtil.instance.pickImageIntent()
            startActivityForResult(intent, 103)
        }

        mCancleBtn?.setOnClickListener { avatarDialog.dismiss() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.create_group, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sure) {
            // The name is checked before the members, and the loading dialog appears only when
            // both checks pass.
            val name = viewModel?.groupName?.get()
            if (name.isNullOrBlank()) {
                binding?.searchEdit?.setError(getString(R.string.enter_group_name))
            } else if (contactAdapter.getSelectedItems().isEmpty()) {
                toast(R.string.invent_member_limit)
            } else {
                loadView2.showDialog()
                val ids = ArrayList<String>()
                for (item in contactAdapter.getSelectedItems()) {
                    // Every selected accountId is encrypted before it is passed to createGroup.
                    ids.add(Security.Encryptor.encrypt(item.accountId))
                }
                viewModel?.createGroup(viewModel?.groupName?.get()!!, ids)
            }

            // The menu item counts as handled even when validation fails.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are dropped before the switch, so an earlier avatar and croppedFile
        // stay unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Camera result: the captured file's URI is sent to a 300x300 crop, and any exception
            // shows a toast instead.
            102 -> try {
                cropPath = AppConfig2.tempDir + System.currentTimeMillis() + "tempCrop"
                cropUri = PictureUtil.instance.startCrop(this, cropPath!!, PictureUtil.instance.getFileUri(this, cameraTempFile!!), 300, 300)
            } catch (e: Exception) {
                toast(R.string.take_no_photo)
            }

            // Gallery result: cropping starts only when the returned intent carries a URI.
            103 -> try {
                if (data != null) {
                    val originalUri = data.data //获得图片的uri
                    if (originalUri != null) {
                        cropPath = AppConfig2.tempDir + System.currentTimeMillis() + "tempCrop"
                        cropUri = PictureUtil.instance.startCrop(this, cropPath!!, originalUri, 300, 300)
                    }
                }
            } catch (e: Exception) {
                toast(R.string.phone_no_photo)
            }

            // Result 104 deletes the camera temp file and, if a crop was started, shows the crop
            // path as the avatar and keeps it for upload.
            104 -> {
                if (cameraTempFile != null && cameraTempFile!!.exists()) {
                    cameraTempFile!!.delete()
                }
                if (cropUri != null) {
                    viewModel?.groupAvatar?.set(AppConfig2.fileUriPrefix + cropPath)
                    croppedFile = File(cropPath)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // Deletes every file directly inside tempDir, including temp.jpg and the crop outputs, off
        // the main thread.
        super.finish()
        doAsync {
            val dir = File(AppConfig2.tempDir)
            for (file in dir.listFiles()) {
                file.delete()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_group
    }

}
