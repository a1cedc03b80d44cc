/*
 * Handles clicks on the location authorization screen through the
 * LocalisationAuthorizationPresenter reached from the view proxy, with kind fixed at construction
 * to choose the action.
 */
package app.localisation

import android.Manifest
import android.view.View
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationPresenter
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationViewProxy
import com.briraren.app.ui.presentation.screens.localisationmoreinfo.LocalisationMoreInfoFragment

public class LocalisationClickListener public constructor(
  private val viewProxy: LocalisationAuthorizationViewProxy,
  private val kind: Int,
) : View.OnClickListener {
  // kind 0 asks for the location permission, any other kind shows more info
  public override fun onClick(view: View) {
    if (this.kind == 0) {
      val proxy = viewProxy
      val presenter = proxy.getPresenter() as LocalisationAuthorizationPresenter
      // While firstRequest holds, fine location is requested through the presenter's permission
      // helper. Otherwise the request is not repeated, and the intent from
      // AndroidUtil.createAppSettingsIntent() is started instead.
      if (presenter.firstRequest) {
        presenter.permissionHelper.requestPermissions(presenter.getActivity(), listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            51)
      } else {
        presenter.getActivity().startActivity(AndroidUtil.createAppSettingsIntent())
      }
    } else {
      val proxy = viewProxy
      val presenter = proxy.getPresenter() as LocalisationAuthorizationPresenter
      val dialog = LocalisationMoreInfoFragment()
      // The dialog is shown on the support fragment manager under the tag LOCALISATION, so the
      // presenter's activity must be a ContainerActivity or the cast throws.
      dialog.show((presenter.getActivity() as ContainerActivity).getSupportFragmentManager(),
          "LOCALISATION")
    }
  }
}
