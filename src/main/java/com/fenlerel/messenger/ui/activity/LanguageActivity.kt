/*
 * Shows a language chooser and saves the choice from the menu. On save, the chosen value is
 * compared with the stored preference. If they match, the screen leaves through the base back
 * handling. Otherwise the choice is stored, this screen is relaunched in a fresh task and the
 * tracked activities are exited, so the UI is rebuilt. Pressing back also starts MainActivity when
 * ActivityStack has none.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.LanguageBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.viewmodel.AccountViewModel
import java.lang.ref.WeakReference

class LanguageActivity : BaseActivity<LanguageBinding,AccountViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.language)
        binding?.setActivity(this)
        binding?.viewModel = AccountViewModel(WeakReference(this),processorMain)
        viewModel = binding?.viewModel


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_language
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.language,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save){
            //保存语言选择
            val choiceLanguage = binding?.languageView?.getChoiceLanguage()
            // Only the stored preference is lowercased, so a chosen value must already be
            // lowercase for it to match.
            val language = binding?.languageView?.preferenceLanguage!!.toLowerCase()
            if (language == choiceLanguage){
                // Calling super skips this class's onBackPressed, so MainActivity is not started
                // on this path.
                super.onBackPressed()
            }else{
                binding?.languageView?.savePreferenceLanguage(choiceLanguage!!)
                val intent = Intent(this@LanguageActivity,LanguageActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts the screen as the root of a new task,
                // clearing the old one; exitApp then finishes the activities ActivityStack tracks.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                ActivityStack.exitApp()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        //启动主界面
        val mainActivity = ActivityStack.findActivityClass(AppConfig2.mainActivityName)
        // MainActivity is started only when none is found, which avoids a second copy.
        if (null==mainActivity){
            startActivity(Intent(this,MainActivity::class.java))
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out)
        }
    }
}
