/*
 * Calls the picture presenter's bindCamera whenever it runs, for either mode value, so camera
 * binding can be scheduled as a Runnable.
 */
package app.picture.tasks

import com.briraren.app.ui.presentation.presenter.BasePicturePresenter

class PicturePresenterRefreshRunnable(val presenter: BasePicturePresenter<*, *>, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> presenter.bindCamera()
            else -> presenter.bindCamera()
        }
    }
}
