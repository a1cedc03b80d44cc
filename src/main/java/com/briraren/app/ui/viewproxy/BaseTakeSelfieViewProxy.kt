/*
 * Adds selfie behaviour to the camera proxy. The shutter path from the base class ends in the
 * final takePicture here, which marks the selfie presenter ready and then captures. A hint can be
 * shown as plain or emphasized text.
 */
package com.briraren.app.ui.viewproxy

import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.briraren.app.ui.util.VirtuoEmphasizeText

import com.briraren.app.ui.presentation.presenter.BaseSelfiePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakeSelfiePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakeSelfiePictureViewProxy
import com.briraren.presentation.definition.Base

abstract class BaseTakeSelfieViewProxy<P> constructor(
    val selfieViews: TakeSelfieViews
) : BaseTakePictureViewProxy<P>(selfieViews), ITakeSelfiePictureViewProxy where P : Base.IPresenter, P : ITakeSelfiePicturePresenter {

    /**
     * Bound to the main thread's looper, so any work posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Shows the hint; with [emphasized] its *starred* parts are emphasized. */
    fun setHintText(@StringRes id: Int, emphasized: Boolean) {
        val hint = selfieViews.hintTextView
        if (emphasized) VirtuoEmphasizeText.create(hint.context).apply { setSentence(id) }.applyTo(hint)
        else hint.setText(id)
    }

    /**
     * selfieReady is set before the capture so the flag is already true while it runs.
     */
    final override fun takePicture() {
        // At runtime, presenter must also be a BaseSelfiePicturePresenter, or the cast on the next
        // line throws ClassCastException.
        val presenter = presenter as ITakeSelfiePicturePresenter
        (presenter as BaseSelfiePicturePresenter<*, *>).selfieReady = true
        presenter.takePicture()
    }

}
