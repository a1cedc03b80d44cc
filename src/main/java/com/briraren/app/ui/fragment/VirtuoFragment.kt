/*
 * Contract for fragments exposing an optional presenter and a hook for when it is released.
 */
package com.briraren.app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.briraren.app.ui.presentation.presenter.BasePresenter

@Suppress("unused")
interface VirtuoFragment : LifecycleOwner {

    val presenter: BasePresenter<*, *>?

    fun onPresenterReleased()

    /**
     * The cast throws if the implementer is not a Fragment.
     */
    fun asFragment(): Fragment {
        return this as Fragment
    }
}
