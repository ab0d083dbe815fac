/*
 * Shows a dialog listing the current year and the four before it as strings, and passes the one
 * the user taps to an OnConfirmListener. Each constructor builds the five-entry list and attaches
 * a DatePickerYearAdapter with a vertical LinearLayoutManager to the dialog's RecyclerView. It
 * also registers a listener on the adapter. A tap on a row's checkbox goes from the adapter's
 * OnYearSelectedListener to onConfirmListener, and then the dialog is dismissed. Callers register
 * the confirm listener first and then call showDialog.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import java.util.Calendar

class DatePickerYearDialog : View {

    /**
     * Starts at the current year and is decremented by the constructors' loops while the year list
     * is built.
     */
    private var year: Int = Calendar.getInstance()[Calendar.YEAR]

    /**
     * The constructor bodies touch this first, so the dialog is built during construction. Being
     * internal, it is also reachable from elsewhere in the module.
     */
    internal val dialog: CustomDialog by lazy {
        CustomDialog(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_date_picker_year, R.style.CustomDialog, false)
    }

    private var onConfirmListener: OnConfirmListener? = null
    private var adapter: DatePickerYearAdapter? = null

    constructor(context: Context) : super(context) {
        val dateList = ArrayList<String>()
        // The range 0..4 is inclusive, giving five entries. year-- yields the value before
        // decrementing, so starting from year N the list is N, N-1, N-2, N-3, N-4 and the field
        // ends at N-5.
        for (i in 0..4) {
            dateList.add((year--).toString())
        }
        Logger.log(AppConfig2.hostTag, "dateList : $dateList")
        adapter = DatePickerYearAdapter(context, dateList)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).adapter = adapter
        // A tapped year is passed straight to onConfirmListener and the dialog closes. With no
        // confirm listener set, it only closes.
        adapter?.setListener(object : DatePickerYearAdapter.OnYearSelectedListener {
            override fun onItemSelected(string: String) {
                onConfirmListener?.onYearConfirmed(string)
                dialog.dismiss()
            }

        })
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val dateList = ArrayList<String>()
        for (i in 0..4) {
            dateList.add((year--).toString())
        }
        Logger.log(AppConfig2.hostTag, "dateList : $dateList")
        adapter = DatePickerYearAdapter(context, dateList)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).adapter = adapter
        adapter?.setListener(object : DatePickerYearAdapter.OnYearSelectedListener {
            override fun onItemSelected(string: String) {
                onConfirmListener?.onYearConfirmed(string)
                dialog.dismiss()
            }

        })
    }

    /**
     * Same setup again, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val dateList = ArrayList<String>()
        for (i in 0..4) {
            dateList.add((year--).toString())
        }
        Logger.log(AppConfig2.hostTag, "dateList : $dateList")
        adapter = DatePickerYearAdapter(context, dateList)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(ViewIds.recyclerview_date_picker).adapter = adapter
        adapter?.setListener(object : DatePickerYearAdapter.OnYearSelectedListener {
            override fun onItemSelected(string: String) {
                onConfirmListener?.onYearConfirmed(string)
                dialog.dismiss()
            }

        })
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    interface OnConfirmListener {
        fun onYearConfirmed(data: String)
    }

    /**
     * Binds each year string to a row holding a TextView and a CheckBox, and reports taps through
     * its own listener. It stores no selected position.
     */
    class DatePickerYearAdapter(val context: Context, val list: ArrayList<String>) : RecyclerView.Adapter<DatePickerYearAdapter.DatePickerYearHolder>() {
        private var listener: OnYearSelectedListener? = null
        fun setListener(listener: OnYearSelectedListener) {
            this.listener = listener
        }

        override fun onBindViewHolder(holder: DatePickerYearHolder, position: Int) {
            holder.yearView?.text = list[position]

            // The click handler sits on the checkbox, not the whole row. It forces the box checked
            // and reports the row's displayed text, which is list[position] as set just above.
            holder.checkBox?.setOnClickListener {
                holder.checkBox?.isChecked = true
                listener?.onItemSelected(holder.yearView?.text.toString())
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatePickerYearHolder {
            // Both child views are looked up once here and cached on the holder, so binding does
            // not search the layout again.
            val holder = DatePickerYearHolder(LayoutInflater.from(context).inflate(R.layout.item_date_picker, parent, false))
            holder.yearView = holder.itemView.findViewById(R.id.textView279)
            holder.checkBox = holder.itemView.findViewById(R.id.checkBox2)
            return holder
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class DatePickerYearHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var yearView: TextView? = null
            var checkBox: CheckBox? = null
        }

        interface OnYearSelectedListener {
            fun onItemSelected(item: String)
        }
    }
}
