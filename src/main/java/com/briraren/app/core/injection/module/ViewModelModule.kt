/*
 * Registers Koin factories for five view models, so each injection builds a new instance.
 * TalviZaCenterViewModel gets its VPreference and JsonParser from the scope with id
 * "environmentScope" and qualifier "Environment", which is created on first use, and
 * ClaimViewModel gets an ImagePicker from the main graph.
 */
package com.briraren.app.core.injection.module

import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.createclaim.ClaimViewModel
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.briraren.app.ui.util.ImagePicker
import org.koin.core.qualifier.named
import org.koin.dsl.module

val viewModelModule = module {

    factory {
        // getOrCreateScope is called once per argument, but Koin returns the already open scope
        // for the same id, so both values come from one scope.
        TalviZaCenterViewModel(
            getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VPreference>(),
            getKoin().getOrCreateScope("environmentScope", named("Environment")).get<JsonParser>(),
        )
    }

    factory {
        ClaimViewModel(
            get<ImagePicker>()
        )
    }

    factory { com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessViewModel() }
    factory { com.briraren.app.ui.presentation.screens.invoicepayment.InvoicePaymentViewModel() }
    factory { com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriverViewModel() }
}
