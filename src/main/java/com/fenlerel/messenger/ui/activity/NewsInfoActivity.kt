/*
 * Shows one news item passed in the "news" extra. Its title, with the CDATA markers removed,
 * becomes the screen title, and its newsid is sent to requestNewInfoDetail.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.NewsInfoBinding
import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.viewmodel.AccountViewModel
import java.lang.ref.WeakReference

class NewsInfoActivity : BaseActivity<NewsInfoBinding, AccountViewModel>() {
    override fun getLayoutId() = R.layout.activity_news_info

    private var newsTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.apply {
            setActivity(this@NewsInfoActivity)
            viewModel = AccountViewModel(WeakReference(this@NewsInfoActivity), processorMain)
        }
        viewModel = binding?.viewModel

        intent.getSerializableExtra("news").let {
            val news = it as NewInfoBean
            newsTitle = news.title
            // Removes the wrapper text wherever it occurs, matching case, so "<![CDATA[Hello]]>"
            // becomes "Hello" and a title without it stays the same.
            newsTitle = newsTitle?.replace("<![CDATA[", "", false)
            newsTitle = newsTitle?.replace("]]>", "", false)
            titleView.text = newsTitle
            viewModel?.requestNewInfoDetail(news.newsid)
        }
    }
}
