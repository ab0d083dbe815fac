/*
 * A view model for a referral and family screen. It sends numbered commands through a command
 * handler built on the socket manager, and EventDispatcher delivers the replies to onObjectData
 * under the same codes. Replies either update ObservableFields that layouts bind to, or are passed
 * to the listener. Referral state is cached in preferences under a key made from
 * Security.encrypt(AppConfig2.lastLoginResult) plus a suffix, and the constructor, the binding
 * adapters and the 2051 reply all read or write those keys. A 2189 reply for a level of 5 or more
 * sends a 2050 request.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.view.View
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The context is held weakly, but the constructor and several lazy fields dereference it with !!,
 * so it must still be alive at construction and at first use of those fields.
 */
@Suppress("UNCHECKED_CAST")
class ReferViewModel(val weakReference:WeakReference<Context>,private val processorMain:SocketManager)
    :BaseViewModel(){

    companion object {
        @JvmStatic
        @BindingAdapter("setCP")
        fun bindSetCP(tv:TextView,str:String) {
            // The string is split on underscores, and fewer than two parts leave the view
            // untouched. The first part not equal to "0" is shown and the loop stops. Index 0 is
            // labelled A and any other index is labelled B. For example, "0_1200" skips index 0
            // and shows "B: 1200". If every part is "0", visibility is never changed.
            val split=str.split("_")
            if(split.size <= 1)
                return
            for (index in split.indices) {
                val b=split[index]
                if(b.toLowerCase() == "0") continue
                tv.visibility=View.VISIBLE
                val str="""${tv.context.getString(R.string.post_cp)} : ${if(index == 1) "B:" else "A:"} ${split[index]}"""
                tv.text=str;break
            }

        }
        @JvmStatic
        @BindingAdapter("showRefer")
        fun bindShowRefer(v:View,str:String) {
            // A decrypted value above zero shows the view. Otherwise the cached _set_refer
            // preference decides: "-2" shows it, and a blank or any other value hides it. A
            // decrypted value that is not numeric makes toInt throw.
            if( Security.decrypt(str).toInt() > 0 )
                v.visibility = View.VISIBLE
            else {
                val r = PreferenceStore.instance.getPreference(
                        v.context,
                        Security.encrypt(AppConfig2.lastLoginResult)+"_set_refer",
                        ""
                ) as String?
                if (r.isNullOrBlank())
                    v.visibility=View.GONE
                else if (r == "-2")
                    v.visibility = View.VISIBLE
                else
                    v.visibility = View.GONE
            }
        }
    }
    /**
     * Lazy, so the handler is only built at the first request call, and the context must be
     * available then.
     */
    private val commandHandler:CommandHandler by lazy { CommandHandler(processorMain, weakReference.get()!!) }
    @JvmField var listener:MessageListener<in String>? = null
    private val simpleDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }
    val mySetting:SettingDto by lazy { ChatDataHelper.instance.selfSetting }
    val me:ContactDto by lazy{ ChatDataHelper.instance.selfContact }
    var lastRefreshTime:String? = null
        private set
    /**
     * Read once at construction, so later writes by the 2051 reply only show up in a new instance.
     */
    val referralValue:String? = PreferenceStore.instance.getPreference(
            weakReference.get()!!,
            Security.encrypt(AppConfig2.lastLoginResult)+"_set_refer",
            "") as String?
    val referAccount:ObservableField<String> by lazy {
        // The text is chosen like this. A blank cache or an unrecognised cached value falls
        // through to the decrypted referralsId, where "-1" gives no_referral, "0" gives no_setting
        // and anything else gives an empty string. The raw value "notagent" always gives an empty
        // string. A cached "-2" gives the submit-success text.
        val str=if(referralValue.isNullOrBlank()){
            println(" mySetting.referralsId  ${mySetting.referralsId}")
            if(mySetting.referralsId != "notagent"){
              when(Security.decrypt(mySetting.referralsId.toString())){
                  "-1"->weakReference.get()?.getString(R.string.no_referral)
                  "0"->weakReference.get()?.getString(R.string.no_setting)
                  else->""
              }
            }else ""

        }else if(referralValue == "-2")
            weakReference.get()?.getString(R.string.saepeg_submit_success)
        else if(mySetting.referralsId != "notagent"){
            when(Security.decrypt(mySetting.referralsId.toString())){
                "-1"->weakReference.get()?.getString(R.string.no_referral)
                "0"->weakReference.get()?.getString(R.string.no_setting)
                else->""
            }
        }else
            ""
        ObservableField<String>(str)
    }
    /**
     * Starts from the cached count stored under the _2052 suffix. The 2052 reply is passed to the
     * listener rather than set here.
     */
    val referCount:ObservableField<String> by lazy {
        val str=PreferenceStore.instance.getPreference(
                weakReference.get()!!,
                Security.encrypt(AppConfig2.lastLoginResult)+"_2052",
                "")
                as String
        ObservableField<String>(str)}
    val familyCount:ObservableField<String> by lazy {
        val str=PreferenceStore.instance.getPreference(
                weakReference.get()!!,
                Security.encrypt(AppConfig2.lastLoginResult)+"_2053",
                "")
                as String
        ObservableField<String>(str)
    }
    /**
     * These aliases return the very same ObservableField objects, not copies.
     */
    val familyCount2 get() = familyCount
    val referCount2 get() = referCount
    val postCP:ObservableField<String> by lazy { ObservableField<String>("") }
    val nextLevel:ObservableField<Int> by lazy { ObservableField<Int>(0)}
    val monthlyCP:ObservableField<String> by lazy { ObservableField<String>("") }
    val countDown:ObservableField<String> by lazy { ObservableField<String>("") }
    val monthMemberCount:ObservableField<String> by lazy { ObservableField<String>("") }
    val monthSpending:ObservableField<String> by lazy {ObservableField<String>("")}
    init {
        // Formats the stored REFRESH_TIME milliseconds. The value is converted through toString so
        // that any stored number type parses, and it falls back to the current time when nothing
        // is stored.
        lastRefreshTime = simpleDateFormat.format(Date(
                PreferenceStore.instance.getPreference(
                        weakReference.get()!!,
                        "REFRESH_TIME",
                        System.currentTimeMillis()
                ).toString().toLong()))
        // Registers this instance so that the onObjectData and onOtherData callbacks below receive
        // replies.
        EventDispatcher.addDataObserver(this)
    }

    fun setListener(listener:MessageListener<in String>){
        this.listener=listener
    }
    fun requestReferCount(){
        commandHandler.onCommand(2052,"")
    }

    fun requestFamilyCount(){
        commandHandler.onCommand(2053,"")
    }

    fun requestPostInfo(){
        commandHandler.onCommand(2189)
    }

    fun requestNextLevel(){
        commandHandler.onCommand(2292)
    }

    fun requestMonthlyInfo(){
        commandHandler.onCommand(2049)
    }

    fun requestSetRefer(){
        commandHandler.onCommand(2051)
    }

    fun requestLevelUp(){
        commandHandler.onCommand(2050)
    }

    /**
     * Needs at least two elements and sends them swapped, second then first, separated by a space.
     * With fewer elements the list indexing throws.
     */
    fun sendReferral(list: List<String>){
        commandHandler.onCommand(2046,"${list[1]} ${list[0]}")
    }
    fun sendFamilyInvite(list: List<String>){
        commandHandler.onCommand(2047,"${list[1]} ${list[0]}")
    }
    override fun onRecordData(code: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onObjectData(code: Int, any: Any?) {
        println(" MYICUEVM TAG $code  any $any")

        when(code){

            // The 2047 reply fills monthMemberCount, and the 2046 reply fills monthSpending.
            2047->{
                if(any!=null)
                monthMemberCount.set(any.toString())
            }
            2046->{
                if(any!=null)
                monthSpending.set(any.toString())
            }
            // Count replies are not stored here. They go to the listener together with their code.
            2052->{
                if(any!=null){
                    listener?.onMessagesReady(any.toString(),2052)
                }
            }
            2053->{
                if(any!=null)
                    listener?.onMessagesReady(any.toString(),2053)
            }
            // Any reply other than the three sentinel words must be an integer, or Integer.valueOf
            // throws. Below level 5, the value picks the next level: 3000 gives 2, 7000 gives 3
            // and 12000 gives 4. A value of 0 or less leaves nextLevel unchanged, and the set(0)
            // is always overwritten for positive values.
            2189->{
                if(any!=null){
                    val response=any.toString()
                    if(response!="failure"&&response!="notexist"&&response!="invalid"){
                        val cp=Integer.valueOf(any.toString())
                        monthlyCP.set(any.toString())
                        if(me.level <5){
                            if(cp>0)
                                nextLevel.set(0)
                            // pick the next level from the CP value
                            when(cp){
                                in 1..4999->nextLevel.set(2)
                                in 5000..9999->nextLevel.set(3)
                                else->if(cp>9999) nextLevel.set(4)
                            }
                        }else
                            requestLevelUp()
                    }
                }
            }
            2292->{
                if(any!=null){
                    val response=any.toString()
                    if(response!="failure"&&response!="notagent"&&response!="invalid")
                        postCP.set(any.toString())
                }
            }
            // Sentinel words clear the countdown. Otherwise, at a level above 0, the second
            // comma-separated field is used, so "a,12" shows "12". At level 0 the countdown keeps
            // its old value.
            2049->{
                if(any!=null) {
                    val response=any.toString()
                    if(response=="failure"||response=="notset"||response=="nil"||response=="none"||response=="notexist")
                        countDown.set("")
                    else {
                        if(me.level >0){
                            val split=response.split(",")
                            if(split.size>1)
                                countDown.set(split[1])
                            else countDown.set("")
                        }
                    }
                }
            }
            // Expects at least six comma-separated fields. Field 2 is set first and then always
            // replaced: by 5 when AppHelper.isExpiredBy(field 3, field 0) is true, otherwise by
            // field 5. The return on a sentinel leaves onObjectData entirely.
            2050 ->{
                if(any!=null){
                    val response=any.toString()
                    if(response=="failure"||response=="notexist")
                        return
                    else{
                        val list=any.toString().split(",")
                        nextLevel.set(list[2].toInt())
                        if(AppHelper.isExpiredBy(list[3],list[0]))
                            nextLevel.set(5)
                        else
                            nextLevel.set(list[5].toInt())
                    }
                }
            }
            // "pending" caches "-2", which bindShowRefer and a new referAccount treat as
            // submitted. A reply with three or more fields caches the encrypted first field and
            // shows the second field as the referral account. Shorter replies change nothing.
            2051->{
                if(any!=null){
                    val response=any.toString()
                    if(response=="pending"){
                        PreferenceStore.instance.putPreference(
                                weakReference.get()!!,
                                Security.encrypt(AppConfig2.lastLoginResult)+"_set_refer",
                                "-2")
                    }else{
                        val list=response.split(",")
                        if(list.size > 2){
                            PreferenceStore.instance.putPreference(
                                    weakReference.get()!!,
                                    Security.encrypt(AppConfig2.lastLoginResult)+"_set_refer",
                                    Security.encrypt(list[0]))
                            referAccount.set(list[1])
                        }
                    }
                }
            }
        }
    }

    /**
     * Other events with codes 2052 or 2053 trigger a fresh count request, and its reply then comes
     * back through onObjectData.
     */
    override fun onOtherData(code: Int, any: Any?) {
        when(code){
            2052->{
                requestReferCount()
            }
            2053->{
               requestFamilyCount()
            }
        }
    }

}
