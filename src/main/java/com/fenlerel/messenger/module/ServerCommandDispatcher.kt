/*
 * Turns each reply line from the server into local changes and one event on EventDispatcher. A
 * reply with no space is an account to-do word; it sets a preference flag and opens the notice
 * list once per account. Any other reply is split on spaces, and its first word picks a branch.
 * Most branches pick one field as the result. Some also write the database, send follow-up
 * commands through MessengerCommands, start downloads on ResourceFetcher, or open a screen. Chat
 * messages go through saveChatMessage, which stores them, shows a notification and asks for file
 * tokens; those replies come back as createfiletokenresult and are routed by their command code.
 */
package com.fenlerel.messenger.module

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64

import com.fenlerel.messenger.R
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ContactVerifyDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.dao.SettingDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.activity.CallVideoActivity
import com.fenlerel.messenger.ui.activity.CallVoiceActivity
import com.fenlerel.messenger.ui.activity.ContactDetailActivity
import com.fenlerel.messenger.ui.activity.MainActivity
import com.fenlerel.messenger.ui.activity.NoticeActivity
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.DeviceHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.NotificationHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.manager.SocketManager

import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.regex.Pattern

import me.panpf.sketch.Sketch
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.u
import me.panpf.sketch.request.x
import com.fenlerel.messenger.module.Logger as AppLogger

class ServerCommandDispatcher(ctx: Context,
                              icueServiceHttpHandler: ResourceFetcher) {
    /**
     * Reply types that count as chat messages. The guard before saveChatMessage checks the reply
     * type against these names and against their joined text.
     */
    private val messageTypes = arrayOf("textmessage", "locationmessage", "stickermessage", "voicemessage", "videomessage", "imagemessage", "octetmessage")
    /**
     * Kept as a strong reference. Its identity is the context wrapped by weakReference and the one
     * passed to the image loader and to Intents.
     */
    val context = ctx
    /**
     * Gets the file-token replies for media, stickers, voice and icons, picked in the
     * createfiletokenresult branch.
     */
    private val serviceHttpHandler = icueServiceHttpHandler
    /**
     * Each weakReference.get()!! below throws NullPointerException if the referent is gone.
     */
    private val weakReference: WeakReference<Context> by lazy { WeakReference(context) }
    /**
     * Group ids already checked for stored members, each followed by a space, for example "12 34
     * ". The list only grows, so each group is checked at most once while this object lives.
     */
    private var recordGroupId = StringBuffer()
    /**
     * Account id for which the notice list was last opened. It starts at 0, so no notice opens
     * while accountId is still 0.
     */
    private var noticeAccount = 0
    /**
     * Sends the follow-up commands, such as list reloads after a hash mismatch, contact lookups
     * and sticker fetches. It is never set to null in this class.
     */
    private var commandDispatcher: MessengerCommands? = MessengerCommands(SocketManager.getInstance(), ctx)

    /**
     * command is the request code the reply answers, and result is the raw reply line. The method
     * always ends with one dispatch, except for single-word replies and somethingupdated.
     */
    fun handleCommand(command: Int, result: String) {
        // The empty string is the result that gets dispatched when no branch sets anything, and it
        // is also the fallback in buystickerresult.
        val tmp = ""
        var resultMessage: Any = tmp
        // A reply with no space is a to-do word such as needbindemail. Matching words set a
        // per-account flag, and needverifyemail goes to maskContactEmail instead. No event is
        // dispatched on this path.
        if (!result.contains(" ")) {
            AppLogger.logger.debug(AppConfig2.hostTag, "------不包含空格------$result")
            // The preference keys are the encrypted account id plus a suffix. The same key shape
            // is used by the initpaymentpassword and setemail branches, which clear these flags.
            val codeName = Security.encryptor.encrypt(accountId.toString())
            when (result) {
                "needbindemail" -> PreferenceStore.instance.putPreference(weakReference.get()!!, "${codeName}_needbindemail", true)
                "needverifyemail" -> ChatDataHelper.instance.maskContactEmail(accountId.toString())
                "needinitpaymentpassword" -> PreferenceStore.instance.putPreference(weakReference.get()!!, "${codeName}_needinitpaymentpassword", true)
            }
            // The account to-dos open the notice list once for the account, above the home screen (the home
            // screen that login opens later opens it itself), which leads to the screens that settle them;
            // the list reads the own setting under the account id that login has just saved.
            if (noticeAccount != accountId) {
                // Recording the account first makes later to-do words for the same account skip
                // this block, so the list opens once per account and not once per word.
                noticeAccount = accountId
                // restoreSavedAccount runs before either path below.
                AppHelper.restoreSavedAccount(weakReference)
                // With no MainActivity on the stack, only the flag is set. Otherwise
                // NoticeActivity is started with FLAG_ACTIVITY_NEW_TASK, which startActivity needs
                // when the context is not an Activity.
                if (ActivityStack.findActivityClass(MainActivity::class.java.name) == null) MainActivity.noticeWaiting = true
                else weakReference.get()!!.startActivity(Intent(context, NoticeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else {
            // Trailing empty fields are dropped, so "x y " gives ["x", "y"]. Fields are indexed by
            // position, and a reply shorter than its branch expects throws
            // IndexOutOfBoundsException out of this method.
            var results = result.split(" ").dropLastWhile { it.isEmpty() }
            AppLogger.logger.debug(AppConfig2.hostTag, "------commandResult------$command    $result")
            // The first field is the reply type. For most types the second field is the account,
            // so values usually start at index 2 or later.
            val type = results[0]
            // This is the code used in the final dispatch. Later branches may overwrite it, for
            // example to 2153 for chat messages or 2314 for p2p commands.
            var realCommand = command
            // The generic command 1008 is mapped to the specific result code of its type
            if (realCommand == 1008) {
                val sharingOperations = arrayOf(
                        "timelinecomment",
                        "addsharegroup", "", "", "", "", "", "")
                // For example, a command of 1008 with the type createchatgroupresult is dispatched
                // as 2073, while a type not listed keeps 1008. The branches below still match on
                // type, not on this code.
                realCommand = when (type) {
                    "modifychatgroupresult" -> 2121
                    "timelinecommentresult" -> 2178
                    "appendchatgroupmemberresult" -> 2104
                    "timelineforwardpostresult" -> 2099
                    "createchatgroupresult" -> 2073
                    "giveredpacketresult" -> 2064
                    "timelineeditpostresult" -> 2098
                    "addsharegroupresult" -> 2205
                    else -> realCommand
                }
            }
            when {
                // Only the first matching branch runs. A type that no branch matches still reaches
                // the final dispatch with an empty result. For the list-hash replies, results[2]
                // is the server hash, and a mismatch with the local hash sends a list request with
                // an empty argument.
                type == "contactlisthash" -> {
                    val hash = results[2]
                    if (!ChatDataHelper.instance.checkContactHash(weakReference.get()!!, hash,
                                    accountId)) {
                        commandDispatcher!!.onCommand(2196, "")
                    }
                }
                type == "chatgrouplisthash" -> {
                    val hash = results[2]
                    if (!ChatDataHelper.instance.checkChatGroupHash(weakReference.get()!!, hash)) {
                        commandDispatcher!!.onCommand(2195, "")
                    }
                }
                type == "officialaccountlisthash" -> {
                    if (!ChatDataHelper.instance.checkOfficialHash(weakReference.get()!!, results[2])) {
                        commandDispatcher!!.onCommand(2302, "")
                    }
                }
                type == "chatgroupmemberlisthash" -> {
                    // The flag defaults to true, so the group-member hash is checked only once
                    // this account's first-login preference has been stored as false. results[2]
                    // is the group id and results[3] is the hash.
                    val firstLogin = PreferenceStore.instance.getPreference(weakReference.get()!!, "${Security.encrypt(accountId.toString())}_" + AppConfig2.firstLoginKey, true) as Boolean
                    if (!firstLogin) {
                        if (!ChatDataHelper.instance.checkChatGroupMemberHash(weakReference.get()!!,
                                        results[3], results[2])) {
                            commandDispatcher!!.onCommand(2193, results[2])
                        }
                    }
                }
                type == "sharegrouplisthash" || type == "sharegroupmemberlisthash" -> {
                }
                type == "registerresult" -> {
                    AppLogger.logger.debug(AppConfig2.hostTag, "------注册返回------")
                    // Only "ok" signs the new account in. Any other value is just dispatched as
                    // the result.
                    if (results[2] == "ok") {
                        val preferences = weakReference.get()!!.getSharedPreferences(AppConfig2.otherPrefix, Context.MODE_PRIVATE)
                        val password = preferences.getString("register", "")
                        // Builds a login-result line in the same shape that onLoginSuccess reads
                        // after a normal login. The new account id from results[3] is its first
                        // comma field, and the password saved under "register" fills the password
                        // fields.
                        val account = "loginresult $password ok 0 1 0 ${results[3]},$password,,$password,,,2,0,1,1,2,1,1"
                        // accountId must be set here, before the payment-password key,
                        // createAccountDirs and later replies build keys or paths from it.
                        accountId = Integer.parseInt(results[3])
                        PreferenceStore.instance.putPreference(weakReference.get()!!, "${Security.encryptor.encrypt(accountId.toString())}_needinitpaymentpassword", true)
                        val version = SocketManager.getInstance().fSip
                        // The server address comes from SocketManager's fSip.
                        AppConfig2.serverUrl = version
                        ChatDataHelper.instance.onLoginSuccess(weakReference.get()!!, account)
                        FileUtil.instance.createAccountDirs(accountId.toString())
                        // Tells the socket layer the app is ready, once the login data and folders
                        // for the new account exist.
                        SocketManager.getInstance().startStream(1000, "appready", "", 5, true)
                    }
                    resultMessage = results[2]
                }
                type == "somethingupdatedresult" -> {
                    // results[4] is trimmed before the compare, so a trailing line break does not
                    // stop "ok" from resetting the status of the message id in results[3].
                    if (results[4].trim() == "ok") {
                        ChatDataHelper.instance.resetMessageStatus(results[3])
                    }
                }
                type == "templatemessage" -> {
                    // Server template messages are stored by handleServerMessage. They are
                    // dispatched as 2153, the same code saveChatMessage replies use, so chat
                    // screens handle them alike.
                    resultMessage = ChatDataHelper.instance.handleServerMessage(weakReference.get()!!, results, accountId.toString())
                    realCommand = 2153
                }
                type == "createfiletokenresult" -> {
                    // A token reply with any field count other than 7 dispatches results[5] and
                    // starts no download.
                    if (results.size != 7) {
                        resultMessage = results[5]
                    } else {
                        // Uses the request code, not realCommand. These are the codes
                        // saveChatMessage passes to startStream, with a file suffix for each kind.
                        // Started downloads dispatch an empty result, and an unlisted code
                        // dispatches the whole reply.
                        when (command) {
                            2166 -> serviceHttpHandler.downloadImage(command, "po", results)
                            2165 -> serviceHttpHandler.downloadImage(command, "_thumb.jpg", results)
                            2167 -> serviceHttpHandler.downloadVideo(command, "po", results)
                            2163 -> serviceHttpHandler.downloadVideo(command, ".jpg", results)
                            2162 -> serviceHttpHandler.downloadStickerThumb(command, results)
                            2157 -> serviceHttpHandler.downloadVideo(command, ".mp4", results)
                            2164 -> serviceHttpHandler.downloadVoice(command, results)
                            2122 -> serviceHttpHandler.downloadImage(command, ".jpg", results)
                            2303 -> serviceHttpHandler.downloadIcon(command, results)
                            else -> resultMessage = result
                        }
                    }
                }
                type == "sendmessageresult" -> {
                    // Field map: results[4] message id, results[8] as a byte, results[7],
                    // results[3], results[2], and the two fields 5 and 6 joined by a space. A
                    // non-numeric field throws NumberFormatException.
                    ChatDataHelper.instance.updateSendResult(results[4].toInt(), results[8].toByte(), results[7].toInt(), results[3].toInt(), results[2].toInt(), "${results[5]} ${results[6]}")
                    resultMessage = results[4]
                    AppLogger.logger.debug(AppConfig2.hostTag, "$command -------sendmessageresult-------$resultMessage")
                }
                // Both tests must pass. For example, "textmessage" contains a listed name and is
                // found as a pattern in "[textmessage, locationmessage, ...]". "groupvoicemessage"
                // passes the first test but fails the second. Earlier branches win, so
                // sendmessageresult never gets here.
                messageTypes.any { type.contains(it) } && Pattern.compile(type).matcher(Arrays.toString(messageTypes)).find() -> {
                    resultMessage = saveChatMessage(result)
                    realCommand = 2153
                }
                type == "querylastnewsidresult" -> {
                    resultMessage = results[3]
                }
                type == "recallmessageresult" -> {
                    resultMessage = ChatDataHelper.instance.recallMessage(results[4], results[2], results[3])
                }
                type == "createchatgroupresult" -> {
                    // On success the group id from results[5] is sent with "ok", for example "ok
                    // 88". Otherwise only the status is sent.
                    resultMessage = if (results[4] == "ok") "${results[4]} ${results[5]}" else results[4]
                }
                type == "getstickerlistresult" -> {
                    resultMessage = results[2]
                }
                type == "getreceivedstickerlistresult" -> {
                    resultMessage = results[2]
                }
                type == "getgiftstickerlistresult" -> {
                    resultMessage = results[2]
                }
                type == "giftstickerresult" -> {
                    resultMessage = results[4]
                }
                type == "getchatgroupmemberinforesult" -> {
                    if (results[4] == "ok") {
                        // The member fields are stored and Unit is dispatched in place of a
                        // string, so listeners must handle both types.
                        ChatDataHelper.instance.addGroupMember(results)
                        resultMessage = Unit
                    } else {
                        resultMessage = results[4]
                    }
                }
                type == "getchatgroupinforesult" -> {
                    if (results[3] == "ok") {
                        resultMessage = results[4]
                        ChatDataHelper.instance.addChatGroupInfo(results[4])
                        // Besides the main dispatch, two more events with "ok" are sent under
                        // 10008 and 10001.
                        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10008, "ok")
                        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
                    } else {
                        resultMessage = results[3]
                    }
                }
                type == "checkqrcodecontentresult" -> {
                    resultMessage = results[2]
                    // An account QR code starts an account lookup. A 2198 request turns into 2199,
                    // and any other request turns into 2197; the getaccountinfo branch treats
                    // these two codes differently.
                    if (results[2] == "account") {
                        if (command == 2198) {
                            commandDispatcher!!.onCommand(2199, results[3])
                        } else {
                            commandDispatcher!!.onCommand(2197, results[3])
                        }
                    }
                }
                type == "appendchatgroupmemberresult" -> {
                    resultMessage = results[3]
                }
                type == "modifychatgroupresult" -> {
                    resultMessage = results[4]
                }
                type == "getreferrerresult" -> {
                    resultMessage = results[2]
                    val settingDao = SettingDao()
                    // The setting row is found by the encrypted account in results[1]. Only a
                    // value with a comma changes it: for "77,x" the first part, "77", is encrypted
                    // and stored as referralsId.
                    val settingDto = settingDao.queryById(Security.encryptor.encrypt(results[1]))
                    if (settingDto != null) {
                        if (results[2].contains(",")) {
                            val referrers = results[2].split(",")
                            val referrerAvatar = referrers[0]
                            settingDto.referralsId = Security.encryptor.encrypt(referrerAvatar)
                            settingDao.update(settingDto)
                        }
                    }
                }
                type == "setpasswordresult" -> {
                    resultMessage = results[2]
                }
                type == "resendverifyemailresult" -> {
                    resultMessage = results[2]
                }
                // The listed status words are dispatched as they are. Any other value is taken as
                // the referrer and stored as received in the current account's setting, and the
                // dispatched result then stays empty.
                type == "setreferrerresult" -> {
                    when (results[2]) {
                        "timeout", "pending", "-1", "set", "exist", "dberror", "notagent", "invalid" -> {
                            resultMessage = results[2]
                        }
                        else -> {
                            val settingDao = SettingDao()
                            val settingDto = settingDao.queryById(Security.encryptor.encrypt(accountId.toString()))
                            if (settingDto != null) {
                                settingDto.referralsId = results[2]
                                settingDao.update(settingDto)
                            }
                        }
                    }
                }
                type == "addcontactresult" -> {
                    resultMessage = results[3]
                    if (results[3] == "ok") {
                        // The contact is stored only when the reply carries a fifth field with its
                        // data.
                        if (results.size > 4)
                            ChatDataHelper.instance.addContactFromResult(results[4])
                    }
                }
                type == "getaccountinfo" -> {
                    if (results[4] == "ok") {
                        when (command) {
                            // results[5] is "id,name,signature". For 2197 it becomes a ContactDto
                            // with the id and name encrypted and the signature decoded, and
                            // ContactDetailActivity opens. The local accountId in this branch
                            // hides the field of the same name.
                            2197 -> {
                                resultMessage = results[5]
                                val contact = results[5].split(",")
                                val accountId = Security.encryptor.encrypt(contact[0])
                                val accountName = Security.encryptor.encrypt(contact[1])
                                val userSignature = AppHelper.decodeSpecialChars(contact[2])
                                val contactDto = ContactDto(accountId, accountName, userSignature)
                                val intent = Intent(weakReference.get()!!, ContactDetailActivity::class.java)
                                intent.putExtra("contact", contactDto)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                weakReference.get()!!.startActivity(intent)
                            }
                            2199 -> {
                                resultMessage = results[5]
                            }
                            2058 -> {
                                resultMessage = results[5]
                            }
                            else -> {
                                // Any other request code stores the contact and dispatches an
                                // empty result.
                                ChatDataHelper.instance.addContactFromResult(results[5])
                            }
                        }
                    } else {
                        resultMessage = "failure"
                    }
                }
                type == "setcontactresult" -> {
                    // results[2] is the action, results[3] the other account and results[4] the
                    // status.
                    resultMessage = results[4]
                    if (results[4] == "ok") {
                        // On success the pending verify request for that account is removed in
                        // either case. A refusal deletes the contact, and an agreement marks it
                        // verified.
                        if (results[2] == "agree" || results[2] == "refuse") {
                            val contactVerifyDto = ContactVerifyDao().queryById(Security.encryptor.encrypt(results[3]))
                            println(" contactVerifyDto $contactVerifyDto ")
                            if (contactVerifyDto != null) {
                                ContactVerifyDao().delete(contactVerifyDto)
                            }
                            if (results[2] == "refuse") {
                                //刪除
                                val contactDao = ContactDao()
                                val contactDto = contactDao.queryById(Security.encryptor.encrypt(results[3]))
                                println(" contact $contactDto")
                                if (contactDto != null) {
                                    contactDao.delete(contactDto)
                                }
                            } else if (results[2] == "agree") {
                                val contactDto = ContactDao().queryById(Security.encryptor.encrypt(results[3]))
                                AppLogger.logger.debug(AppConfig2.hostTag, "contactDto : ${contactDto?.toString()}")
                                if (contactDto != null) {
                                    contactDto.isVerify = 1
                                    ContactDao().update(contactDto)
                                }
                            }
                        }
                    } else {
                        // On failure the verify request is still removed. An agreement is retried
                        // as command 2102 with "contact", and a refusal deletes contact rows by
                        // encrypted accountId through the DAO's delete builder.
                        val contactVerifyDto = ContactVerifyDao().queryById(Security.encryptor.encrypt(results[3]))
                        if (contactVerifyDto != null) {
                            ContactVerifyDao().delete(contactVerifyDto)
                        }
                        if (results[2] == "agree") {
                            commandDispatcher?.onCommand(2102, "contact", results[3])
                        } else if (results[2] == "refuse") {
                            val dao = ContactDao().getDao()
                            val deleteBuilder = dao?.deleteBuilder()
                            deleteBuilder?.where()?.eq("accountId", Security.encryptor.encrypt(results[3]))
                            deleteBuilder?.delete()
                        }
                    }
                }
                type == "timelineclickdislikeresult" -> {
                    resultMessage = results[3]
                }
                type == "timelineclicklikeresult" -> {
                    resultMessage = "${results[2]} ${results[3]}"
                }
                type == "getconsumerrebatelistresult" -> {
                    resultMessage = results[3]
                }
                type == "getsharegroupmemberlistresult" -> {
                    resultMessage = results[3]
                }
                type == "getsharegrouplistresult" -> {
                    resultMessage = results[2]
                }
                type == "checksharegroupnameresult" -> {
                    resultMessage = results[3]
                }
                type == "deletesharegroupmemberresult" -> {
                    resultMessage = results[1]
                }
                type == "deletesharegroupresult" -> {
                    resultMessage = results[1]
                }
                type == "addsharegroupresult" -> {
                    resultMessage = results[4]
                }
                type == "getqrcodecontentresult" -> {
                    resultMessage = results[4]
                }
                type == "getmembersreferredcountresult" -> {
                    resultMessage = results[2]
                }
                type == "getfamilymemberscountresult" -> {
                    resultMessage = results[2]
                }
                type == "getfmailystatisticsresult" -> {
                    resultMessage = results[3]
                    // A statistics value without a comma is replaced by "failure".
                    if (!resultMessage.toString().contains(",")) {
                        resultMessage = "failure"
                    }
                }
                type == "getaccountmpresult" -> {
                    // For example, "12" and "5" give "12_5". A "failure" status is sent on its
                    // own.
                    resultMessage = if (results[2] == "failure") results[2] else "${results[2]}_${results[3]}"
                }
                type == "getgpresult" -> {
                    resultMessage = results[2]
                }
                type == "getaccountmonthlycpresult" -> {
                    resultMessage = results[4]
                }
                type == "setchatgroupmemberresult" -> {
                    when (results[2]) {
                        "delete" -> resultMessage = results[5]
                        "agree", "refuse" -> {
                            // For agree or refuse, results[4] is the status. A "failure" status
                            // removes the local group with the encrypted id from results[3] and
                            // sends 10001 with "ok". Other actions dispatch an empty result.
                            resultMessage = results[4]
                            if (resultMessage == "failure") {
                                ChatDataHelper.instance.deleteGroup(Security.encryptor.encrypt(results[3]))
                                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
                            }
                        }
                        else -> {
                        }
                    }
                }
                type == "getaccountbalanceresult" -> {
                    resultMessage = results[2]
                }
                type == "getrandomfamilymemberresult" -> {
                    resultMessage = results[3]
                }
                type == "getaccountdailybonuslistresult" -> {
                    resultMessage = results[2]
                }
                type == "getaccountmonthlyadclickedresult" -> {
                    resultMessage = results[4]
                }
                type == "getaccountmonthlymembersreferredresult" -> {
                    resultMessage = results[4]
                }
                type == "getaccountmonthlyspendingresult" -> {
                    resultMessage = results[4]
                }
                type == "getexchangecoinformlistresult" -> {
                    resultMessage = results[3]
                }
                type == "getrechargecoinformlistresult" -> {
                    resultMessage = results[3]
                }
                type == "getpurchaselistresult" -> {
                    resultMessage = results[4]
                }
                type == "exchangecoinresult" -> {
                    resultMessage = results[6]
                }
                type == "transfercointothirdpartresult" -> {
                    resultMessage = results[5]
                }
                type == "gettransfercointothirdpartformlistresult" -> {
                    resultMessage = results[3]
                }
                type == "getiedetailslistresult" -> {
                    resultMessage = results[2]
                }
                type == "rechargecoinresult" -> {
                    // The payment-method field decides where the result is: field 4 for paypal,
                    // field 7 for the rest.
                    resultMessage = if (results[2] == "paypal") results[4] else results[7]
                }
                type == "transfercoinresult" -> {
                    resultMessage = results[4]
                }
                type == "checkpaymentpasswordresult" -> {
                    resultMessage = results[2]
                }
                type == "getgivegiftcardlistresult" -> {
                    resultMessage = results[3]
                }
                type == "buygiftcardresult" -> {
                    resultMessage = results[4]
                }
                type == "getrevdredpacketlistresult" -> {
                    resultMessage = result
                }
                type == "getgiveredpacketlistresult" -> {
                    resultMessage = result
                }
                type == "giveredpacketresult" -> {
                    resultMessage = results[5]
                }
                type == "takeredpacketresult" -> {
                    resultMessage = result
                }
                type == "getredpacketdetail" -> {
                    resultMessage = result
                }
                type == "showredpacketresult" -> {
                    resultMessage = result
                }
                type == "setmemonameresult" -> {
                    resultMessage = results[3]
                }
                type == "reportdeviceinfo" -> {
                    resultMessage = results[2]
                }
                type == "sendresetpaymentpasswordemailresult" -> {
                    resultMessage = results[2]
                }
                type == "resetpaymentpasswordresult" -> {
                    resultMessage = results[2]
                }
                type == "getofficialaccountinforesult" -> {
                    if (results[3] == "ok") {
                        ChatDataHelper.instance.addContactSimple(results[4])
                    }
                    resultMessage = results[3]
                }
                type == "unfollowofficialaccountresult" -> {
                    resultMessage = results[3]
                    if (results[3] == "ok") {
                        val contactDao = ContactDao()
                        val contactDto = contactDao.queryById(Security.encryptor.encrypt(results[2]))
                        if (contactDto != null) {
                            contactDao.delete(contactDto)
                        }
                    }
                }
                type == "followofficialaccountresult" -> {
                    // 获取id,添加关注
                    if (results[3] == "ok") {
                        commandDispatcher!!.onCommand(2191, results[2])
                    }
                    resultMessage = results[3]
                }
                type == "setpaymentpasswordresult" -> {
                    resultMessage = results[2]
                }
                type == "initpaymentpasswordresult" -> {
                    resultMessage = results[2]
                    // Clears the flag that needinitpaymentpassword and registerresult set, only
                    // once the server reports "ok".
                    if (resultMessage == "ok") {
                        val codeName = Security.encryptor.encrypt(accountId.toString())
                        PreferenceStore.instance.putPreference(weakReference.get()!!, "${codeName}_needinitpaymentpassword", false)
                    }
                }
                type == "getaccountvipresult" -> {
                    resultMessage = results[2]
                }
                type == "getaccounttyperesult" -> {
                    resultMessage = results[2]
                }
                type == "queryvipqualificationresult" -> {
                    resultMessage = results[3]
                }
                type == "getaccountpurchasecycleresult" -> {
                    resultMessage = results[2]
                }
                type == "getemailverifycoderesult" -> {
                    resultMessage = results[2]
                }
                type == "setverifyemailcoderesult" -> {
                    resultMessage = results[2]
                }
                type == "setemailresult" -> {
                    // Clears the bind-email flag before the status is read, so it is cleared
                    // whatever results[2] says.
                    PreferenceStore.instance.putPreference(weakReference.get()!!, "${Security.encryptor.encrypt(accountId.toString())}_needbindemail", false)
                    resultMessage = results[2]
                }
                type == "setsearchableresult" -> {
                    resultMessage = results[2]
                }
                type == "timelineeditpostresult" -> {
                    resultMessage = results[4]
                }
                type == "timelinepromotionresult" -> {
                    resultMessage = results[4]
                }
                type == "timelinepostresult" -> {
                    resultMessage = results[4]
                    // On success, the post id from results[3] is written twice through
                    // updateTimelineComment, once with "0" and once with
                    // AppConfig2.lastLoginResult.
                    if (resultMessage == "ok") {
                        //修改本地id
                        ChatDataHelper.instance.updateTimelineComment(results[3].toLong(), "0", 0)
                        ChatDataHelper.instance.updateTimelineComment(results[3].toLong(), AppConfig2.lastLoginResult, 0)
                    }
                }
                type == "timelineforwardpostresult" -> {
                    resultMessage = results[5]
                    // A forward first asks for timeline page "1" again with 2174. It then updates
                    // the entry one past the returned id, so for results[3] = "41" the id 42 is
                    // written under both keys.
                    if (resultMessage == "ok") {
                        //重新获取时间轴
                        commandDispatcher?.onCommand(2174, "1")
                        //修改本地id
                        ChatDataHelper.instance.updateTimelineComment(results[3].toLong() + 1, "0", 0)
                        ChatDataHelper.instance.updateTimelineComment(results[3].toLong() + 1, AppConfig2.lastLoginResult, 0)
                    }
                }
                type == "timelinecommentresult" -> {
                    resultMessage = results[5]
                }
                type == "timelinedeletecommentresult" -> {
                    resultMessage = results[4]
                }
                type == "timelinedeletepostresult" -> {
                    resultMessage = "${results[2]} ${results[3]}"
                }
                type == "getshakelistresult" -> {
                    resultMessage = results[2]
                }
                type == "setshareavatarresult" -> {
                    resultMessage = results[2]
                }
                type == "setneedverifyresult" -> {
                    resultMessage = results[2]
                }
                type == "settimelineallowstrangerviewtenblockresult" -> {
                    resultMessage = results[2]
                }
                type == "setgenderresult" -> {
                    resultMessage = results[2]
                }
                type == "setbirthdayresult" -> {
                    resultMessage = results[2]
                }
                type == "setsignatureresult" -> {
                    resultMessage = results[2]
                }
                type == "setnicknameresult" -> {
                    resultMessage = results[2]
                }
                type == "p2pcommand" -> {
                    // call_state holds the value that handleP2pCommand stores from a call request.
                    // It is empty when no call is active.
                    val state = PreferenceStore.instance.getPreference(weakReference.get()!!, "call_state", "") as String
                    AppLogger.logger.debug(AppConfig2.hostTag, "state : $state")
                    // The command is handled only when no call is stored, or when results[2]
                    // equals the stored value. Either way the reply is dispatched as 2314.
                    if (state.isEmpty() || state == results[2]) {
                        handleP2pCommand(result)
                        AppLogger.logger.debug(AppConfig2.hostTag, "p2pcommand : $result")
                        realCommand = 2314
                        resultMessage = result
                    } else {
                        // A command for another call is dispatched with an empty result and is not
                        // handled.
                        realCommand = 2314
                    }
                }
                type == "p2pcommandresult" -> {
                    resultMessage = result
                }
                type == "logoutresult" -> {
                    resultMessage = results[2]
                }
                type == "getaccountcpresult" -> {
                    resultMessage = if (results[2] == "failure" || results[2] == "invalid" || results[2] == "notagent") results[2] else "${results[2]}_${results[3]}"
                }
                type == "querystickerholdstatusresult" -> {
                    resultMessage = "${results[2]} ${results[3]}"
                }
                type == "buystickerresult" -> {
                    // "ok" and "exist" both fetch the sticker in results[2] with 2172 and report
                    // "ok". "insufficient" is passed on, and any other status becomes an empty
                    // result.
                    if (results[3] == "ok" || results[3] == "exist") {
                        commandDispatcher!!.onCommand(2172, results[2])
                        resultMessage = "ok"
                    } else {
                        resultMessage = if (results[3] == "insufficient") "insufficient" else tmp
                    }
                }
                type == "confirmscanresult" -> {
                    // Success dispatches the Int 2300, not a string, so listeners see two result
                    // types here.
                    resultMessage = if (results[3] == "ok") 2300 else "failure"
                }
                type == "scanqrcoderesult" -> {
                    // Any outcome other than "failure" passes on the whole reply line.
                    resultMessage = if (results[2] == "failure") "failure" else result
                }
                type == "resetpasswordresult" -> {
                    resultMessage = results[1]
                }
                type == "sendresetpasswordemailresult" -> {
                    resultMessage = results[1]
                }
                type == "cancelexchangecoinresult" -> {
                    resultMessage = "${results[2]}_${results[3]}"
                }
            }
            // somethingupdated differs from somethingupdatedresult. Its reply, after
            // stripAccountPrefix, goes to handleServerUpdate with no dispatch. Every other type
            // ends in one dispatch of realCommand with resultMessage.
            when (type) {
                "somethingupdated" -> {
                    ChatDataHelper.instance.handleServerUpdate(weakReference.get()!!, AppHelper.stripAccountPrefix(result), accountId.toString())
                }
                else -> {
                    EventDispatcher.dispatch(EventDispatcher.typeMessage, realCommand, resultMessage)
                }
            }
        }
    }

    /**
     * Handles the subcommand in results[4]. A call request stores a call message and opens the
     * call screen, while a cancel or stop clears the call state. Any other subcommand does
     * nothing.
     */
    private fun handleP2pCommand(result: String) {
        val results = result.split(" ")
        // Holds the screen wake lock and records results[5] as the active call in call_state
        // before anything is saved.
        if (results[4] == "udpdatarequest") {
            DeviceHelper.instance.acquireScreenWakeLock(weakReference.get()!!)
            PreferenceStore.instance.putPreference(weakReference.get()!!, "call_state", results[5])
            //获取消息的最后一条
            val messageDao = MessageDao()
            // Reads the newest message of type 1, ordered by local row id, and the new call
            // message takes its msgId plus one. For example, 57 gives 58, and with no such message
            // the msgId is 0.
            val messageDto = messageDao.queryBuilder()?.orderBy("id", false)?.where()?.eq("type", 1)?.queryForFirst()
            val msgDto = MessageDto()
            msgDto.conversationId = Security.encryptor.encrypt(results[2])
            msgDto.type = 1
            if (results[7] == "videocall") {
                msgDto.msgType = 13
            } else {
                msgDto.msgType = 12
            }
            msgDto.msgContent = results[7]
            msgDto.receiver = Security.encryptor.encrypt(accountId.toString())
            if (messageDto != null) {
                // msgType is 13 for a results[7] of "videocall" and 12 otherwise. The caller in
                // results[2] is both the sender and the conversation.
                msgDto.msgId = messageDto.msgId + 1
            } else {
                msgDto.msgId = 0
            }
            msgDto.time = AppHelper.getNowDateTime()
            msgDto.sender = Security.encryptor.encrypt(results[2])
            msgDto.snapTime = "0"
            ChatDataHelper.instance.saveServerMessage(weakReference.get()!!, msgDto)
            val intent = Intent()
            val bundle = Bundle()
            if (results[7] == "videocall") {
                bundle.putString("call", "videocall")
                intent.setClass(weakReference.get()!!, CallVideoActivity::class.java)
            } else {
                bundle.putString("call", "voicecall")
                intent.setClass(weakReference.get()!!, CallVoiceActivity::class.java)
            }
            bundle.putString("mode", AppConfig2.passiveTag)
            //resultList->chatId
            bundle.putString("chatId", results[5])
            bundle.putString("msgID", msgDto.msgId.toString())

            bundle.putString("result", result)

            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            weakReference.get()!!.startActivity(intent)
        } else if (results[4] == "udpdatacancel" || results[4] == "udpdatastop") {
            // Clearing call_state lets the next call request pass the check in handleCommand, and
            // the wake lock taken on request is released.
            PreferenceStore.instance.putPreference(weakReference.get()!!, "call_state", "")
            DeviceHelper.instance.releaseScreenWakeLock(weakReference.get()!!)
        }
    }

    /**
     * The signed-in account, read when building preference keys, receivers and request commands.
     * registerresult sets it, and since it is public, others can set it too.
     */
    var accountId = 0
    /**
     * Stores one chat message reply and returns its saved row id. That id becomes the 2153 result.
     * Field layout after any cleanup: 0 type, 1 sender, 2 target kind, 3 group id, 4 msgId, 5
     * snapTime, 8 content.
     */
    private fun saveChatMessage(result: String): Long {
        var results = result.split(" ")
        // A second field containing "a" or "b" is cut out and the line is split again, so every
        // later field moves left by one. For example, "textmessage 1a 55 account ..." becomes
        // "textmessage 55 account ...".
        if (results[1].contains("a") || results[1].contains("b")) {
            results = result.replace(" ${results[1]} ", " ").split(" ")
        }
        val messageDto = MessageDto()
        messageDto.sender = Security.encryptor.encrypt(results[1])
        // account: the conversation is the sender and the receiver is this account. chatgroup:
        // both are the group in results[3]. officialaccount: a fixed account. Other kinds leave
        // type and conversation unset.
        when (results[2]) {
            "account" -> {
                messageDto.type = 1
                messageDto.conversationId = Security.encryptor.encrypt(results[1])
                messageDto.receiver = Security.encryptor.encrypt(accountId.toString())
            }
            "chatgroup" -> {
                messageDto.type = 2
                messageDto.conversationId = Security.encryptor.encrypt(results[3])
                messageDto.receiver = messageDto.conversationId
            }
            "officialaccount" -> {
                messageDto.type = 3
                // The sender is stored as the fixed value itself, while the conversation id holds
                // that value encrypted.
                messageDto.sender = "20925"
                messageDto.conversationId = Security.encryptor.encrypt("20925")
                messageDto.receiver = Security.encryptor.encrypt(accountId.toString())
            }
        }
        // A non-numeric results[4] throws NumberFormatException here, before anything is saved.
        messageDto.msgId = results[4].toLong()
        messageDto.snapTime = results[5]
        messageDto.time = AppHelper.getNowDateTime()
        var conversation = ""
        // conversation is the notification text. Text messages show their decoded content, or
        // "emoji" when they contain an emoji tag. Other kinds show a localized label. The msgType
        // numbers 1 to 7 pick the file-token request below.
        when (results[0]) {
            "textmessage" -> {
                messageDto.msgType = 1
                messageDto.msgContent = AppHelper.decodeSpecialChars(results[8])
                conversation = if (messageDto.msgContent!!.contains("[ic_emoji_e")) "emoji" else messageDto.msgContent!!
            }
            "voicemessage" -> {
                messageDto.msgType = 2
                messageDto.msgContent = results[8]
                conversation = weakReference.get()!!.getString(R.string.voice_msg)
            }
            "videomessage" -> {
                messageDto.msgType = 3
                messageDto.msgContent = results[8]
                conversation = weakReference.get()!!.getString(R.string.video_msg)
            }
            "locationmessage" -> {
                messageDto.msgType = 4
                messageDto.msgContent = AppHelper.decodeSpecialChars(results[8])
                conversation = weakReference.get()!!.getString(R.string.location_msg)
            }
            "stickermessage" -> {
                messageDto.msgType = 5
                messageDto.msgContent = results[8]
                conversation = weakReference.get()!!.getString(R.string.sticker_msg)
            }
            "imagemessage" -> {
                messageDto.msgType = 6
                messageDto.msgContent = results[8]
                conversation = weakReference.get()!!.getString(R.string.image_msg)
            }
            "octetmessage" -> {
                messageDto.msgType = 7
                messageDto.msgContent = results[8]
                conversation = weakReference.get()!!.getString(R.string.file_msg)
            }
        }

        // The message is saved before any notification or download step, so a failure in the try
        // block below keeps it stored.
        val chatMessage = ChatDataHelper.instance.saveServerMessage(weakReference.get()!!, messageDto)
        try {
            AppLogger.logger.info(AppConfig2.hostTag, "----------------" + AppHelper.isPendingKeyEmpty())
            if (results[2] == "chatgroup") {
                // The list is split on spaces, so matching is by whole id. If the first message of
                // a group finds no stored members, it asks for them with 2193.
                if (!recordGroupId.toString().split(" ").contains(results[3])) {
                    recordGroupId.append("${results[3]} ")
                    val groupsDto = GroupsDao().queryById(messageDto.conversationId)
                    val groupMembers = groupsDto?.members?.toList()
                    if (groupMembers == null || groupMembers.isEmpty()) {
                        commandDispatcher?.onCommand(2193, results[3])
                    }
                }
            }
            // A notification is shown only when isPendingKeyEmpty returns true.
            if (AppHelper.isPendingKeyEmpty()) {
                val groupMemberDto: GroupMemberDto?
                var title: String? = null
                var memberNick: String? = null
                var expression: String
                var prefix = ""
                if (results[2] == "chatgroup") {
                    val groupsDto = GroupsDao().queryById(messageDto.conversationId)
                    println(" sender ${messageDto.sender}")
                    // Looks up the sender among the group's members by encrypted accountId, to
                    // prefix the text with the member's nickname.
                    groupMemberDto = groupsDto?.members?.dao?.queryBuilder()?.where()?.eq("accountId", messageDto.sender)?.queryForFirst()
                    title = groupsDto?.name ?: ""
                    memberNick = groupMemberDto?.nickname ?: ""
                    // For example, "Ann : hello" for a group message from a member nicknamed Ann.
                    expression = "$memberNick : "

                    // Group notifications use the group's avatar URL from the decrypted group id,
                    // and one-to-one ones use the contact's avatar URL.
                    prefix = AppHelper.getGroupAvatarUrl(Security.encryptor.decrypt(messageDto.conversationId!!))
                } else {
                    val contactDto = ContactDao().queryById(messageDto.conversationId)
                    AppLogger.logger.debug(AppConfig2.hostTag, "contactDto : $contactDto")
                    expression = tmpEmpty()
                    // a message that comes before the contact list is stored (offline messages at the first
                    // login) has no contact yet: its notification has no title, and its file is still fetched
                    title = if (contactDto?.memoName.isNullOrBlank()) contactDto?.nickname ?: "" else contactDto?.memoName!!

                    prefix = AppHelper.getAvatarUrl(Security.encryptor.decrypt(messageDto.conversationId!!))

                }
                // The avatar URL is passed to Sketch with this listener, so the notification is
                // shown once the request ends.
                Sketch.a(context).a(prefix, object : u {
                    override fun a(cancelCause: CancelCause) {
                        NotificationHelper.showNotification(title!!,
                                "$expression$conversation", messageDto.conversationId,
                                AppConfig2.logLevel, null, 1)
                    }

                    // Each of the three callbacks that take an argument shows the same title and
                    // text, so a notification appears whichever of them fires. Only the one given
                    // an x passes a value from it in place of null.
                    override fun a(errorCause: ErrorCause) {
                        NotificationHelper.showNotification(title!!,
                                "$expression$conversation", messageDto.conversationId,
                                AppConfig2.logLevel, null, 1)
                    }

                    override fun a(result: x) {
                        NotificationHelper.showNotification(title!!,
                                "$expression$conversation", messageDto.conversationId,
                                AppConfig2.logLevel, result.a(), 1)
                    }

                    // This callback shows no notification.
                    override fun a() {

                    }
                }
                )
                        .a(me.panpf.sketch.f.a.b() as me.panpf.sketch.f.b)
                        .a()
                        .b()
            }
            // Media content is split on underscores, and the parts name the file to request a
            // token for. For example, a sticker content "s_12_3" checks for "12/3_png" under
            // stickerPath and otherwise requests "sticker file 12_3".
            val resultList = results[8].split("_")
            if (messageDto.msgType == 5) {
                if (!File(AppConfig2.stickerPath + resultList[1] + File.separator + resultList[2] + "_png").exists()) {
                    val command = "sticker file ${resultList[1]}_${resultList[2]}"
                    SocketManager.getInstance().startStream(2162, "createfiletoken", command, 1, true)
                }
            } else if (messageDto.msgType == 2) {
                // The voice file name is everything after the first underscore found from index 1.
                // For example, "v_abc.amr" gives "abc.amr".
                val voiceFileName = results[8].substring(results[8].indexOf("_", 1) + 1)
                val command = "media voice $voiceFileName"
                SocketManager.getInstance().startStream(2164, "createfiletoken", command, 2, true)
            } else if (messageDto.msgType == 3) {
                val fullCommand = "createfiletoken $accountId media video ${resultList[1]}_${resultList[2]}_${resultList[3]}_${resultList[4]}"
                // A video requests the token for its four name parts joined by underscores, with
                // code 2163, which the token branch routes to downloadVideo with ".jpg".
                val command = "media video ${resultList[1]}_${resultList[2]}_${resultList[3]}_${resultList[4]}"
                SocketManager.getInstance().startStream(2163, "createfiletoken", command, 2, true)
            } else if (messageDto.msgType == 4) {
            } else if (messageDto.msgType == 6) {
                // An image requests its file, the text after the first underscore, with 2165,
                // which leads to downloadImage with "_thumb.jpg". A location message requests
                // nothing.
                val photoFileName = results[8].substring(results[8].indexOf("_", 1) + 1)
                val command = "media image $photoFileName"

                SocketManager.getInstance().startStream(2165, "createfiletoken", command, 2, true)
            } else if (messageDto.msgType == 7) {
                // the content ends with the file's name in Base64, whose type names the icon
                val asbase64 = String(Base64.decode(resultList[resultList.size - 1], Base64.NO_WRAP), Charsets.UTF_8)
                val fileName: String = asbase64
                AppLogger.logger.debug(AppConfig2.hostTag, "fileName : $fileName")
                // The type is the text after the last dot, for example "pdf" for "report.pdf". A
                // name with no dot gives the whole name. The icon is requested only if no file of
                // that name exists under recFilePath.
                val fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
                AppLogger.logger.debug(AppConfig2.hostTag, "fileType : $fileType")
                if (!File(AppConfig2.recFilePath + File.separator + fileType).exists()) {
                    val command = "media icon $fileType"
                    SocketManager.getInstance().startStream(2303, "createfiletoken", command, 2, true)
                }
            }
        } catch (e: Exception) {
            // Any exception in the group check, the notification or the token requests is printed
            // and swallowed. Invalid Base64 is one case, since Base64.decode throws
            // IllegalArgumentException. The message stays saved and its id is still returned.
            e.printStackTrace()
        }
        // The id comes from the object saveServerMessage returns, and it is what handleCommand
        // dispatches as 2153.
        return chatMessage.id!!
    }

    /**
     * One-to-one notifications use this empty prefix, so their text is only the conversation
     * summary.
     */
    private fun tmpEmpty() = ""
}
