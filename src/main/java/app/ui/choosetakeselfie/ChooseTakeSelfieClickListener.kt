/*
 * Handles a click according to caseId. With 0, it acts as a back press on the presenter's
 * activity. With any other value, it sets up the IdentityManager from the presenter's data
 * provider for a selfie-with-credit-card capture and then adds the picture-taking screen. Both
 * manager fields are written before the fragment is added.
 */
package app.ui.choosetakeselfie

import android.view.View
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieDataProvider
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfiePresenter
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieViewProxy
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureFragment

class ChooseTakeSelfieClickListener(
    private val viewProxy: ChooseTakeSelfieViewProxy,
    private val caseId: Int
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (caseId) {
            0 -> {
                val presenter = viewProxy.presenter as ChooseTakeSelfiePresenter
                presenter.activity.onBackPressed()
            }
            else -> {
                val presenter = viewProxy.presenter as ChooseTakeSelfiePresenter
                val dataProvider = presenter.dataProvider as ChooseTakeSelfieDataProvider

                val documentType =
                    IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard
                val identityManager = dataProvider.identityManager
                identityManager.documentTypeToCapture = documentType
                // Clears any earlier verification result before the new capture begins.
                identityManager.isDocumentVerified = false
                presenter.addFragment(IdentityTakePictureFragment(), false)
            }
        }
    }
}
