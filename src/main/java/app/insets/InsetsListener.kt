/*
 * Adjusts a screen's views to window insets, with `type` choosing the screen and the layout rule.
 * Each branch casts `proxy` to one concrete view proxy, so a proxy that does not match its type
 * throws `ClassCastException` when insets arrive. Types 0 and the default branch consume the
 * system window insets after applying them. The other branches return the view's default handling
 * of the insets.
 */
package app.insets

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.briraren.app.core.bus.event.InsetUpdateEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarViewProxy
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import com.briraren.app.ui.presentation.screens.help.HelpViewProxy
import com.briraren.app.ui.presentation.screens.quanorel.QuanoRelViewProxy
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy

class InsetsListener(
    private val proxy: BaseViewProxy<*>,
    private val type: Int,
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        return when (type) {

            // Type 0 moves the about-car toolbar below the top system bar, then consumes the
            // insets so the returned value carries no system window insets.
            0 -> {
                val aboutCarProxy = proxy as AboutCarViewProxy
                aboutCarProxy.binding.matToolbar.updateLayoutParams<CollapsingToolbarLayout.LayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
                insets.consumeSystemWindowInsets()
            }
            1 -> {
                val completeAddressProxy = proxy as CompleteAddressViewProxy
                val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
                // Only the keyboard (IME) inset is read. A bottom of 800 gives translationY -800,
                // lifting the address form above the keyboard. Any value not above 0 becomes 0,
                // which puts the form back at its place.
                val bottomInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val keyboardHeight: Int = if (bottomInsets > 0) bottomInsets else 0
                completeAddressProxy.binding.addressForm.translationY = -keyboardHeight.toFloat()
                v.onApplyWindowInsets(insets)
            }
            2 -> {
                val helpProxy = proxy as HelpViewProxy
                // The sticky footer's bottom margin follows the bottom system inset, so it sits
                // above the navigation bar and is reset on each new insets pass.
                helpProxy.binding.stickyFooter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.systemWindowInsetBottom
                }
                v.onApplyWindowInsets(insets)
            }
            3 -> {
                val homeProxy = proxy as QuanoRelViewProxy
                homeProxy.binding.timelineRecyclerView.apply {
                    val systemWindowInsetBottom = insets.systemWindowInsetBottom
                    homeProxy.context
                    // Left and right padding are forced to 0 and top padding is kept. Bottom
                    // padding is the bottom inset plus `AndroidUtil.dpToPx(10)` truncated to Int:
                    // an inset of 48 with a returned 30.0 gives 78.
                    setPadding(
                        0,
                        paddingTop,
                        0,
                        systemWindowInsetBottom + AndroidUtil.dpToPx(10).toInt()
                    )
                }
                v.onApplyWindowInsets(insets)
            }
            4 -> {
                val bookingProxy = proxy as MakeBookingContainerViewProxy
                // The same insets are passed to the top helper view and then published on the
                // presenter's rx bus as `InsetUpdateEvent`, so subscribers get the raw insets
                // object.
                bookingProxy.binding.topInsetsHelper.onApplyWindowInsets(insets)
                val presenter = bookingProxy.presenter as MakeBookingContainerPresenter
                presenter.rxBus.subject.onNext(InsetUpdateEvent(insets))
                v.onApplyWindowInsets(insets)
            }
            else -> {
                val travelProxy = proxy as TravelPreparationDetailViewProxy
                travelProxy.viewBinding.matToolbar.updateLayoutParams<CollapsingToolbarLayout.LayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
                travelProxy.viewBinding.subtitleTextview.updateLayoutParams<FrameLayout.LayoutParams> {
                    // The subtitle sits `dpToPx(10)` above the top inset. With a top inset of 0
                    // the margin is negative.
                    val systemWindowInsetTop = insets.systemWindowInsetTop
                    travelProxy.context
                    topMargin = systemWindowInsetTop - AndroidUtil.dpToPx(10).toInt()
                }
                // As in type 0, the insets are consumed after both margins are set.
                insets.consumeSystemWindowInsets()
            }
        }
    }
}
