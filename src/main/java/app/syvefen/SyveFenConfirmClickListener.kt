/*
 * Handles the two buttons of the SyveFen confirmation screen, reaching its presenter through the
 * view proxy.
 */
package app.syvefen

import android.view.View
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmPresenter
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmViewProxy

public class SyveFenConfirmClickListener public constructor(
  private val viewProxy: SyveFenConfirmViewProxy,
  private val kind: Int,
) : View.OnClickListener {
  // kind 0 opens the damages list, any other kind goes back
  public override fun onClick(view: View) {
    if (this.kind == 0) {
      val proxy = viewProxy
      (proxy.getPresenter() as SyveFenConfirmPresenter).addFragment(DamagesListFragment.newInstance(CheckInOutManager.InventoryType.CHECKOUT), false)
    } else {
      val proxy = viewProxy
      (proxy.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
    }
  }
}
