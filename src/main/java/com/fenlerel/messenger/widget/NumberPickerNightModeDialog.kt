/*
 * Holds a centered time-picking dialog behind a View subclass. Every constructor fills the hour
 * and minute pickers from the current time and wires the save and cancel views. Save reports the
 * picked time as an "hour,minute" string to the registered listener and then dismisses. Callers
 * open and close the dialog with showDialog and dismissDialog, and may preset it with setTime in
 * the same format. A listener must be registered before save is tapped to receive a value.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R as ViewIds
import com.shawnlin.numberpicker.NumberPicker
import java.util.Calendar

class NumberPickerNightModeDialog : View {
    /**
     * Stays null until setOnNightModeChangeListener is called; a save tap before that still closes
     * the dialog but reports nothing.
     */
    private var listener: OnTimeSetListener? = null

    /**
     * Reading dialog here forces the lazy property, so the dialog is built during construction.
     */
    constructor(context: Context): super(context) {
        val calendar = Calendar.getInstance()
        with(dialog){
            findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).apply {
                // Calendar gives 0 to 23 for HOUR_OF_DAY and 0 to 59 for MINUTE, and the current
                // wall-clock time becomes the start value.
                maxValue = calendar.getMaximum(Calendar.HOUR_OF_DAY)
                minValue = calendar.getMinimum(Calendar.HOUR_OF_DAY)
                value = calendar.get(Calendar.HOUR_OF_DAY)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).apply {
                maxValue = calendar.getMaximum(Calendar.MINUTE)
                minValue = calendar.getMinimum(Calendar.MINUTE)
                value = calendar.get(Calendar.MINUTE)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_save).setOnClickListener{
                // Values are joined without padding, so 9:05 becomes "9,5", which setTime accepts
                // back.
                val input = findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).value.toString() + "," + findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).value
                listener?.onTimeSet(input)
                dismiss()
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_cancel).setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, so a change to one must be made in all three.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val calendar = Calendar.getInstance()
        with(dialog){
            findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).apply {
                maxValue = calendar.getMaximum(Calendar.HOUR_OF_DAY)
                minValue = calendar.getMinimum(Calendar.HOUR_OF_DAY)
                value = calendar.get(Calendar.HOUR_OF_DAY)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).apply {
                maxValue = calendar.getMaximum(Calendar.MINUTE)
                minValue = calendar.getMinimum(Calendar.MINUTE)
                value = calendar.get(Calendar.MINUTE)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_save).setOnClickListener{
                val input = findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).value.toString() + "," + findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).value
                listener?.onTimeSet(input)
                dismiss()
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_cancel).setOnClickListener {
                dismiss()
            }
        }

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val calendar = Calendar.getInstance()
        with(dialog){
            findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).apply {
                maxValue = calendar.getMaximum(Calendar.HOUR_OF_DAY)
                minValue = calendar.getMinimum(Calendar.HOUR_OF_DAY)
                value = calendar.get(Calendar.HOUR_OF_DAY)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).apply {
                maxValue = calendar.getMaximum(Calendar.MINUTE)
                minValue = calendar.getMinimum(Calendar.MINUTE)
                value = calendar.get(Calendar.MINUTE)
                isFocusable = true
                isFocusableInTouchMode = true
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_save).setOnClickListener{
                val input = findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).value.toString() + "," + findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).value
                listener?.onTimeSet(input)
                dismiss()
            }
            findViewById<AppCompatTextView>(ViewIds.id.tv_dialog_np_cancel).setOnClickListener {
                dismiss()
            }
        }
    }
    /**
     * Built from dialog_numberpicker, which must hold every view that the constructors and setTime
     * look up by id.
     */
    val dialog by lazy {
        CustomDialog(
            context,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            R.layout.dialog_numberpicker,
            R.style.PushBottomCustomDialog,
            Gravity.CENTER
        )
    }

    // Expects "hour,minute"
    fun setTime(time: String) {
        // Destructuring needs at least two parts. "9,5" gives "9" and "5", while "9," drops its
        // empty tail and leaves one part, which throws; non-numeric parts throw in toInt.
        val (t1,t2) = time.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        with(dialog){
            findViewById<NumberPicker>(ViewIds.id.np_dialog_hour).value = t1.toInt()
            findViewById<NumberPicker>(ViewIds.id.np_dialog_minute).value = t2.toInt()
        }
    }

    fun showDialog(){
        // Shows the same dialog instance each time, keeping whatever values the pickers last held.
        dialog.show()
    }

    fun dismissDialog(){
        dialog.dismiss()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnNightModeChangeListener(onNightModeChangeListener: OnTimeSetListener){
        listener = onNightModeChangeListener
    }

    /**
     * Receives the picked time as "hour,minute", with both parts as plain decimal numbers.
     */
    interface OnTimeSetListener{
        fun onTimeSet(time: String)
    }
}
