/*
 * Wraps HttpURLConnection for GET and POST requests that return the response body as a string,
 * plus a connectivity check. fetchUrl and postData join the body lines without their line breaks
 * and signal failure only through the returned text. fetchContent checks connectivity first, reads
 * raw bytes through readBytes and decodes them as UTF-8, returning null on any failure. The only
 * shared state is the connect timeout, which only fetchContent uses.
 */
package com.fenlerel.messenger.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpHelper {

    /**
     * Connect timeout in milliseconds. Only fetchContent applies it; fetchUrl and postData keep
     * the connection's default.
     */
    private var timeoutMillis = 5000

    //判断网络是否连接
    fun isNetworkConnected(ctx: Context): Boolean {

        val connectivityManager: ConnectivityManager = ctx.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // A null active network yields false through the elvis. Otherwise both isConnected and the
        // CONNECTED state must hold.
        return networkInfo?.let {
            it.isConnected && it.state == NetworkInfo.State.CONNECTED
        } ?: false
    }

    /**
     * Returns the GET body with line breaks dropped, so "a\nb" becomes "ab". A non-200 status
     * gives the text "failure". A thrown exception, such as a malformed URL or an I/O error, gives
     * an empty string, the same result as an empty 200 body.
     */
    fun fetchUrl(url: String): String {
        var line: String
        var response = ""
        var bufferedReader: BufferedReader? = null
        try {
            val u = URL(url)
            val conn = u.openConnection() as HttpURLConnection
            conn.setRequestProperty("accept", "*/*")
            conn.setRequestProperty("connection", "Keep-Alive")
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible MSIE 6.0 Windows NT 5.1SV1)")
            conn.requestMethod = "GET"
            conn.doOutput = false
            conn.doInput = true

            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                bufferedReader = BufferedReader(InputStreamReader(conn.inputStream))
                // reading stops at the end of the stream
                while (true) {
                    line = bufferedReader.readLine() ?: break
                    response += line
                }
            } else {
                response = "failure"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs on success and failure alike. The reader is null when the status was not 200 or
            // the request failed before reading.
            bufferedReader?.close()
        }
        return response
    }

    /**
     * 与服务端进行通信
     * */
    fun postData(param: String, url: String): String {

        // On 200 the response lines are joined without breaks. On any other status only the code
        // is logged, and the empty string is returned, as it also is after an exception.
        var line: String?
        var result = ""
        var printWriter: PrintWriter? = null
        var bufferedReader: BufferedReader? = null
        try {
            val httpURL = URL(url)
            val conn = httpURL.openConnection() as HttpURLConnection

            //设置请求包头
            conn.setRequestProperty("accept", "*/*")
            conn.setRequestProperty("connection", "Keep-Alive")
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible MSIE 6.0 Windows NT 5.1SV1)")
            conn.requestMethod = "POST"
            conn.useCaches = false
            conn.doOutput = true
            conn.doInput = true

            //向服务端输出请求数据
            printWriter = PrintWriter(conn.outputStream)
            // param is written unchanged and no Content-Type is set here. PrintWriter over a raw
            // stream encodes with the platform default charset.
            printWriter.print(param)
            printWriter.flush()

            //接收服务端返回数据
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                bufferedReader = BufferedReader(InputStreamReader(conn.inputStream))
                line = bufferedReader.readLine()
                while (line != null) {
                    result += line
                    line = bufferedReader.readLine()
                }
            } else {
                Logger.debug(AppConfig2.hostTag, "----------------" + conn.responseCode.toString() + "")
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // The writer is closed here rather than after flush, so it is released even when
            // reading the response throws.
            printWriter?.close()
            bufferedReader?.close()
        }
        return result
    }

    /**
     * Returns null when offline, without opening a connection. It also returns null on any
     * exception, including a status of 400 or above, because getInputStream throws for those.
     */
    fun fetchContent(context: Context, path: String): String? {

        var toStringData: String? = null
        if (!isNetworkConnected(context)) return null

        var connection: HttpURLConnection? = null
        try{
            val url = URL(path)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMillis
            connection.requestMethod = "GET"
            // Asking for the input stream opens the connection, so no explicit connect() is
            // needed. Only the connect timeout is set, so reading the body has no time limit here.
            val byteData =readBytes(connection.inputStream)
            toStringData = String(byteData, Charset.forName("UTF-8"))
        }catch (e: Exception){
            e.printStackTrace()
            toStringData = null
        }finally {
            // Disconnects whether or not the read succeeded.
            connection?.let { it.disconnect() }
        }
        return toStringData
    }

    //二进制流转data
    private fun readBytes(inputStream: InputStream): ByteArray {
        // Copies at most 1024 bytes per read until read returns -1. For example, a 2500-byte body
        // needs at least three reads.
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var lenght = inputStream.read(buffer)

        while (lenght != -1) {
            outputStream.write(buffer, 0, lenght)
            lenght = inputStream.read(buffer)
        }

        val data = outputStream.toByteArray()
        outputStream.close()
        // Closes the caller's stream as well, so it cannot be read again after this returns.
        inputStream.close()

        return data
    }
}
