/*
 * Turns numeric command codes into requests on a SocketManager. onCommand builds a space-separated
 * parameter line for a named server command and passes it to startStream. dispatchChatMessage
 * turns a ChatMessage into a text command or a file upload through sendRequest.
 * dispatchListCommand sends list-shaped payloads through sendReply, sendRequest or
 * sendMultiRequest. All three entry points, and uploadCrashLogs, queue their work on
 * BackgroundExecutor and return at once. Some commands first write a value to a private
 * SharedPreferences file, and onCommand hands every code to the listener set through
 * setCommandListener after its branch has run.
 */
package com.fenlerel.messenger.module

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.SparseArray
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.DeviceHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.manager.SocketManager
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.fenlerel.messenger.module.BackgroundExecutor as ThreadHelper
import com.fenlerel.messenger.module.Logger as AppLogger

// A ChatMessage under the names the send commands use: its local msgID goes out as the sender's
// message id and snapTime after it; a voice message's duration travels in other.
private val ChatMessage.chatType get() = receiverType
private val ChatMessage.receiverId get() = receiveID
private val ChatMessage.senderId get() = msgID
private val ChatMessage.nickname get() = snapTime
private val ChatMessage.content get() = msgData
/**
 * msgType is converted with toInt so the when branches in dispatchChatMessage can compare it
 * against plain Int codes such as 1, 4 and 5.
 */
private val ChatMessage.type get() = msgType.toInt()
/**
 * Read with !! in the voice branch, so a voice ChatMessage must carry its duration here.
 */
private val ChatMessage.duration get() = other

/**
 * Holds one SocketManager and one Context for the object's lifetime. Every send goes through
 * processor, but dispatchListCommand and some header fields read the port or serverIp from
 * SocketManager.getInstance() instead.
 */
class MessengerCommands(processorMain: SocketManager, context: Context) {
    /**
     * Opened once in init from a file named by AppConfig2.otherPrefix; code reading the keys
     * written below must open the same file.
     */
    private val preferences: SharedPreferences
    /**
     * A single Editor is reused by every branch, and each branch that stores values calls commit
     * right after its puts.
     */
    private val editor: SharedPreferences.Editor
    private val processor: SocketManager
    private val context: Context

    init {
        processor = processorMain
        this.context = context
        // MODE_PRIVATE restricts the file to this app.
        preferences = this.context.getSharedPreferences(AppConfig2.otherPrefix, Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    /**
     * Receives the code and the argument strings after onCommand's branch has run. It is called on
     * the executor's thread, not on the caller's.
     */
    interface CommandHandlerListener {
        fun onCommand(code: Int, args: Array<String>)
    }

    /**
     * Null until setCommandListener is called, so commands sent before then are not reported to
     * anyone.
     */
    private var commandListener: CommandHandlerListener? = null

    /**
     * Arguments are positional and unchecked: each branch indexes args directly. A call with fewer
     * strings than its branch reads throws inside the queued task, not at the call site. A code
     * with no branch sends nothing and only reaches the listener. In this method the last argument
     * to startStream is always false, while the number before it varies by command between 0, 1, 2
     * and 5.
     */
    fun onCommand(code: Int, vararg args: String) {
        ThreadHelper.execute {
            // The port is read once per task and only the 2190 branch uses it.
            val p = processor.port
            when (code) {
                1000 -> processor.setCredentials(args[0], args[1])
                1001 -> {
                    // The header joins the processor's current token, the first argument and the
                    // enciphered second argument with single spaces. For token T and arguments a
                    // and b it is "T a E(b)", while setServerAddress still receives the plain b
                    // alongside it.
                    val header1 = processor.token + " " + args[0] + " " + Security.encrypt(args[1])
                    processor.setServerAddress(args[0], args[1], header1)
                }
                1002 -> processor.unregister(args[0])
                1003 -> {
                    // Passwords match without regard to case (login sends the digest of the lower-cased one),
                    // and setHost lower-cases the whole line after it is enciphered: so it is enciphered lower-cased.
                    val header = args[0] + " " + args[1] + " " + Security.encrypt(args[2].lowercase())
                    processor.setHost(header)
                }
                // The language code follows the id after an underscore: id 7 with language code L
                // gives "news page 7_L". 2036 differs only in the word info and in its mode
                // number.
                2035 -> processor.startStream(code, "createfiletoken", "news page " + args[0] + "_" + AppHelper.getLanguageCode(context), 0, false)
                2036 -> processor.startStream(code, "createfiletoken", "news info " + args[0] + "_" + AppHelper.getLanguageCode(context), 2, false)
                2037 -> {
                }
                2046 -> processor.startStream(code, "getaccountmonthlyspending", args[0], 2, false)
                2047 -> processor.startStream(code, "getaccountmonthlymembersreferred", args[0], 2, false)
                2048 -> {
                    // Two fields joined by one space. Here and in the branches below, an argument
                    // containing a space would become two fields on the server line.
                    val paramMAdClicked = args[0] + " " + args[1]
                    processor.startStream(code, "getaccountmonthlyadclicked", paramMAdClicked, 2, false)
                }
                // Commands without parameters still pass an empty string to startStream, never
                // null.
                2049 -> processor.startStream(code, "getaccountpurchasecycle", "", 2, false)
                2050 -> processor.startStream(code, "getaccountvip", "", 2, false)
                2051 -> processor.startStream(code, "getreferrerinfo", "", 1, false)
                2052 -> processor.startStream(code, "getmembersreferredcount", "", 0, false)
                2053 -> processor.startStream(code, "getfamilymemberscount", "", 0, false)
                2054 -> processor.startStream(code, "getaccountbalance", "", 1, false)
                2055 -> {
                    val paramTransfer = args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "transfercoin", paramTransfer, 0, false)
                }
                2056 -> {
                    // The fixed word transfer comes before the four arguments, so the server line
                    // has five space-separated fields.
                    val paramRecharge = "transfer " + args[0] + " " + args[1] + " " + args[2] + " " + args[3]
                    processor.startStream(code, "rechargecoin", paramRecharge, 0, false)
                }
                2057 -> {
                    // args[0] is inserted unchanged, while the eight following fields each pass
                    // through encodeSpecialChars. The call therefore needs nine arguments.
                    val paramExchange = ("transfer " + args[0] + " " + AppHelper.encodeSpecialChars(args[1]) + " "
                            + AppHelper.encodeSpecialChars(args[2]) + " "
                            + AppHelper.encodeSpecialChars(args[3]) + " "
                            + AppHelper.encodeSpecialChars(args[4]) + " "
                            + AppHelper.encodeSpecialChars(args[5]) + " "
                            + AppHelper.encodeSpecialChars(args[6]) + " "
                            + AppHelper.encodeSpecialChars(args[7]) + " "
                            + AppHelper.encodeSpecialChars(args[8]))
                    processor.startStream(code, "exchangecoin", paramExchange, 0, false)
                }
                2058 -> {
                    // Storing the tag 2058 under getAccountTag marks which command asked for
                    // account info. 2102, 2197 and 2199 send the same getaccountinfo command
                    // without touching this key.
                    editor.putInt("getAccountTag", 2058)
                    editor.commit()
                    val paramAccountLite = "accountnamelite " + args[0]
                    processor.startStream(code, "getaccountinfo", paramAccountLite, 1, false)
                }
                2059 -> {
                    // The first field stays plain and only the new payment password is enciphered.
                    val paramResetPwd = args[0] + " " + Security.encrypt(args[1])
                    processor.startStream(code, "resetpaymentpassword", paramResetPwd, 0, false)
                }
                2060 -> {
                    val paramCheckPwd = Security.encrypt(args[0])
                    processor.startStream(code, "checkpaymentpassword", paramCheckPwd, 0, false)
                }
                2061 -> {
                    // The two passwords are enciphered separately and then joined by a space, so
                    // each stays one field.
                    val paramChange = Security.encrypt(args[0]) + " " + Security.encrypt(args[1])
                    processor.startStream(code, "initpaymentpassword", paramChange, 0, false)
                }
                2062 -> {
                    // Three separately enciphered values joined by spaces. Argument order is kept
                    // as given.
                    val param = Security.encrypt(args[0]) + " " + Security.encrypt(args[1]) + " " + Security.encrypt(args[2])
                    processor.startStream(code, "setpaymentpassword", param, 0, false)
                }
                2063 -> processor.startStream(code, "getiedetailslist", args[0], 1, false)
                2064 -> {
                    // Six positional arguments are joined in order.
                    val paramAccountList = args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5]
                    processor.startStream(code, "giveredpacket", paramAccountList, 0, false)
                }
                2066 -> {
                    val paramRequest = args[0] + " " + args[1]
                    processor.startStream(code, "getgiveredpacketlist", paramRequest, 0, false)
                }
                2067 -> {
                    val paramReceived = args[0] + " " + args[1]
                    processor.startStream(code, "getrevdredpacketlist", paramReceived, 0, false)
                }
                2068 -> processor.startStream(code, "getaccountdailybonuslist", "", 1, false)
                2069 -> processor.startStream(code, "followofficialaccount", args[0], 1, false)
                2070 -> processor.startStream(code, "unfollowofficialaccount", args[0], 1, false)
                2071 -> {
                    val header = "officialaccount page " + args[0]
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2077 -> processor.startStream(code, "getshakelist", "", 1, false)
                // 2078 and 2198 share one branch, and the listener still receives whichever code
                // was passed in.
                2078, 2198 -> processor.startStream(code, "checkqrcodecontent", args[0], 1, false)
                2079 -> processor.startStream(code, "getqrcodecontent", "account " + args[0], 1, false)
                2080 -> {
                    // The setting is saved locally before the request is sent, so the stored value
                    // does not depend on the server's answer.
                    editor.putString("needverify", args[0])
                    editor.commit()
                    processor.startStream(code, "setneedverify", args[0], 1, false)
                }
                2081 -> processor.startStream(code, "getpurchaselist", args[0] + " " + args[1], 1, false)
                2082 -> processor.startStream(code, "getgiftstickerlist", "", 1, false)
                2083 -> processor.startStream(code, "getreceivedstickerlist", "", 1, false)
                2085 -> {
                    // Like 2080 and 2086, the local copy is committed before the server command
                    // goes out.
                    editor.putString("shareAvatar", args[0])
                    editor.commit()
                    processor.startStream(code, "setshareavatar", args[0], 1, false)
                }
                2086 -> {
                    // The value is saved under the key serchable as spelled, which any reader must
                    // match exactly.
                    editor.putString("serchable", args[0])
                    editor.commit()
                    processor.startStream(code, "setsearchable", args[0], 1, false)
                }
                // Free-text profile fields pass through encodeSpecialChars before sending; 2089 to
                // 2091 do the same for signature, birthday and gender.
                2088 -> processor.startStream(code, "setnickname", AppHelper.encodeSpecialChars(args[0]), 1, false)
                2089 -> processor.startStream(code, "setsignature", AppHelper.encodeSpecialChars(args[0]), 1, false)
                2090 -> processor.startStream(code, "setbirthday", AppHelper.encodeSpecialChars(args[0]), 1, false)
                2091 -> {
                    val gender1 = AppHelper.encodeSpecialChars(args[0])
                    processor.startStream(code, "setgender", gender1, 1, false)
                }
                2092 -> {
                    // The preference key is the contact id itself. The stored memo is run through
                    // decodeSpecialChars while the raw args[1] goes to the server, so callers pass
                    // the memo already encoded.
                    editor.putString(args[0], AppHelper.decodeSpecialChars(args[1]))
                    editor.commit()
                    processor.startStream(code, "setmemoname", args[0] + " " + args[1], 1, false)
                }
                2095 -> {
                    // The enciphered new password is kept under newPassword before the server
                    // answers. Old and new are both sent enciphered as "old new".
                    editor.putString("newPassword", Security.encrypt(args[1]))
                    editor.commit()
                    val pwd = Security.encrypt(args[0])
                    val newPwd = Security.encrypt(args[1])
                    val header = "$pwd $newPwd"
                    processor.startStream(code, "setpassword", header, 1, false)
                }
                2096 -> processor.startStream(code, "createfiletoken", "officialaccount info " + args[0], 2, false)
                2097 -> processor.startStream(code, "timelinedeletepost", args[0], 0, false)
                2100 -> {
                    val topblock = "homepage topblock " + args[0]
                    processor.startStream(code, "createfiletoken", topblock, 2, false)
                }
                2101 -> processor.startStream(code, "timelinepromotion", args[0] + " " + args[1], 0, false)
                2102 -> processor.startStream(code, "getaccountinfo", args[0] + " " + args[1], 5, false)
                // The third argument is appended only when present, so this command takes two or
                // three fields.
                2103 -> if (args.size > 2) {
                    processor.startStream(code, "setchatgroupmember", args[0] + " " + args[1] + " " + args[2], 1, false)
                } else {
                    processor.startStream(code, "setchatgroupmember", args[0] + " " + args[1], 1, false)
                }
                2157 -> {
                    val mFile = File(args[0])
                    val header = mFile.name
                    // The file name is split on underscores and fields 1 to 4 are rejoined,
                    // dropping field 0 and anything after field 4. For a_b_c_d_e.mp4 the request
                    // is "media video b_c_d_e.mp4". A name with fewer than five fields throws.
                    val headerArr = header.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val header2 = "media video " + headerArr[1] + "_" + headerArr[2] + "_" + headerArr[3] + "_" + headerArr[4]
                    processor.startStream(code, "createfiletoken", header2, 2, false)
                }
                2158 -> {
                    val oid = args[0]
                    // The first six characters are dropped: "abcdef123" gives "media octet 123".
                    // An id shorter than six characters throws.
                    val nid = oid.substring(6, oid.length)
                    val header = "media octet $nid"
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2161 -> processor.startStream(code, "getstickerlist", "", 1, false)
                2162 -> {
                    val headerArrTmp = args[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Only the last two path segments are kept, joined by an underscore, so
                    // /x/pack/img.png gives "sticker file pack_img.png".
                    val header = headerArrTmp[headerArrTmp.size - 2] + "_" + headerArrTmp[headerArrTmp.size - 1]
                    processor.startStream(code, "createfiletoken", "sticker file $header", 2, false)
                }
                2163 -> {
                    val oid = args[0]
                    val nid = oid.substring(oid.lastIndexOf("/") + 1)
                    // The file name after the last slash loses everything up to and including its
                    // first underscore: /d/v_12_4.mp4 gives "media video 12_4.mp4". With no
                    // underscore, indexOf returns -1 and the whole name is kept.
                    val nid2 = nid.substring(nid.indexOf("_") + 1)
                    val header = "media video $nid2"
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2164 -> {
                    val headerArrTmp = args[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The parent directory names the voice, not the file: for /a/u_77/rec.amr the
                    // second-last segment u_77 yields "media voice 77".
                    val tmp = headerArrTmp[headerArrTmp.size - 2]
                    val header = "media voice " + tmp.substring(tmp.indexOf("_") + 1)
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2165 -> {
                    val oid = args[0]
                    // Everything after the first underscore is kept, so t_abc.jpg gives "media
                    // image abc.jpg"; with no underscore the whole id is used.
                    val nid = oid.substring(oid.indexOf("_") + 1)
                    val header = "media image $nid"
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2166 -> {
                    val header = "media image " + args[0]
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2167 -> {
                    val header = "media video " + args[0]
                    processor.startStream(code, "createfiletoken", header, 2, false)
                }
                2170 -> {
                    val stickerName = args[0]
                    // The name is stored together with this branch's code as stickerType. 2171
                    // writes the same keys with its own code, so whichever of the two runs last
                    // decides the stored values.
                    editor.putString("stickerName", stickerName)
                    editor.putInt("stickerType", 2170)
                    editor.commit()
                    // Only a language part of zh adds the device's own language and region parts;
                    // every other locale asks for the _en_us variant. For parts zh and R the
                    // header is "sticker NAME_zh_R".
                    if (AppHelper.getLocaleParts()[0] == "zh") {
                        val header = "sticker " + args[0] + "_" + AppHelper.getLocaleParts()[0] + "_" + AppHelper.getLocaleParts()[1]
                        processor.startStream(code, "createfiletoken", header, 2, false)
                    } else {
                        val header = "sticker " + args[0] + "_en_us"
                        processor.startStream(code, "createfiletoken", header, 2, false)
                    }
                }
                2171 -> {
                    val stickerName = args[0]
                    editor.putString("stickerName", stickerName)
                    editor.putInt("stickerType", 2171)
                    editor.commit()
                    // Same locale rule as 2170, with the word info before the sticker name.
                    if (AppHelper.getLocaleParts()[0] == "zh") {
                        val header = "sticker info " + stickerName + "_" + AppHelper.getLocaleParts()[0] + "_" + AppHelper.getLocaleParts()[1]
                        processor.startStream(code, "createfiletoken", header, 2, false)
                    } else {
                        val header = "sticker info " + stickerName + "_en_us"
                        processor.startStream(code, "createfiletoken", header, 2, false)
                    }
                }
                2172 -> {
                    val header = "sticker package " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2174 -> {
                    val header = "timeline page " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2175 -> {
                    val header = "timeline new " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2176 -> processor.startStream(code, "timelineclicklike", args[0], 0, false)
                2177 -> processor.startStream(code, "timelineclickdislike", args[0], 0, false)
                2179 -> {
                    val header = "timeline block " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2180 -> {
                    val header = args[0] + " " + args[1]
                    processor.startStream(code, "timelinedeletecomment", header, 0, false)
                }
                2181 -> {
                    val header = "homepage page " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2182 -> {
                    val header = "homepage block " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2183 -> {
                    val header = "homepage comment " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2184 -> {
                    // Two arguments are joined by an underscore into one field, unlike most
                    // commands, which separate fields with spaces.
                    val header = "homepage precomment " + args[0] + "_" + args[1]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2186 -> {
                    val header = "timeline comment " + args[0]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2187 -> {
                    val header = "timeline precomment " + args[0] + "_" + args[1]
                    processor.startStream(code, "createfiletoken", header, 0, false)
                }
                2189 -> {
                    // Sends the current month from the device clock as year, space, two-digit
                    // month, matching the pattern "yyyy MM".
                    val mSimpleDateFormat = SimpleDateFormat("yyyy MM", Locale.getDefault())
                    val date = Date(System.currentTimeMillis())
                    processor.startStream(code, "getaccountmonthlycp", mSimpleDateFormat.format(date), 2, false)
                }
                2190 -> {
                    // Offline messages are requested only when the first-login flag is no longer set
                    if (!(PreferenceStore.getPreference(context, Security.encrypt(p.toString()) + "_" + AppConfig2.firstLoginKey, true) as Boolean)) {
                        processor.startStream(code, "requestofflinemessage", "", 5, false)
                    }
                }
                2191 -> processor.startStream(code, "getofficialaccountinfo", args[0], 0, false)
                2192 -> processor.startStream(code, "getchatgroupinfo", args[0], 5, false)
                2193 -> processor.startStream(code, "getchatgroupmemberlist", args[0], 5, false)
                2194 -> processor.startStream(code, "getchatgroupmemberinfo", args[0], 5, false)
                2195 -> processor.startStream(code, "getchatgrouplist", "", 5, false)
                2196 -> processor.startStream(code, "getcontactlist", "", 5, false)
                2197, 2199 -> {
                    // 2197 and 2199 share one branch and both ask for account info by id in its
                    // lite form.
                    val paramProfile = "accountidlite " + args[0]
                    processor.startStream(code, "getaccountinfo", paramProfile, 1, false)
                }
                2200 -> processor.startStream(code, "getexchangecoinformlist", args[0], 1, false)
                2201 -> processor.startStream(code, "buygiftcard", args[0] + " " + args[1], 0, false)
                2202 -> processor.startStream(code, "getgivegiftcardlist", args[0], 1, false)
                2223 -> {
                    // The address is lower-cased and the password enciphered as given. toLowerCase
                    // follows the default locale, while lowercase in 1003 does not depend on it.
                    val lowerCase = args[0].toLowerCase()
                    val encrypted = Security.encrypt(args[1])
                    val header = "$lowerCase $encrypted"
                    processor.startStream(code, "setemail", header, 0, false)
                }
                2224 -> {
                    // The address is stored locally before the verification code in args[1] is
                    // sent; args[0] itself is not part of the request.
                    editor.putString("email", args[0])
                    editor.commit()
                    processor.startStream(code, "setverifyemailcode", args[1], 1, false)
                }
                2225 -> {
                    processor.startStream(code, "resendverifyemail", "", 0, false)
                }
                // Only the account kind SAEPEG is checked with the partner service first; any
                // other value is transferred at once.
                2262 -> if (args[0] == "SAEPEG") {
                    // The third-party account is checked with the partner service before transferring
                    ThreadHelper.execute {
                        // str stays empty when the fetch throws, so a failed request falls through
                        // to the invalid_account event.
                        var str = ""
                        try {
                            str = HttpHelper.fetchUrl("http://www.vendor.example/api/cmd.aspx?mode=getaccountid&nonce=" + Math.random() * 89999 + 10000 + "&username=" + SocketManager.getInstance().serverIp)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        AppLogger.info(AppConfig2.hostTag, "转帐ICUE币到第三方 result: $str")
                        // Any reply that contains ok anywhere passes, not only an exact ok.
                        if (str.contains("ok")) {
                            val paramThirdPart = args[0] + " " + args[1] + " " + args[2]
                            processor.startStream(code, "transfercointothirdpart", paramThirdPart, 0, false)
                        } else {
                            // On failure no transfer is sent, and the result is reported through
                            // EventDispatcher under code 2262.
                            EventDispatcher.dispatch(EventDispatcher.typeMessage, 2262, "invalid_account")
                        }
                    }
                } else {
                    val paramThirdPart = args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "transfercointothirdpart", paramThirdPart, 0, false)
                }
                2263 -> {
                    val paramThirdPartList = args[0]
                    processor.startStream(code, "gettransfercointothirdpartformlist", paramThirdPartList, 1, false)
                }
                2288 -> processor.startStream(code, "querylastnewsid", "_" + AppHelper.getLanguageCode(context), 1, false)
                2289 -> processor.startStream(code, "getaccountmp", "", 0, false)
                2290 -> processor.startStream(code, "getgp", "", 0, false)
                // No server command is sent here; the processor itself is shut down.
                2296 -> processor.shutdown()
                2297 -> processor.startStream(code, "scanqrcode", args[0], 1, false)
                2298 -> processor.startStream(code, "confirmscan", args[0] + " " + args[1], 1, false)
                2301 -> processor.startStream(code, "p2pcommand", args[0], 2, false)
                2302 -> processor.startStream(code, "getofficialaccountlist", "", 5, false)
                2317 -> {
                    val paramStatEmail = ""
                    processor.startStream(code, "getfmailystatistics", paramStatEmail, 0, false)
                }
                2318 -> {
                    val paramTakeRp = args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "takeredpacket", paramTakeRp, 0, false)
                }
                2319 -> {
                    val paramCPChg4 = args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "showredpacket", paramCPChg4, 0, false)
                }
                2320 -> processor.startStream(code, "getredpacketdetail", args[0], 0, false)
                2321 -> {
                    val set10Block = args[0]
                    processor.startStream(code, "settimelineallowstrangerviewtenblock", set10Block, 0, false)
                }
                2322 -> {
                    val typeTrd = args[0]
                    processor.startStream(code, "cancelexchangecoin", typeTrd, 0, false)
                }
                21981 -> {
                    val languageCode = AppHelper.getLanguageCode(context)
                    // Takes no arguments; the email is requested in the app's current language
                    // code.
                    processor.startStream(code, "sendresetpaymentpasswordemail", languageCode, 1, false)
                }
                21982 -> {
                    val newGoodNo = args[0]
                    processor.startStream(code, "getrechargecoinformlist", newGoodNo, 1, false)
                }
                79 -> {
                    AppLogger.debug(AppConfig2.hostTag, "=========skLogout111=========")
                    processor.startStream(code, "logout", "", 0, false)
                }
                83 -> {
                    val referrer = args[0]
                    // The referrer is saved locally under refarAcc before the request, whatever
                    // the server answers.
                    editor.putString("refarAcc", referrer)
                    editor.commit()
                    processor.startStream(code, "setreferrer", referrer, 0, false)
                }
                // A second argument of "-1" means no extra field: the contact is added with the id
                // alone and mode 0. Otherwise both fields are sent with mode 1.
                172 -> if (args[1] == "-1") {
                    processor.startStream(code, "addcontact", args[0], 0, false)
                } else {
                    processor.startStream(code, "addcontact", args[0] + " " + args[1], 1, false)
                }
                2027 -> processor.startStream(code, "getemailverifycode", "", 1, false)
                2043 -> {
                    val paramGift = args[0] + " " + args[1]
                    processor.startStream(code, "giftsticker", paramGift, 0, false)
                }
                2120 -> {
                    val param_close_invite_s = args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "setchatgroupmember", param_close_invite_s, 1, false)
                }
                2122 -> {
                    AppLogger.debug(AppConfig2.hostTag, "原图 : " + args[0])
                    processor.startStream(code, "createfiletoken", "media image " + args[0], 2, false)
                }
                2152 -> processor.startStream(code, "somethingupdated", "message " + args[0], 1, false)
                2206 -> processor.startStream(code, "createfiletoken", "feedback page " + args[0], 2, false)
                2220 -> processor.startStream(code, "queryvipqualification", args[0], 1, false)
                2229 -> processor.startStream(code, "getrandomfamilymember", args[0], 1, false)
                2238 -> {
                    val typeTrd = ""
                    processor.startStream(code, "getaccounttype", typeTrd, 2, false)
                }
                // The crash upload runs in its own task over HTTP, and nothing is sent over the
                // socket for this code.
                2266 -> uploadCrashLogs()
                2272 -> {
                    val param = "paypal " + args[0] + " " + args[1] + " " + args[2]
                    processor.startStream(code, "exchangecoin", param, 0, false)
                }
                2281 -> processor.startStream(code, "querystickerholdstatus", args[0], 2, false)
                2286 -> {
                    val paramRla = args[0]
                    processor.startStream(code, "getconsumerrebatelist", paramRla, 1, false)
                }
                2292 -> processor.startStream(code, "getaccountcp", "", 1, false)
                2294 -> {
                    // The device fingerprint is encoded with Security.encode, then args[0] and a
                    // fixed 0 follow as the second and third fields.
                    val param_device_token = Security.encode(DeviceHelper.getDeviceFingerprint(context)) + " " + args[0] + " 0"
                    processor.startStream(code, "reportdeviceinfo", param_device_token, 1, false)
                }
                2304 -> {
                    val param = "paypal " + args[0]
                    processor.startStream(code, "rechargecoin", param, 0, false)
                }
                2313 -> processor.startStream(code, "buysticker", args[0], 0, false)
                9330 -> processor.startStream(code, "setcontact", args[0] + " " + args[1], 1, false)
            }
            // Every command is passed on to the listener once it has been sent
            commandListener?.onCommand(code, args as Array<String>)
        }
    }

    /**
     * Sends one chat message. Text-like types go as a startStream line, while image, voice, video
     * and other files are uploaded with sendRequest. Each upload's header is the command name
     * fused directly with the device id and port, followed by the message fields. Only the chat
     * types account and chatgroup produce an upload header; any other type passes null as the
     * header. Codes other than 2138, 2153 to 2156 and 2159 do nothing, and this method never calls
     * the listener.
     */
    fun dispatchChatMessage(code: Int, messageBean: ChatMessage) {
        ThreadHelper.execute {
            val p = processor.port
            when (code) {
                2138 -> {
                    val chatPhotoFile = messageBean.content!!.toString()
                    // The extension after the last dot becomes the type field, with jpeg shortened
                    // to jpg. A name without a dot makes the substring at the upload call throw.
                    var ct = chatPhotoFile.substring(chatPhotoFile.lastIndexOf(".") + 1)
                    if (ct == "jpeg") {
                        ct = "jpg"
                    }
                    // Both branches build the same line. For device D, port P, receiver R, message
                    // id M, snapTime S and type jpg it is "imagemessageDP account R M S jpg".
                    val chatPhotoFilePath = if (messageBean.chatType == "account") {
                        ("imagemessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                + messageBean.senderId + " " + messageBean.nickname + " " + ct)
                    } else if (messageBean.chatType == "chatgroup") {
                        ("imagemessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                + messageBean.senderId + " " + messageBean.nickname + " " + ct)
                    } else {
                        null
                    }
                    // The uploaded path is photoPath plus the name without its extension, so
                    // content a.jpeg sends photoPath + "a".
                    processor.sendRequest(code, AppConfig2.photoPath + chatPhotoFile.substring(0, chatPhotoFile.lastIndexOf(".")),
                        2.toByte(), chatPhotoFilePath, 2, p)
                }
                // The command name carries a trailing space. The message to recall is identified
                // by chat type, receiver and local message id.
                2159 -> processor.startStream(code, "recallmessage ", messageBean.chatType + " " + messageBean.receiverId + " " + messageBean.senderId, 5, false)
                2153 -> {
                    val textmessage = AppHelper.encodeSpecialChars(messageBean.content!!.toString())
                    var msgType: String? = null
                    // Type 1 is text, 4 location and 5 sticker. Any other type leaves msgType null
                    // and the !! below throws, so only these three types may use 2153.
                    if (messageBean.type == 1) {
                        msgType = "textmessage"
                    } else if (messageBean.type == 4) {
                        msgType = "locationmessage"
                    } else if (messageBean.type == 5) {
                        msgType = "stickermessage"
                    }
                    if (messageBean.chatType == "account") {
                        // The escaped content is always the last field, after chat type, receiver,
                        // message id and snapTime.
                        val param_txt_msg = messageBean.chatType + " " + messageBean.receiverId + " " + messageBean.senderId + " " + messageBean.nickname + " " + textmessage
                        processor.startStream(code, msgType!!, param_txt_msg, 2, false)
                    } else {
                        val param_txt_msg = messageBean.chatType + " " + messageBean.receiverId + " " + messageBean.senderId + " " + messageBean.nickname + " " + textmessage
                        processor.startStream(code, msgType!!, param_txt_msg, 2, false)
                    }
                }
                2154 -> {
                    AppLogger.debug(AppConfig2.hostTag, "TAG_VOICE_MSG : " + messageBean.toString())
                    val voiceDuration = messageBean.duration!!
                    // The duration becomes an Int before it is used as the last header field.
                    val voiceDuration1 = voiceDuration.toInt()
                    val param =
                        if (messageBean.chatType == "account") {
                            ("voicemessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                    + messageBean.senderId + " " + messageBean.nickname + " " + voiceDuration1)
                        } else if (messageBean.chatType == "chatgroup") {
                            ("voicemessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                    + messageBean.senderId + " " + messageBean.nickname + " " + voiceDuration1)
                        } else {
                            null
                        }
                    // The voice file path is voicePath plus content, while the video branch below
                    // uses content as a full path.
                    processor.sendRequest(code, AppConfig2.voicePath + messageBean.content!!.toString(), 2.toByte(), param, 2, p)
                }
                2155 -> {
                    // The video's length is read from the file itself with
                    // FileUtil.getAudioDuration, not taken from the message.
                    val audioDuration = FileUtil.getAudioDuration(messageBean.content!!.toString())
                    val param = if (messageBean.chatType == "account") {
                        ("videomessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                + messageBean.senderId + " " + messageBean.nickname + " " + audioDuration)
                    } else if (messageBean.chatType == "chatgroup") {
                        ("videomessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                + messageBean.senderId + " " + messageBean.nickname + " " + audioDuration)
                    } else {
                        null
                    }
                    processor.sendRequest(code, messageBean.content!!.toString(), 2.toByte(), param, 2, p)
                }
                2156 -> {
                    val periodFile = messageBean.content!!.toString()
                    val oriOtherFile = File(periodFile)
                    val fileArraySparse = SparseArray<String>()
                    // The single file goes in at index 0 of a SparseArray, which is the shape
                    // zipFiles takes.
                    fileArraySparse.put(0, periodFile)
                    // The file is zipped and sent in the background
                    ThreadHelper.execute {
                        // The zip is named after the file without its extension under recFilePath,
                        // so report.pdf becomes recFilePath + "report.zip". A name without a dot
                        // throws here.
                        val zipOctetPath = FileUtil.zipFiles(fileArraySparse, AppConfig2.recFilePath + oriOtherFile.name.substring(0, oriOtherFile.name.lastIndexOf(".")) + ".zip")
                        // When zipping returns null, nothing is sent and no error is reported.
                        if (zipOctetPath != null) {
                            val paramOtherFileMsg = if (messageBean.chatType == "account") {
                                ("octetmessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                        + messageBean.senderId + " " + messageBean.nickname + " " + Base64.encodeToString(oriOtherFile.name.toByteArray(charset("UTF-8")), Base64.NO_WRAP))
                            } else if (messageBean.chatType == "chatgroup") {
                                ("octetmessage" + processor.deviceId + p + " " + messageBean.chatType + " " + messageBean.receiverId + " "
                                        + messageBean.senderId + " " + messageBean.nickname + " " + Base64.encodeToString(oriOtherFile.name.toByteArray(charset("UTF-8")), Base64.NO_WRAP))
                            } else {
                                null
                            }
                            processor.sendRequest(code, zipOctetPath, 2.toByte(), paramOtherFileMsg, 2, p)
                        }
                    }
                    // Independently of the upload, a thumbnail icon is requested under code 2303
                    // unless recFilePath/<ext>.png already exists. For report.pdf the request is
                    // "media icon pdf".
                    val recOtherThumb = AppConfig2.recFilePath.toString() + File.separator +
                            oriOtherFile.name.substring(oriOtherFile.name.lastIndexOf(".") + 1, oriOtherFile.name.length) + ".png"
                    if (!File(recOtherThumb).exists()) {
                        val paramThumbReq = "media icon " + oriOtherFile.name.substring(oriOtherFile.name.lastIndexOf(".") + 1, oriOtherFile.name.length)
                        processor.startStream(2303, "createfiletoken ", paramThumbReq, 2, false)
                    }
                }
            }
        }
    }

    /**
     * Sends commands whose payload is a list. Some build a body from the list items and send it
     * with sendReply; others upload a file with sendRequest or sendMultiRequest. arrayList
     * supplies positional fields and objectData an extra value. 2064, 2099, 2104 and 2228 need
     * objectData set: a null gives the text null through toString, and for 2073 it must be a List.
     */
    fun dispatchListCommand(code: Int, arrayList: List<String>, objectData: Any? = null) {
        ThreadHelper.execute {
            val p = SocketManager.getInstance().port
            when (code) {
                2064 -> {
                    // Commas in objectData's text become carriage returns, so "a,b" becomes a
                    // two-line body.
                    val re_red_packet = objectData.toString().replace(",", "\r")
                    // A fourth item is the referrer. With only three items an empty field is sent,
                    // leaving a trailing space in the header.
                    val referrer = if (arrayList.size == 4) {
                        arrayList[3]
                    } else {
                        ""
                    }
                    val give_param = arrayList[0] + " " + arrayList[1] + " " + arrayList[2] + " " + referrer
                    processor.sendReply(code, re_red_packet, 0.toByte(),
                        "giveredpacket" + processor.deviceId + p + " " + give_param, 0, p)
                }
                2073 -> {
                    val sbGrp = StringBuffer()
                    // objectData must be a List here. Its items are joined with carriage returns
                    // and no trailing one: [x, y] gives "x\ry". 2104 instead ends every item with
                    // one.
                    val alStr = objectData as List<String>
                    for (i in 0 until alStr.size) {
                        sbGrp.append(alStr[i])
                        if (i != alStr.size - 1) {
                            sbGrp.append("\r")
                        }
                    }
                    val s = sbGrp.toString()
                    processor.sendReply(code,
                            s,
                            0.toByte(),
                            "createchatgroup" + processor.deviceId + p + " " + AppHelper.encodeSpecialChars(arrayList[0]),
                            1,
                            p)
                }
                2075 -> {
                    // arrayList[0] is the group id and arrayList[1] the file name under tempDir.
                    val param_group = "setchatgroupavatar" + processor.deviceId + p + " " + arrayList[0]
                    processor.sendRequest(code, AppConfig2.tempDir + arrayList[1], 2.toByte(), param_group, 1, p)
                }
                2084 -> {
                    processor.sendRequest(code, AppConfig2.tempDir + arrayList[0],
                            2.toByte(),
                            "setavatar" + processor.deviceId + p,
                            1,
                            p)
                }
                2098 -> {
                    // The text is Base64-encoded from UTF-8 without wrapping, and the encoded
                    // length follows "text," in the header. "hi" encodes to aGk= and gives text,4.
                    // arrayList[1] supplies the post field.
                    val encodedText = Base64.encodeToString(arrayList[0].toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                    processor.sendReply(code, encodedText, 3.toByte(), "timelineeditpost"
                            + processor.deviceId + p + " " + arrayList[1] + " 0 text," + encodedText.length, 1, p)
                }
                2099 -> {
                    val encodedText = Base64.encodeToString(arrayList[0].toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                    // Same encoding as 2098, but the post field comes from objectData instead of
                    // arrayList[1].
                    processor.sendReply(code, encodedText, 3.toByte(), "timelineforwardpost"
                            + processor.deviceId + p + " " + objectData.toString() + " 0 text," + encodedText.length, 1, p)
                }
                2104 -> {
                    val sbFrdArr = StringBuffer()
                    // Every member id is followed by a carriage return, including the last one.
                    for (str in arrayList) {
                        sbFrdArr.append(str)
                        sbFrdArr.append("\r")
                    }
                    processor.sendReply(code, sbFrdArr.toString(), 0.toByte(),
                            "appendchatgroupmember" + processor.deviceId + p + " " + objectData.toString(),
                            1,
                            p)
                }
                2121 -> {
                    // Two items only rename or re-describe the group, with the literal body nil.
                    // Three items also carry members in the third item.
                    if (arrayList.size == 2) {
                        AppLogger.info(AppConfig2.hostTag, "str[0] : " + arrayList[0] + " str[1] : " + arrayList[1])
                        processor.sendReply(code, "nil",
                                0.toByte(),
                                "modifychatgroup" + processor.deviceId + p + " " + arrayList[0] + " " + AppHelper.encodeSpecialChars(arrayList[1]),
                                1,
                                p)
                    } else {
                        AppLogger.info(AppConfig2.hostTag, "str[0] : " + arrayList[0] + " str[1] : " + arrayList[1] + " str[2] : " + arrayList[2])
                        // With a comma, the member list is split into lines and sent with a fifth
                        // argument of 1. A single member is sent unchanged with 0.
                        if (arrayList[2].contains(",")) {
                            val add_remove_mbr = arrayList[2].replace(",", "\r")
                            processor.sendReply(code,
                                    add_remove_mbr,
                                    0.toByte(),
                                    "modifychatgroup " + p + " " + arrayList[0] + " " + AppHelper.encodeSpecialChars(arrayList[1]),
                                    1,
                                    p)
                        } else {
                            processor.sendReply(code,
                                    arrayList[2],
                                    0.toByte(),
                                    "modifychatgroup" + processor.deviceId + p + " " + arrayList[0] + " " + AppHelper.encodeSpecialChars(arrayList[1]),
                                    0,
                                    p)
                        }
                    }
                }
                // The comment text in the fourth item becomes the body, and the first three items
                // follow the command in the header.
                2178 -> processor.sendReply(code, arrayList[3], 0.toByte(), "timelinecomment"
                        + processor.deviceId + p + " " + arrayList[0] + " " + arrayList[1] + " " + arrayList[2], 1, p)
                // arrayList[0] is used as the full file path, with no directory prefix added.
                2227 -> processor.sendRequest(code, arrayList[0],
                        2.toByte(),
                        "sethomepagecover" + processor.deviceId + p, 1, p)
                2228 -> {
                    // objectData is split on spaces and must hold at least two parts, which follow
                    // " 0 " in the header. arrayList is the whole list of files handed to
                    // sendMultiRequest.
                    val b_arr = objectData.toString().split(" ")
                    val deviceId = processor.deviceId
                    processor.sendMultiRequest(2228, arrayList, 3.toByte(), "timelinepost" + deviceId + SocketManager.getInstance().port + " 0 " + b_arr[0] + " " + b_arr[1], p)
                }
            }
        }
    }

    /**
     * Runs in its own task. It reads every file in AppConfig2.crashDir whose path contains crash,
     * posts it form-encoded, and deletes it only when the reply is exactly ok, so a failed upload
     * is tried again on the next call. Any exception ends the whole pass; files already uploaded
     * stay deleted.
     */
    private fun uploadCrashLogs() {
        ThreadHelper.execute {
            try {
                val mPInfo = AppHelper.getPackageInfo(context)
                // Only the hashCode of the first signature is compared. Missing package info makes
                // the !! throw into the catch below.
                val packageSignature = mPInfo!!.signatures[0].hashCode()
                // Builds with this signing certificate upload their crash logs without the debug flag
                if (packageSignature == -2006394559) {
                    val filesDir = File(AppConfig2.crashDir).listFiles()
                    if (filesDir != null) {
                        for (f in filesDir) {
                            if (f.toString().contains("crash")) {
                                val page = FileUtil.readFile(f)
                                // The file text is URL-encoded as UTF-8 into fvalue, and the
                                // account field is filled from the singleton's serverIp.
                                val str1 = HttpHelper.postData("fvalue=" + URLEncoder.encode(page.toString(), "UTF-8") + "&fexstion=txt&account=" + SocketManager.getInstance().serverIp, "http://report.vendor.example/Uplog.ashx")
                                AppLogger.info(AppConfig2.hostTag, SocketManager.getInstance().serverIp + "   str : " + str1)
                                if (str1 == "ok") {
                                    f.delete()
                                }
                            }
                        }
                    }
                } else {
                    val filesDir = File(AppConfig2.crashDir).listFiles()
                    if (filesDir != null) {
                        for (f in filesDir) {
                            if (f.toString().contains("crash")) {
                                val page = FileUtil.readFile(f)
                                // Same loop as the branch above, with debug=debug added to the
                                // form.
                                val str1 = HttpHelper.postData("fvalue=" + URLEncoder.encode(page.toString(), "UTF-8") + "&debug=debug&fexstion=txt&account=" + SocketManager.getInstance().serverIp, "http://report.vendor.example/Uplog.ashx")
                                AppLogger.info(AppConfig2.hostTag, SocketManager.getInstance().serverIp + "   str : " + str1)
                                if (str1 == "ok") {
                                    f.delete()
                                }
                            }
                        }
                    }
                }
            } catch (ep: Exception) {
                ep.printStackTrace()
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setCommandListener(listener: CommandHandlerListener) {
        commandListener = listener
    }
}
