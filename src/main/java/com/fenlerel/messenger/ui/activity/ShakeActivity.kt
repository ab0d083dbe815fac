/*
 * Detects shakes from the accelerometer and, on a shake, asks the view model for contacts and
 * lists them. Sensor events are ignored unless at least 70 ms have passed since the last one; the
 * change from the previous reading, scaled by that time, is compared to a threshold. A flag lets
 * only one request be in flight: a shake clears it, and either listener callback sets it again.
 * The sensor listener is registered in onResume and removed in onPause and onStop. Tapping a
 * listed contact opens its detail screen.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ShakeBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.ui.adapter.ShakeAdapter
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class ShakeActivity : BaseActivity<ShakeBinding, ContactVerifyViewModel>(), SensorEventListener {
    override fun getLayoutId() = R.layout.activity_shake
    private var sensorManager: SensorManager? = null
    private var vibrator : Vibrator? = null
    /**
     * The previous accelerometer reading; the first event compares against zero on every axis.
     */
    private var lastX = 0.0f
    private var lastY = 0.0f
    private var lastZ = 0.0f
    /**
     * Starting at 0 means the first event always passes the interval check.
     */
    private var lastUpdateTime = 0L
    private val adapter = MultiTypeAdapter()
    // Minimum computed speed that counts as a shake
    private val shakeThreshold = 3000
    private val minInterval = 70 // 2 SensorEvents at least 70ms interval
    /**
     * True when a shake may start a new contacts request; set to false on request and back to true
     * in either listener callback.
     */
    private var shakeArmed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.activity = this
        binding?.viewModel = ContactVerifyViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        titleView.setText(R.string.shake)
        // viewModel was assigned just above, so the non-null assertion holds here.
        val shakeAdapter = ShakeAdapter(viewModel!!)
        shakeAdapter.setSelectable(false)
        adapter.register(ContactDto::class.java,shakeAdapter )
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val view = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        val tipsView = view.findViewById<TextView>(R.id.tv_empty_view_tips)!!
        tipsView.text = getString(R.string.shake_fail)

        (binding?.recyclerView?.parent as ViewGroup).addView(view, 0)
        binding?.recyclerView?.setEmptyView(view)
        viewModel?.stringListener = object : MessageListener<String> {
            override fun onMessagesReady(`object`: String?, code: Int) {
                runOnUiThread {
                    when (code) {
                        // Only code 2077 with payload "ok" or "failure" is handled, and both
                        // re-arm shaking; any other code or payload is ignored.
                        2077 -> {
                            when (`object`) {
                                "ok" -> {
                                    val toast = Toast.makeText(this@ShakeActivity, R.string.shake_fail, Toast.LENGTH_SHORT)
                                    toast.show()
                                    shakeArmed = true
                                    binding?.shakeIcon?.visibility = View.GONE
                                    binding?.hintText?.visibility = View.GONE
                                    adapter.notifyDataSetChanged()
                                }
                                "failure" -> {
                                    val toast = Toast.makeText(this@ShakeActivity, R.string.shake_fail, Toast.LENGTH_SHORT)
                                    toast.show()
                                    shakeArmed = true
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

        }
        // Reveals the list, hides the shake hint and re-arms shaking. A null list keeps whatever
        // items were shown before.
        viewModel?.contactsListener = object : MessageListener<ArrayList<ContactDto>>{
            override fun onMessagesReady(`object` : ArrayList<ContactDto>?, code : Int) {
                runOnUiThread {
                    binding?.recyclerView?.visibility = View.VISIBLE
                    binding?.hintText?.visibility = View.GONE
                    binding?.shakeIcon?.visibility = View.GONE
                    shakeArmed = true
                    `object`?.let {
                        adapter.setItems(it.toList())
                        adapter.notifyDataSetChanged()
                    }

                }
            }
        }
        shakeAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(index: Int, t: ContactDto) {
                startActivity<ContactDetailActivity>("contact" to t)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        Logger.log(AppConfig2.hostTag, "---------------onResume-------------")
        // SENSOR_DELAY_GAME delivers events often; the 70 ms gate in onSensorChanged thins them
        // out.
        sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onStop() {
        super.onStop()
        sensorManager?.unregisterListener(this)
    }

    /**
     * Stops sensor events whenever the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - lastUpdateTime
        // Dropped events do not update lastUpdateTime or the last reading, so the next accepted
        // event measures its change from the last accepted one.
        if (timeInterval < minInterval) {
            return
        }
        lastUpdateTime = currentTime
        /**
         * Calculate the acceleration speed for x，y，z 3 directions  加速度:单位时间内速度的变化叫做加速度
         */
        val values = event.values
        val x = values[0]
        val y = values[1]
        val z = values[2]
        val dx = x - lastX
        val dy = y - lastY
        val dz = z - lastZ

        // The current reading becomes the base for the next accepted event.
        lastX = x
        lastY = y
        lastZ = z
        // 当前加速度
        val speed = Math.sqrt(
            (dx * dx + dy * dy + dz * dz).toDouble()
        ) / timeInterval * 10000

        // if we exceed the value of shakeThreshold, a shaking event happens
        if (speed >= shakeThreshold) {

            // The phone vibrates on every detected shake, but contacts are requested only while
            // shaking is armed.
            vibrator!!.vibrate(600)
            if (shakeArmed) {
                viewModel?.requestContacts()
                shakeArmed = false
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }
}
