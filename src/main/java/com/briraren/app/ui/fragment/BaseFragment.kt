/*
 * Base for full-screen fragments. It inflates layoutId, paints a background and creates a weakly
 * held presenter. It then relays lifecycle, menu and activity-result callbacks to that presenter,
 * in the same mapping as the bottom-sheet base. Subclasses pick the background by overriding
 * backgroundColorRes or applyBackground.
 */
package com.briraren.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.leanplum.fcm.R
import java.lang.ref.WeakReference

@Suppress("unused")
abstract class BaseFragment : Fragment(), VirtuoFragment {

    private var presenterRef: WeakReference<BasePresenter<*, *>>? = null
    override val presenter: BasePresenter<*, *>?
        get() = presenterRef?.get()

    abstract val layoutId: Int

    abstract fun createPresenter(view: View): BasePresenter<*, *>

    /**
     * This is the color resource applyBackground paints on the root view. A value equal to NONE
     * (-1) leaves the background untouched.
     */
    @get:ColorRes
    open val backgroundColorRes:Int
        get() = com.virtuo.customer.R.color.phoenix_background_app

    override fun onPresenterReleased() {
        // Optional
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    @CallSuper
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (ContainerActivity.skipAnimations) {
            object : Animation() {}.apply { duration = 0L }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    @CallSuper
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        presenter?.onCreateOptionsMenu(menu, inflater)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(layoutId, container, false)

        // The background and the root click listener are set before the presenter is created.
        applyBackground(rootView)

        // The presenter gets currentFragment before onCreate, and it becomes reachable through
        // presenter only after onCreate returns.
        createPresenter(rootView).apply {
            this.currentFragment = this@BaseFragment
            onCreate(savedInstanceState)
            presenterRef = WeakReference(this)
        }

        rootView.findViewById<View?>(R.id.toolbar)?.let { view ->
            if (view is Toolbar) {
                (activity as? AppCompatActivity)?.let { activity ->
                    activity.setSupportActionBar(view)
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    activity.supportActionBar?.setDisplayShowTitleEnabled(false)
                    activity.supportActionBar?.show()
                }
            }
        }

        return rootView
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onPrepareMenu()
    }

    /**
     * Unlike the other overrides, this one is not marked CallSuper, so an overriding subclass is
     * not required to call it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroyView()
        presenter?.onDestroy()
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return presenter?.onOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        presenter?.onResume()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        presenter?.onStart()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // An IllegalStateException thrown while saving state is caught and discarded, so that
        // exception type never leaves this method.
        try {
            super.onSaveInstanceState(outState)
            presenter
        } catch (exception: IllegalStateException) {

        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        presenter?.onEnable()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        presenter?.onDisable()
    }

    open fun applyBackground(rootView: View) {
        val backgroundScreen = NONE.takeIf { it != NONE }
        if (backgroundScreen != null) {
            rootView.setBackgroundResource(backgroundScreen)
        } else {
            // The color is applied only when backgroundColorRes differs from NONE. It is resolved
            // against the root view's context.
            val backgroundColorRes = backgroundColorRes.takeIf { it != NONE }
            if (backgroundColorRes != null) {
                rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        rootView.context,
                        backgroundColorRes
                    )
                )
            }
        }

        // An empty click listener makes the root clickable, so taps on blank areas are consumed
        // here rather than reaching views behind the fragment.
        rootView.setOnClickListener { }
    }

    open fun shouldHideToolbar(): Boolean {
        return false
    }

    companion object {

        /**
         * Sentinel meaning "no resource", compared against resource ids in applyBackground.
         */
        private const val NONE = -1
    }
}
