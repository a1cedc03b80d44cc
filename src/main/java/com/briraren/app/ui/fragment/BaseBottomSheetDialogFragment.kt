/*
 * Bottom-sheet dialog base that inflates layoutId and builds a presenter through createPresenter.
 * It then forwards lifecycle, menu and activity-result callbacks to that presenter. The presenter
 * is held only through a WeakReference, so presenter can return null, and every forward is then
 * skipped. If the layout has a Toolbar, it becomes the hosting AppCompatActivity's action bar.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.leanplum.fcm.R
import java.lang.ref.WeakReference

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), VirtuoDialogFragment {

    /**
     * Weakly held. Once no strong reference remains, presenter yields null and every forwarding
     * call below does nothing.
     */
    private var presenterRef: WeakReference<BasePresenter<*, *>>? = null
    override val presenter: BasePresenter<*, *>?
        get() = presenterRef?.get()

    abstract val layoutId: Int

    abstract fun createPresenter(view: View): BasePresenter<*, *>

    /**
     * Every subclass reports false unless it overrides this.
     */
    override fun isDismissable(): Boolean {
        return false
    }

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
            // When skipAnimations is set, an empty Animation of zero duration replaces the
            // transition, so the sheet appears or leaves at once.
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

        // Order matters here. The presenter gets currentFragment before its onCreate runs, and it
        // is stored only after onCreate returns, so presenter is still null during that onCreate.
        createPresenter(rootView).apply {
            this.currentFragment = this@BaseBottomSheetDialogFragment
            onCreate(savedInstanceState)
            presenterRef = WeakReference(this)
        }

        // The toolbar is installed only if the view with id toolbar is a Toolbar and the host is
        // an AppCompatActivity. It then shows the up arrow and hides the title.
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

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter's onDestroy is driven by view destruction, not by the fragment's own
        // onDestroy.
        presenter?.onDestroyView()
        presenter?.onDestroy()
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no presenter the superclass decides. Otherwise the presenter's Boolean is returned
        // as is.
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
    override fun onStart() {
        super.onStart()
        presenter?.onEnable()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        presenter?.onDisable()
    }
}
