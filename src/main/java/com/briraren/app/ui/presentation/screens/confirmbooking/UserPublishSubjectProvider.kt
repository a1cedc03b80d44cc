/*
 * Returns the PublishSubject registered under the given qualifier in the userScope Koin scope; the
 * qualifier tells it apart from other PublishSubject definitions.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

class UserPublishSubjectProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier,
) : () -> PublishSubject<*>? {
    override fun invoke() = component.getKoin().getOrCreateScope("userScope", named("User"))
        .get<PublishSubject<*>>(qualifier)
}
