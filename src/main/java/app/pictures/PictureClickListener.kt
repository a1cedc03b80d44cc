/*
 * Opens the accident picture screen for the picture chosen by kind, replacing the current fragment
 * through the PicturesPresenter taken from the view proxy.
 */
package app.pictures

import android.view.View
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.ui.presentation.screens.accident.subscreens.pictures.PicturesPresenter
import com.briraren.app.ui.presentation.screens.accident.subscreens.pictures.PicturesViewProxy
import com.briraren.app.ui.presentation.screens.accidenttakepicture.AccidentTakePictureFragment

public class PictureClickListener public constructor(
  private val viewProxy: PicturesViewProxy,
  private val kind: Int,
) : View.OnClickListener {
  // kind selects which picture the opened camera screen takes
  public override fun onClick(view: View) {
    // Kinds 0 and 1 both use FRONT and differ only in the boolean given to newInstance, which is
    // false for 0 and true for 1. Kinds 2 and 3 map to REAR and RIGHT, and every other value,
    // negative ones included, falls through to LEFT. Each branch passes false for both
    // replaceFragment flags.
    if (this.kind == 0) {
      (this.viewProxy.getPresenter() as PicturesPresenter).replaceFragment(AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.FRONT, false), false, false)
    } else if (this.kind == 1) {
      (this.viewProxy.getPresenter() as PicturesPresenter).replaceFragment(AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.FRONT, true), false, false)
    } else if (this.kind == 2) {
      (this.viewProxy.getPresenter() as PicturesPresenter).replaceFragment(AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.REAR, true), false, false)
    } else if (this.kind == 3) {
      (this.viewProxy.getPresenter() as PicturesPresenter).replaceFragment(AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.RIGHT, true), false, false)
    } else {
      (this.viewProxy.getPresenter() as PicturesPresenter).replaceFragment(AccidentTakePictureFragment.newInstance(AccidentManager.PriroVioType.LEFT, true), false, false)
    }
  }
}
