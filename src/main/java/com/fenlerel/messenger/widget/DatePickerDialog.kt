/*
 * Wraps a calendar dialog in a View. The init block seeds the dialog's DatePicker with today's
 * date and copies every date change into the year, month and day fields. Confirming sends those
 * fields, with a one-based month, to the OnDateChangeListener and dismisses the dialog. Cancelling
 * only dismisses.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import java.util.Calendar

class DatePickerDialog : View {
    private var listener: OnDateChangeListener? = null

    /**
     * Defaults to today, so confirming without touching the picker reports the current date. The
     * month is one-based, so March is stored as 3.
     */
    private var year: Int = Calendar.getInstance()[Calendar.YEAR]
    private var month: Int = Calendar.getInstance()[Calendar.MONTH] + 1
    private var day: Int = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    /**
     * The init block first touches this, so the dialog is built before any constructor returns.
     */
    private val dialog: CustomDialog by lazy {
        CustomDialog(
            context, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_calendar,
            R.style.PushBottomCustomDialog, false
        )
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        val curCalendar = Calendar.getInstance()

        // Calendar months are zero-based like DatePicker's, so today's month is passed unchanged.
        dialog.findViewById<DatePicker>(ViewIds.dp_dialog_calendar).init(
            curCalendar[Calendar.YEAR],
            curCalendar[Calendar.MONTH],
            curCalendar[Calendar.DAY_OF_MONTH]
        ) { _, year, monthOfYear, dayOfMonth ->
            this@DatePickerDialog.year = year
            // DatePicker reports zero-based months
            this@DatePickerDialog.month = monthOfYear + 1
            this@DatePickerDialog.day = dayOfMonth
        }
        dialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_calendar_sure).setOnClickListener {
            // With no listener set, confirming only closes the dialog.
            listener?.onDateSet(year, month, day)
            dismissDialog()
        }

        dialog.findViewById<AppCompatTextView>(ViewIds.tv_dialog_calendar_cancel).setOnClickListener {
            dismissDialog()
        }
    }

    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    fun setOnDateChangeListener(onDateChangedListener: OnDateChangeListener) {
        listener = onDateChangedListener
    }

    interface OnDateChangeListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }
}
