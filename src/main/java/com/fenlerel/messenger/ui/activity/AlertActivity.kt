/*
 * Edits notification settings on one screen. The LED, vibrate, sound and do-not-disturb switches
 * each write their checked state to a SettingsViewModel on click. A bottom sheet sets the text
 * size, and a spinner maps the chosen key to a raw resource id for the ringtone. Two time-picker
 * dialogs each replace one end of the quiet hours. The startTime and endTime fields are shared by
 * the saved value, both pickers and the do-not-disturb switch, and every save writes them as the
 * pair "start,end". onDestroy asks the view model to stop the ringtone.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.AlertBinding
import com.fenlerel.messenger.module.AppConfig2 as Constant
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.SettingsViewModel
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import com.fenlerel.messenger.widget.NumberPickerNightModeDialog
import java.lang.ref.WeakReference

class AlertActivity : BaseActivity<AlertBinding, SettingsViewModel>() {

    /**
     * Separate dialogs for each end, so each keeps its own listener and writes only its own field.
     */
    private val npStartDialog by lazy { NumberPickerNightModeDialog(this@AlertActivity) }
    private val npEndDialog by lazy { NumberPickerNightModeDialog(this@AlertActivity) }
    /**
     * Built on first show. Each choice saves a size number and its label together, then closes the
     * sheet; cancel only closes it.
     */
    private val textSizeDialog by lazy {
        val dialog = MyBottomSheetDialog(this@AlertActivity)
        dialog.setContentView(R.layout.text_size_dialog_bottom_sheet)
        val cancelButton = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_cancel) as TextView
        val big = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_big) as TextView
        val middle = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_middle) as TextView
        val small = dialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_small) as TextView
        big.setOnClickListener {
            viewModel?.setTextSize2(18)
            viewModel?.textSizeStr2?.set(getString(R.string.big))
            dialog.dismiss()
        }
        middle.setOnClickListener {
            viewModel?.setTextSize2(16)
            viewModel?.textSizeStr2?.set(getString(R.string.middle))
            dialog.dismiss()

        }
        small.setOnClickListener {
            viewModel?.setTextSize2(14)
            viewModel?.textSizeStr2?.set(getString(R.string.small))
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog

    }
    /**
     * Defaults used until a saved value or a picker replaces them.
     */
    private var startTime = "22:00"
    private var endTime = "8:00"
    // Ignores the selection event fired while the saved ringtone is restored
    private var skipSpinnerEvent = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.alert_setting)
        binding?.setActivity(this@AlertActivity)
        binding?.viewModel = SettingsViewModel(WeakReference(this@AlertActivity))
        setViewModel(binding?.viewModel)
        // The saved hours, if any, are where both ends start from: "start,end", each end as the
        // default "22:00" form or as the picker's "hour,minute".
        ChatDataHelper.instance.selfSetting.doNotDisturb?.let { saved ->
            val parts = saved.split(",")
            // Example: "22:00,8:00" gives parts[0] = "22:00", which has a colon, so the start is
            // "22:00". "22,30,7,0" gives parts[0] = "22", which has none, so the start becomes
            // "22,30".
            startTime = if (parts[0].contains(":")) parts[0] else parts[0] + "," + parts[1]
            // The end is whatever follows the start and its comma: "22,30,7,0".substring(6) gives
            // "7,0", and "22:00,8:00".substring(6) gives "8:00".
            endTime = saved.substring(startTime.length + 1)
        }
        // Each picker rewrites the whole pair, so the other end keeps its last value.
        npStartDialog.setOnNightModeChangeListener(object : NumberPickerNightModeDialog.OnTimeSetListener {
            override fun onTimeSet(time: String) {
                startTime = time
                viewModel?.setDoNotDisturb2("$startTime,$endTime")
            }

        })

        npEndDialog.setOnNightModeChangeListener(object : NumberPickerNightModeDialog.OnTimeSetListener {
            override fun onTimeSet(time: String) {
                endTime = time
                viewModel?.setDoNotDisturb2("$startTime,$endTime")
            }

        })

        binding?.switchLed?.let { switch ->
            switch.setOnClickListener {
                // A click listener on a switch runs after the toggle, so isChecked is the new
                // state.
                viewModel?.setLedEnabled(binding?.switchLed?.isChecked!!)
            }
        }
        binding?.switchVibrate?.let { switch ->
            switch.setOnClickListener {
                viewModel?.setVibrateEnabled(binding?.switchVibrate?.isChecked!!)
            }
        }
        binding?.switchSound?.let { switch ->
            switch.setOnClickListener {
                viewModel?.setSoundEnabled(binding?.switchSound?.isChecked!!)
            }
        }
        binding?.switchDoNotDisturb?.setOnClickListener {
            // Unchecking saves null. Checking saves the current pair, which is the saved or
            // default one if no picker was used.
            viewModel?.setDoNotDisturb2(if (binding?.switchDoNotDisturb?.isChecked!!) "$startTime,$endTime" else null)
        }
        // getResourceName returns "package:type/entry", so splitting on "/" leaves the entry name
        // at index 1.
        val resourceName = resources.getResourceName(Constant.defaultRawId)

        val list = resourceName.split("/")
        if (list.size > 1) {
            val array = resources.getStringArray(R.array.voice_choice_key)
            val index = array.indexOf(list[1])
            println(" index " + index)
            // The spinner positions are treated as lining up with voice_choice_key, both here and
            // in the listener below.
            binding?.spinnerRingtone?.setSelection(index, true)
        }


        binding?.spinnerRingtone?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!skipSpinnerEvent) {
                    val array = resources.getStringArray(R.array.voice_choice_key)
                    val keyValue = array[position]
                    // getIdentifier turns the key into a raw resource id, or 0 when no such
                    // resource exists.
                    val resourceId = resources.getIdentifier(keyValue, "raw", packageName)
                    println(" resourceId " + resourceId)
                    viewModel?.setRingtoneIndex(resourceId)
                }
                // Cleared after any event, so only the first callback is skipped.
                skipSpinnerEvent = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    fun onClickTextSize(v: View) {
        textSizeDialog.show()
    }

    fun onClickStartTime(v: View) {
        npStartDialog.showDialog()
    }

    fun onClickEndTime(v: View) {
        npEndDialog.showDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_alert
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of the screen.
        viewModel?.stopRingtone()
    }

}
