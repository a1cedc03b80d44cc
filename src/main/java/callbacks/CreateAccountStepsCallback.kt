package callbacks

import com.briraren.app.core.model.server.IdTypeResult
import com.briraren.app.ui.presentation.screens.createaccountsteps.CreateAccountStepsDataProvider
import io.reactivex.functions.Consumer

/**
 * Results of the account steps' requests: 0 the user's identity was loaded (the identity types
 * are fetched next); 1 the identity types arrived (shown, and kept by the presenter); 2 their request failed.
 */
class CreateAccountStepsCallback(private val dataProvider: CreateAccountStepsDataProvider, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val presenter = dataProvider.presenter
        when (kind) {
            0 -> dataProvider.fetchIdentityTypes()
            1 -> {
                presenter.showIdentityTypes((value as IdTypeResult).identitytypes)
            }
            else -> presenter.onError(value as Throwable)
        }
    }
}
