/*
 * Builds the OkGo client the download code relies on. It creates an OkHttpClient with a silent
 * logging interceptor, one-minute timeouts, an SSL socket factory from HttpsUtils and a cookie
 * jar, then registers it together with common headers and parameters. init needs the Application
 * and should run once before DownloadManager sends requests, since DownloadManager calls OkGo
 * without any setup of its own.
 */
package com.fenlerel.messenger.module.download

import android.app.Application
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.https.HttpsUtils
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class OkGoConfig {

    /**
     * Sets up the global OkGo client, including its custom HTTPS settings.
     */
    fun init(context: Application) {
        //for global params
        val headers = HttpHeaders()
        // These headers and parameters are registered as common ones below, so OkGo adds them to
        // every request it sends.
        headers.put("commonHeaderKey1", "commonHeaderValue1")
        headers.put("commonHeaderKey2", "commonHeaderValue2")
        val params = HttpParams()
        params.put("commonParamsKey1", "commonParamsValue1")
        params.put(
            "commonParamsKey2",
            "这里支持中文参数"
        )
        val builder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor("OkGo")
          // Print level NONE stops the interceptor from printing anything; the color level only
          // sets which log level it would use.
          loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
          loggingInterceptor.setColorLevel(Level.INFO)

            builder.addInterceptor(loggingInterceptor)

        // 60 s timeouts, in milliseconds
        builder.readTimeout(1000 * 60L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(1000 * 60L, TimeUnit.MILLISECONDS)
        builder.connectTimeout(1000 * 60L, TimeUnit.MILLISECONDS)

        // The socket factory and trust manager from this no-argument call are the pair installed
        // on the builder.
        val sslParams = HttpsUtils.getSslSocketFactory()
        // params for the lenient trust manager are built but not applied to the client
        HttpsUtils.getSslSocketFactory(LenientTrustManager())
        builder.sslSocketFactory(
            sslParams.sSLSocketFactory,
            sslParams.trustManager
        )

        // The store returned here is wrapped in CookieJarImpl, so cookies set by responses are
        // sent with later requests.
        val storeStrategy = com.lzy.okgo.cookie.a.b(context)
        val cookieJar = CookieJarImpl(storeStrategy)


         builder.cookieJar(cookieJar)


        //Configuration parameters of OkGo framework
        OkGo.getInstance().init(context)
            .setOkHttpClient(builder.build())
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1)
            .setRetryCount(3)
            .addCommonHeaders(headers)
            .addCommonParams(params)
    }

    /**
     * Accepts client chains without checks, checks server chains only for each certificate's
     * validity dates and wraps any failure in CertificateException, and reports no accepted
     * issuers.
     */
    private class LenientTrustManager : X509TrustManager {
        override fun checkClientTrusted(args: Array<X509Certificate>, args1: String) {
            // no impl
        }

        override fun checkServerTrusted(args: Array<X509Certificate>, args1: String) {
            try {
                for (certificate in args) {
                    certificate.checkValidity()
                }
            } catch (e: Exception) {
                throw CertificateException(e)
            }

        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }
}
