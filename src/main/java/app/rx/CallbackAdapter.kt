/*
 * Adapts one target to four callback interfaces: an RxJava Consumer, Play services task success
 * and failure listeners, and a Toolbar menu listener. In accept, kinds 0 and 1 invoke target as a
 * function with the value, and any other kind treats target as a ProfilePresenter. Both onSuccess
 * branches invoke target with the result. onFailure and onMenuItemClick ignore kind.
 */
package app.rx

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.briraren.app.core.bus.event.ProfileUpdatedEvent
import com.briraren.app.core.util.DevTools
import com.briraren.app.ui.presentation.presenter.showSuccessBanner
import com.briraren.app.ui.presentation.screens.profile.ProfilePresenter
import io.reactivex.functions.Consumer

class CallbackAdapter(val target: Any?, val kind: Int) : Consumer<Any?>, OnSuccessListener<Any?>, OnFailureListener, Toolbar.OnMenuItemClickListener {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val receiver = target as Function1<Any?, *>
                receiver.invoke(t)
            }
            1 -> {
                val receiver = target as Function1<Any?, *>
                receiver.invoke(t)
            }
            else -> {
                val presenter = target as ProfilePresenter
                // Values that are not a ProfileUpdatedEvent are dropped, but the cast above still
                // runs, so target must be a ProfilePresenter.
                if (t is ProfileUpdatedEvent) {
                    presenter.showSuccessBanner(t.message)
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        // A function with a different parameter type passes this cast and fails only when invoked.
        val receiver = target as Function1<Exception, Unit>
        receiver.invoke(e)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val receiver = target as DevTools.DevMenuFragment
        receiver.dismiss()
        // Returning true reports the click as handled.
        return true
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val receiver = target as Function1<Any?, Unit>
                receiver.invoke(result)
            }
            else -> {
                val receiver = target as Function1<Any?, Unit>
                receiver.invoke(result)
            }
        }
    }
}
