/*
 * Shows the additional-young-driver popin on a BlurredFragment and builds its presenter, view
 * proxy and data provider. createPresenter makes an empty data provider, wraps a view binding
 * assembled by bindViews in a view proxy, and passes both to a presenter along with the subtitle
 * read from the fragment arguments. The proxy attaches the close and call-to-action click
 * listeners. The presenter pushes the subtitle into the proxy when it is constructed.
 */
package com.briraren.app.ui.presentation.screens.addyoungdriverduringrental

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.PopinAdditionalYoungDriverBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AddYoungDriverDuringRentalFragment: BlurredFragment() {

    companion object {
        /**
         * Arguments key for the subtitle text; when it is absent, the popin gets an empty
         * subtitle.
         */
        const val PARAM_SUBTITLE = "param_subtitle"
    }

    override val layoutId: Int
        get() = R.layout.popin_additional_young_driver

    /**
     * Order matters here: the binding must exist before the proxy that wraps it, and the proxy
     * before the presenter, whose init block sets the subtitle on it.
     */
    override fun createPresenter(rootView: View): BasePresenter<*, *> {
        val dataProvider = AddYoungDriverDuringRentalDataProvider()
        val view = AddYoungDriverDuringRentalViewProxy(
            bindViews(rootView))
    return AddYoungDriverDuringRentalPresenter(
        dataProvider,
        view,
        getStringOrDefault(PARAM_SUBTITLE, "", arguments)
    )

    }

    /**
     * Looks up every view of the popin, throwing if one of them is missing.
     */
    private fun bindViews(rootView: View): PopinAdditionalYoungDriverBinding {
        // id always holds the view currently being looked up, so after a failed lookup it names
        // the missing view in the exception; for example, if ctaButton is absent, id stays
        // R.id.ctaButton.
        var id = R.id.cardView
        val cardView: MaterialCardView? = ViewBindings.findChildViewById(rootView, id)
        if (cardView != null) {
            id = R.id.close
            val close: ImageView? = ViewBindings.findChildViewById(rootView, id)
            if (close != null) {
                id = R.id.ctaButton
                val ctaButton: ExtendedFloatingActionButton? = ViewBindings.findChildViewById(rootView, id)
                if (ctaButton != null) {
                    id = R.id.imageSeparator
                    val imageSeparator: Guideline? = ViewBindings.findChildViewById(rootView, id)
                    if (imageSeparator != null) {
                        id = R.id.imageViewHeader
                        val imageViewHeader: ImageView? = ViewBindings.findChildViewById(rootView, id)
                        if (imageViewHeader != null) {
                            id = R.id.subtitle
                            val subtitle: TextView? = ViewBindings.findChildViewById(rootView, id)
                            if (subtitle != null) {
                                id = com.appsflyer.R.id.title
                                val title: TextView? = ViewBindings.findChildViewById(rootView, id)
                                if (title != null) {
                                    // Reached only when all seven child lookups succeed; the cast
                                    // throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    return PopinAdditionalYoungDriverBinding(
                                        rootView as ConstraintLayout,
                                        cardView,
                                        close,
                                        ctaButton,
                                        imageSeparator,
                                        imageViewHeader,
                                        subtitle,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the nested ifs to here, and getResourceName turns the
        // numeric id into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
