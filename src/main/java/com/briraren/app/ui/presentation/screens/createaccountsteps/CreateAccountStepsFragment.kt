/*
 * Builds this screen's presenter from the inflated layout. createPresenter looks up five required
 * child views one at a time and wraps them, with the root, in a view binding. It then returns
 * CreateAccountStepsPresenter, joined to a new data provider and to a view proxy over that
 * binding. If any lookup returns null, it throws an exception that names the resource of the first
 * view it could not find.
 */
package com.briraren.app.ui.presentation.screens.createaccountsteps

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.briraren.app.databinding.FragmentCreateAccountStepsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.VerticalEdgeInsetsView
import com.virtuo.customer.R

class CreateAccountStepsFragment : BaseFragment() {

  /**
   * The view passed to createPresenter must contain every id looked up below, or creation fails.
   */
  override val layoutId: Int get() {
    return R.layout.fragment_create_account_steps
  }

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val provider = CreateAccountStepsDataProvider()
    // Looks up each required view, keeping the id of the current one for the error message
    var missingId = R.id.body
    val body = ViewBindings.findChildViewById<TextView>(view, R.id.body)
    if (body != null) {
      missingId = R.id.close_imagebutton
      val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_imagebutton)
      if (closeButton != null) {
        missingId = R.id.scan_button
        val scanButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.scan_button)
        if (scanButton != null) {
          // The title id comes from com.appsflyer.R rather than the app's own R class, and both
          // the lookup and the error message use that id.
          missingId = com.appsflyer.R.id.title
          val title = ViewBindings.findChildViewById<TextView>(view, com.appsflyer.R.id.title)
          if (title != null) {
            missingId = R.id.top_insets_helper
            val topInsetsHelper =
              ViewBindings.findChildViewById<VerticalEdgeInsetsView>(view, R.id.top_insets_helper)
            if (topInsetsHelper != null) {
              // The root is cast to ConstraintLayout for the binding, so a different root type
              // throws ClassCastException instead of the NullPointerException below.
              val binding = FragmentCreateAccountStepsBinding(
                view as ConstraintLayout,
                body,
                closeButton,
                scanButton,
                title,
                topInsetsHelper
              )
              return CreateAccountStepsPresenter(
                provider,
                CreateAccountStepsViewProxy(binding)
              )
            }
          }
        }
      }
    }
    // This is reached only after a lookup returns null, and missingId still holds that view's id.
    // For example, if scan_button is absent, missingId was set to it just before its lookup, so
    // the message names scan_button.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }
}
