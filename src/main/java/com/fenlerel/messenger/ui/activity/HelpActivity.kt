/*
 * Shows help pages in a WebView and keeps the user inside it. onCreate turns on JavaScript, zoom
 * controls and wide viewport. It then attaches a WebViewClient that loads every followed link in
 * the same view, and a WebChromeClient that drives progressBar and replaces the title with the
 * page title. When loading fails while offline, the WebView is hidden and errorView is shown;
 * onClickReloadUrl undoes that and reloads. Back steps through the WebView history before leaving,
 * and the menu item opens FeedbackActivity.
 */
package com.fenlerel.messenger.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.HelpBinding
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.viewmodel.AccountViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class HelpActivity : BaseActivity<HelpBinding, AccountViewModel>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.help)

        mBinding?.setActivity(this)

        mBinding?.viewModel = AccountViewModel(WeakReference(this), processorMain)

        setViewModel(mBinding?.viewModel)

        mBinding?.webView?.settings?.javaScriptEnabled = true
        mBinding?.webView?.settings?.setBuiltInZoomControls(true)
        mBinding?.webView?.settings?.useWideViewPort = true
        mBinding?.webView?.webViewClient = object : WebViewClient() {
            // This is the request-based overload, used from API 21. With a view present it loads
            // the URL itself and returns true, so the link stays in this WebView instead of going
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {

                    view.loadUrl(request?.url.toString())
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            // This older string overload is handled the same way for platforms that call this one
            // instead.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (view != null) {
                    view.loadUrl(url!!)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Both error overloads act only when HttpHelper reports no network. An error while
            // connected leaves the WebView and errorView as they are.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (!HttpHelper.isNetworkConnected(this@HelpActivity)) {
                    mBinding?.errorView?.visibility = View.VISIBLE
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                }

                super.onReceivedError(view, request, error)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (!HttpHelper.isNetworkConnected(this@HelpActivity)) {
                    mBinding?.errorView?.visibility = View.VISIBLE
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                }
            }

        }


        mBinding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {

                // At 100 the bar hides; any other value, e.g. 40, shows it filled to 40.
                if (newProgress == 100) {
                    mBinding?.progressBar?.visibility = View.GONE
                } else {
                    mBinding?.progressBar?.visibility = View.VISIBLE
                    mBinding?.progressBar?.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // This overwrites the help string set in onCreate once the page reports its title.
                titleView.text = title
            }
        }



    }

    override fun getLayoutId() = R.layout.activity_help


    fun onClickReloadUrl(v: View) {
        // Hides the clicked view and shows the WebView again before the reload finishes. If the
        // device is still offline, onReceivedError hides the WebView again.
        v.visibility = View.GONE
        mBinding?.webView?.reload()
        mBinding?.webView?.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.record, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_record) {
            startActivity<FeedbackActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {
        // Goes back while history exists; back finishes the activity only when there is no page
        // behind.
        if (mBinding?.webView!!.canGoBack()) {
            mBinding?.webView?.goBack()
        } else {

            super.onBackPressed()
        }
    }

}
