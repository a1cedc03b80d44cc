/*
 * Base activity that places each subclass's layout inside a shared container, creates its
 * presenter, and forwards activity results, menu, back and lifecycle callbacks to it. The
 * presenter is reached only through a WeakReference, so each forwarding call is skipped when
 * createPresenter returned null or the presenter is gone. onCreate sets everything up: it inflates
 * layoutId, creates the presenter and registers the kill receiver, which onDestroy unregisters.
 * Several callbacks are final, so subclasses shape behaviour mainly through layoutId and
 * createPresenter.
 */
package com.briraren.app.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import java.lang.ref.WeakReference

abstract class BasePresenterAppCompatActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Because the reference is weak, the activity alone does not keep the
     * presenter alive.
     */
    var presenterRef : WeakReference<BasePresenter<*, *>>? = null
    val presenter : BasePresenter<*, *>?
    get() = presenterRef?.get()

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun createPresenter(): BasePresenter<*, *>?

    var killReceiver : KillReceiver? = null

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onBackPressed() {
        val presenter = presenter
        // Back is ignored while the presenter reports isSyveFenVerifyPictures. Without a
        // presenter it always proceeds.
        if (presenter == null || !presenter.isSyveFenVerifyPictures()) {
            super.onBackPressed()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // add contentView to activity
        val contentContainer : FrameLayout = requireViewById<FrameLayout>(R.id.contentContainer)
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against contentContainer before addView.
        val contentView : View = LayoutInflater.from(this).inflate(layoutId, null)
        contentContainer.addView(contentView)

        val presenter = createPresenter()
        presenter?.onCreate(savedInstanceState)
        // Wrapped even when createPresenter returns null, so presenterRef is non-null after
        // onCreate while presenter can still be null.
        presenterRef = WeakReference(presenter)

        killReceiver = KillReceiver(this)
        // This is registered here and unregistered in onDestroy. Any broadcast with this action
        // from inside the app finishes every live instance of every subclass.
        ContextCompat.registerReceiver(this, killReceiver, IntentFilter("com.virtuo.customer_intent_kill_receiver"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With a presenter, the presenter fills the menu and the menu is always shown. Without
        // one, the default behaviour decides.
        presenter?.run {
            onCreateOptionsMenu(menu, menuInflater)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        killReceiver?.run {
            unregisterReceiver(this)
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        presenter?.run {
            val consumed: Boolean = onOptionsItemSelected(item)
            if (consumed) {
                return true
            }
        }
        // When the presenter does not consume the Up (home) item, it goes through onBackPressed,
        // so the same isSyveFenVerifyPictures check applies.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onResume()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onStart()
    }

    // Finishes the activity when the kill broadcast is received
    class KillReceiver(appCompatActivity: BasePresenterAppCompatActivity) : BroadcastReceiver() {
        /**
         * A weak reference, so a registered receiver does not keep a destroyed activity alive.
         */
        val activityRef = WeakReference(appCompatActivity)

        override fun onReceive(context: Context, intent: Intent) {
            activityRef.get()?.finish()
        }
    }
}
