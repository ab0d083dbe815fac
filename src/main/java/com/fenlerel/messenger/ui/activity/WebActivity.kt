/*
 * Shows the web page named by the "url" intent extra in a WebView with JavaScript, built-in zoom
 * controls and wide viewport enabled. A WebViewClient loads followed links back into the same
 * WebView. When a load error arrives while HttpHelper reports no network connection, it hides the
 * WebView and shows the error text. A WebChromeClient drives the progress bar and copies each page
 * title into the title view. onClickReloadUrl undoes the error state, and the back key walks the
 * WebView history before the activity closes.
 */
package com.fenlerel.messenger.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.WebBindingBase
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.viewmodel.AccountViewModel
import java.lang.ref.WeakReference

class WebActivity : BaseActivity<WebBindingBase, AccountViewModel>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding()?.setActivity(this)
        // The same view model is set on the binding, for the layout's expressions, and stored in
        // the activity's viewModel field.
        getBinding()?.viewModel = AccountViewModel(WeakReference(this), processorMain)
        viewModel = getBinding()?.viewModel
        getBinding()?.webView?.getSettings()?.setJavaScriptEnabled(true)
        getBinding()?.webView?.getSettings()?.builtInZoomControls = true
        getBinding()?.webView?.getSettings()?.useWideViewPort = true
        var url: String? = intent.getStringExtra("url")
        println(" onCreate " + url + " ")
        getBinding()?.webView?.loadUrl(url!!)
        getBinding()?.webView?.setWebViewClient(object : WebViewClient() {
            // Returning true tells the WebView that the app handled the navigation itself, so the
            // target is loaded into this view. On SDK 21 and above the request's URL is loaded
            // here; below that, the default behaviour is kept.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (Build.VERSION.SDK_INT >= 21) {
                    println(" url " + request?.url)
                    view?.loadUrl(request?.url.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            // String-based overload with the same handling: the URL is loaded into this WebView
            // and true is returned.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                println(" url " + url)
                view?.loadUrl(url!!)
                return true
            }

            // The error state is shown only when isNetworkConnected returns false; errors while a
            // connection exists leave the WebView visible.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (!HttpHelper.isNetworkConnected(this@WebActivity)) {
                    getBinding()?.errorText?.setVisibility(View.VISIBLE)
                    view?.setVisibility(View.GONE)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                }
                super.onReceivedError(view, request, error)
            }

            // Older overload carrying the error code and failing URL, with the same no-connection
            // handling as the request-based one.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (!HttpHelper.isNetworkConnected(this@WebActivity)) {
                    getBinding()?.errorText?.setVisibility(View.VISIBLE)
                    view?.setVisibility(View.GONE)
                }
            }

        })
        getBinding()?.webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // A value of 100 hides the bar; any other value shows it at that progress, for
                // example 40 shows the bar 40 filled.
                if (newProgress == 100) getBinding()?.progressBar?.setVisibility(View.GONE) else {
                    getBinding()?.progressBar?.setVisibility(View.VISIBLE)
                    getBinding()?.progressBar?.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                titleView.setText(title)
            }
        })
    }

    /**
     * Hides the clicked view, reloads the current page and makes the WebView visible again,
     * reversing what onReceivedError did.
     */
    fun onClickReloadUrl(v: View) {
        v.visibility = View.GONE
        getBinding()?.webView?.reload()
        getBinding()?.webView?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // With history present, back returns to the previous page instead of finishing the
        // activity.
        if (getBinding()?.webView!!.canGoBack()) getBinding()?.webView?.goBack() else super.onBackPressed()
    }

    override protected fun getLayoutId(): Int {
        return R.layout.activity_web
    }
}
