/*
 * Logs the refreshed Firebase Instance ID token, read with d(), at debug and info level each time
 * a token refresh is reported; it is not stored or sent.
 */
package com.fenlerel.messenger.module

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        //如果 token 有更新
        val refreshedToken = FirebaseInstanceId.getInstance().d()
        Log.d("onTokenRefresh", "token: " + refreshedToken!!)
        logToken(refreshedToken)
    }

    private fun logToken(token: String?) {
        Log.i("IDService", "token:" + token!!)
    }
}
