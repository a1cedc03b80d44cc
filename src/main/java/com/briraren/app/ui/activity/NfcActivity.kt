/*
 * Screen that hands NFC tag intents to a CardNfcAsyncTask, with this activity as its callback,
 * while a hand picture moves up and down. It expects to be started for a result. The launch intent
 * and each later tag delivered through onNewIntent each get a new task. Foreground dispatch
 * through CardNfcUtils is enabled in onResume and disabled in onPause, so tags are routed here
 * only while the screen is in front.
 */
package com.briraren.app.ui.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Vibrator
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.briraren.app.databinding.ActivityNfcBinding
import com.pro100svitlo.creditCardNfcReader.CardNfcAsyncTask

class NfcActivity: AppCompatActivity(), CardNfcAsyncTask.CardNfcInterface {
    val vibrator: Vibrator? by lazy { ContextCompat.getSystemService(this, Vibrator::class.java) }
    lateinit var cardNfcUtils: CardNfcUtils
    var nfcTask: CardNfcAsyncTask? = null
    var firstScan: Boolean = false
    var binding: ActivityNfcBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() does not end onCreate, so the rest of setup still runs before the activity
        // closes.
        if (callingActivity == null) {
            finish()
        }

        binding = ActivityNfcBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.closeImageview?.setOnClickListener { finish() }

        NfcAdapter.getDefaultAdapter(this)
        cardNfcUtils = CardNfcUtils(this)
        // firstScan is true only for the task built from the launch intent just below. onResume
        // clears it, so tasks built from later tags get false.
        firstScan = true

        onNewIntent(intent)

        // Moves the hand 150 px down and back, 300 ms each way after a 2 s delay, repeating
        // forever; fillAfter keeps the transformed position when it stops.
        val animation: Animation = TranslateAnimation(0.0f, 0.0f, 0.0f, 150.0f)

        // Set Animation for Up & Down movement of pictures
        animation.duration = 300
        animation.fillAfter = true
        animation.interpolator = AccelerateInterpolator()
        animation.startOffset = 2000
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE

        // Start up & down animation of the hand picture
        binding?.nfcHandImageview?.startAnimation(animation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the binding no longer refers to the destroyed view hierarchy.
        binding = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val builder = CardNfcAsyncTask.Builder(this, intent, firstScan)
        nfcTask = CardNfcAsyncTask(builder)
    }

    override fun onPause() {
        super.onPause()
        cardNfcUtils.nfcAdapter?.disableForegroundDispatch(cardNfcUtils.activity)
    }

    public override fun onResume() {
        super.onResume()
        firstScan = false
        cardNfcUtils.nfcAdapter?.enableForegroundDispatch(
            cardNfcUtils.activity,
            cardNfcUtils.pendingIntent,
            CardNfcUtils.TECH_FILTERS,
            CardNfcUtils.TECH_LISTS
        )
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
