/*
 * Lets the user edit their own profile (nickname, signature, gender, birthday, privacy switches
 * and avatar) by passing each change to AccountViewModel2 and reporting the result through its
 * status listener. Most edits show loadView2 first and store the chosen value in pendingValue. The
 * listener's onSuccess or onFailure later closes that loading view on the UI thread. An avatar
 * change is a chain of activity results: a camera or gallery result (102 or 103) starts a 300x300
 * crop into a timestamped temp path, and result 104 uploads the cropped file. onResume refreshes
 * the email label, and finish clears the temp photo directory in the background.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityPerInfoBinding
import com.fenlerel.messenger.module.AppConfig2 as Constant
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.viewmodel.AccountViewModel2
import com.fenlerel.messenger.widget.DatePickerDialog
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import com.fenlerel.messenger.widget.ProfileDialog
import me.panpf.sketch.Sketch
import org.jetbrains.anko.doAsync
import java.io.File
import java.lang.ref.WeakReference

class PerInfoActivity : BaseActivity<ActivityPerInfoBinding, AccountViewModel2>() {
    /**
     * File the camera writes into. It is set by the take-photo handler before request 102 is
     * launched, and deleted once result 104 arrives.
     */
    private var avatarFile: File? = null
    /**
     * Returned by startCrop. Result 104 uploads only when this is non-null, so a failed crop start
     * leaves nothing to send.
     */
    private var croppedUri: Uri? = null
    private var croppedAvatarFile: File? = null
    /**
     * Timestamped crop target. Result 104 reuses it for both the local preview URL and the
     * uploaded file name.
     */
    private var tempCropPath: String? = null
    /**
     * Holds the value most recently submitted by any edit control. Each new edit overwrites it.
     */
    private var pendingValue: String? = null

    /**
     * The nickname and signature editors share this one dialog. onClickNickName and onClickSign
     * tell them apart by setType, and onEditConfirmed reads that type back.
     */
    private val profileDialog by lazy {
        ProfileDialog(this)
    }

    private val datePickerDialog by lazy {
        DatePickerDialog(this)
    }

    /**
     * Built lazily on first use. Its three row handlers are attached in onCreate.
     */
    private val avatarDialog by lazy {
        val dialog = MyBottomSheetDialog(this)
        dialog.setContentView(R.layout.avatar_dialog_bottom_sheet)
        dialog
    }

    /**
     * The three choice buttons differ only in the value sent to setGender2: "female", "male" or
     * "x". Each shows the loading view before sending and then closes the sheet.
     */
    private val genderDialog by lazy {
        val dialog = MyBottomSheetDialog(this)
        dialog.setContentView(R.layout.gender_dialog_bottom_sheet)
        val cancel = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_cancel) as TextView
        val femaleBtn = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_female) as TextView
        val maleBtn = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_male) as TextView
        val neutralBtn = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_neutral) as TextView

        femaleBtn.setOnClickListener {
            loadView2.showDialog()
            pendingValue = "female"
            pendingValue?.apply {
                viewModel?.run {
                    setGender2(this@apply)
                }
            }
            dialog.dismiss()
        }

        maleBtn.setOnClickListener {
            loadView2.showDialog()
            pendingValue = "male"
            pendingValue?.apply {
                viewModel?.run {
                    setGender2(this@apply)
                }
            }
            dialog.dismiss()
        }

        neutralBtn.setOnClickListener {
            loadView2.showDialog()
            pendingValue = "x"
            pendingValue?.apply {
                viewModel?.run {
                    setGender2(this@apply)
                }
            }
            dialog.dismiss()
        }

        cancel.setOnClickListener { dialog.dismiss() }
        dialog
    }

    override fun getLayoutId(): Int = R.layout.activity_per_info

    /**
     * Any non-OK result returns at once, which also skips the super call at the end. A cancelled
     * camera or gallery request therefore leaves the stored state untouched.
     */
    @RequiresApi(19)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            102 -> { // 拍照
                try {
                    // The millisecond timestamp makes each crop path distinct from earlier crops
                    // in the same directory.
                    tempCropPath = Constant.SAVE_TEMP_PHOTO_DIR + System.currentTimeMillis() + "tempCrop"
                    // avatarFile is non-null here because the take-photo handler assigns it before
                    // launching request 102. Any exception from the crop setup is shown only as a
                    // toast.
                    croppedUri =
                            PictureUtil.instance.startCrop(this, tempCropPath!!, PictureUtil.instance.getFileUri(this, avatarFile!!), 300, 300)
                } catch (e: Exception) {
                    Toast.makeText(this, R.string.take_no_photo, Toast.LENGTH_SHORT).show()
                }
            }
            103 -> { // phone
                // When the intent or its data URI is null, nothing happens and no toast appears.
                data?.also {
                    try {
                        it.data?.apply {
                            tempCropPath = Constant.SAVE_TEMP_PHOTO_DIR + System.currentTimeMillis() + "tempCrop"
                            croppedUri = PictureUtil.instance.startCrop(this@PerInfoActivity, tempCropPath!!, this, 300, 300)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, R.string.phone_no_photo, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            104 -> { // crop avatar
                // The camera temp file is no longer needed once the crop result is back. It is
                // deleted if present, on both the camera and gallery routes.
                avatarFile?.let {
                    if (it.exists())
                        it.delete()
                }
                croppedUri?.let {
                    loadView2.showDialog()
                    val path = tempCropPath
                    // The preview switches to the local cropped file before the upload finishes.
                    // onFailure with code 2084 restores the server avatar URL.
                    viewModel?.avatarUrl3?.set(Constant.fileUriPrefix + path)
                    croppedAvatarFile = File(path)
                    // Only the file name is passed to sendFile, not the full path.
                    viewModel?.sendFile(croppedAvatarFile!!.name)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.profile)
        binding?.setActivity(this@PerInfoActivity)
        // The view model gets a weak reference to this activity, plus processorMain. It is then
        // read back through the binding so both hold the same instance.
        binding?.viewModel = AccountViewModel2(WeakReference(this@PerInfoActivity),processorMain)
        viewModel = binding?.viewModel
        profileDialog.setOnEditListener(object : ProfileDialog.OnEditListener {
            override fun onEditConfirmed(value: String?, type: String?) {
                value?.apply {
                    loadView2.showDialog()
                    pendingValue = this
                    // Any type other than "nickname" is treated as a signature and passed through
                    // AppHelper.encodeSpecialChars before sending.
                    if ("nickname" != type)
                        viewModel?.run {
                            setSignature2( AppHelper.encodeSpecialChars(this@apply))
                        }
                    else {
                        // The check is case-insensitive. For example, "AcmeChatFan" lowercases to
                        // "acmechatfan" and is rejected locally with a fail toast, and no request
                        // is sent.
                        val temp = this.toLowerCase()
                        if (!temp.contains("acmechat"))
                            viewModel?.run {
                                setNickname2(this@apply)
                            }
                        else {
                            Toast.makeText(this@PerInfoActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            loadView2.dismissDialog()
                        }
                    }
                }
            }
        })
        datePickerDialog.setOnDateChangeListener(object : DatePickerDialog.OnDateChangeListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                // Year, month and day are joined with hyphens without zero padding. Unlike the
                // other edits, no loading view is shown here.
                pendingValue = "$year-$month-$day"
                viewModel?.setBirthday2(pendingValue!!)
            }
        })
        // Both callbacks do their view work inside runOnUiThread. Code 2084 is the only code
        // handled specially, and it follows the avatar path.
        viewModel?.setStatusListener(object : AccountViewModel2.StatusListener {
            override fun onSuccess(val1: Int, msg: String?) {
                runOnUiThread {
                    Toast.makeText(this@PerInfoActivity, R.string.success, Toast.LENGTH_SHORT).show()
                    loadView2.dismissDialog()
                    // On 2084, the Sketch memory cache and the disk cache entry for the current
                    // avatar URL are acted on. Then event 10006 is dispatched with "ok".
                    if (val1 == 2084) {
                        val url = AppHelper.getAvatarUrl(Constant.lastLoginResult)
                        val memoryCache = Sketch.with(this@PerInfoActivity).configuration.memoryCache
                        val diskCache = Sketch.with(this@PerInfoActivity).configuration.diskCache
                        memoryCache.d()
                        if (diskCache.a(url)) {
                            val entry = diskCache.b(url)
                            entry?.c()
                        }
                        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10006, "ok")
                    }
                }
            }
            override fun onFailure(val1: Int, msg: String?) {
                runOnUiThread {
                    // A failure is shown only when the pending key equals this activity's
                    // toString(). Otherwise the toast is skipped and the loading view stays up.
                    if (AppHelper.getPendingKey() == this@PerInfoActivity.toString()) {
                        Toast.makeText(this@PerInfoActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        loadView2.dismissDialog()
                        if (val1 == 2084) {
                            viewModel?.avatarUrl3?.set( AppHelper.getAvatarUrl(Constant.lastLoginResult))
                        }
                    }
                }
            }
        })
        binding?.searchAbleSwitch?.setOnClickListener {
            loadView2.showDialog()
            // isChecked is read inside the click listener, after the click has changed it, so the
            // value sent matches the switch's new position.
            pendingValue = if (binding?.searchAbleSwitch?.isChecked!!) "yes" else "no"
            pendingValue?.apply {
                viewModel?.run {
                    setSearchable(this@apply)
                }
            }
        }
        binding?.allowViewSwitch?.setOnClickListener {
            loadView2.showDialog()
            pendingValue = if (binding?.allowViewSwitch?.isChecked!!) "yes" else "no"
            pendingValue?.apply {
                viewModel?.run {
                    setAllowView(this@apply)
                }
            }
        }
        binding?.shareAvatarSwitch?.setOnClickListener {
            loadView2.showDialog()
            pendingValue = if (binding?.shareAvatarSwitch?.isChecked!!) "yes" else "no"
            pendingValue?.apply {
                viewModel?.run {
                    setShareAvatar(this@apply)
                }
            }
        }
        //change Avatar
        avatarDialog.findViewById<TextView?>(R.id.tv_dialog_bottom_sheet_take_photo)?.setOnClickListener {
            // When no SD card is mounted, the tap does nothing and the sheet stays open.
            if (FileUtil.instance.isSdCardMounted(this@PerInfoActivity)) {
                avatarDialog.dismiss()
                // The same temp.jpg name is reused on every capture, so a new photo overwrites the
                // previous one.
                avatarFile = File(Constant.SAVE_TEMP_PHOTO_DIR, "temp.jpg")
                startActivityForResult(PictureUtil.instance.createCaptureIntent(this@PerInfoActivity, avatarFile!!), 102)
            }
        }
        avatarDialog.findViewById<TextView?>(R.id.tv_dialog_bottom_sheet_choice_photo)?.setOnClickListener {
            avatarDialog.dismiss()
            startActivityForResult(PictureUtil.instance.pickImageIntent(), 103)
        }
        avatarDialog.findViewById<TextView?>(R.id.tv_dialog_bottom_sheet_cancel)?.setOnClickListener { avatarDialog.dismiss() }
    }
    /**
     * Public View handlers with the signature expected by layout click bindings. The View argument
     * is not used.
     */
    fun onClickShowAvatarDialog(v: View) {
        avatarDialog.show()
    }
    fun onClickNickName(v: View) {
        profileDialog.setTitle(getString(R.string.nickname))
        profileDialog.setType("nickname")
        profileDialog.showDialog()
    }
    fun onClickGender(v: View) {
        genderDialog.show()
    }
    fun onClickSign(v: View) {
        profileDialog.setTitle(getString(R.string.signature))
        profileDialog.setType("sign")
        profileDialog.showDialog()
    }
    fun onClickBirth(v: View) {
        datePickerDialog.showDialog()
    }
    fun onClickChangePwd(v: View) {
        startActivity(Intent(this@PerInfoActivity, ChangePasswordActivity::class.java))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
    fun onClickEmail(v: View) {
        // A blank email opens the bind screen. An email containing "*" counts as unverified and
        // opens the verify screen with every asterisk removed. Any other email opens the bind
        // screen again.
        if (viewModel?.mine3?.email.isNullOrBlank()) {
            startActivity(Intent(this, BindEmailActivity::class.java))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        } else if (viewModel?.mine3?.email!!.contains("*")) {
            Logger.log(Constant.hostTag, "尚未驗證郵箱 : " + viewModel?.mine3)
            startActivity(Intent(this, VerifyEmailActivity::class.java).putExtra("email", viewModel?.mine3?.email!!.replace("*", "")))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        } else {
            startActivity(Intent(this, BindEmailActivity::class.java))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

    }
    fun onClickQRCode(v: View) {
        startActivity(Intent(this, ShowQRCodeActivity::class.java))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun onResume() {
        super.onResume()
        ChatDataHelper.getSelfContact().email?.let {
            if (it.contains("*")) {
                binding?.emailText?.text = "${it.replace("*", "")}(${getString(R.string.wait_confirm)})"
            } else
                binding?.emailText?.text = "$it(${getString(R.string.verified)})"
        }
    }

    /**
     * Cleanup runs on a background thread after super.finish(). It deletes every file in the temp
     * photo directory, including temp.jpg and all crop files.
     */
    override fun finish() {
        super.finish()
        doAsync {
            File(Constant.SAVE_TEMP_PHOTO_DIR).listFiles().forEach {
                it.delete()
            }
        }
    }

}
