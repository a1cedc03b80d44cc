package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.model.DisconnectSessionsRequest
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.request.SessionService

/**
 * Disconnects all the sessions (except the current one).
 */
internal class KeyDataProviderDisconnectSessions(private val provider: KeyDataProvider, private val user: User) {
    /**
     * Invokes the get sessions request and the disconnect request (if any session)
     */
    suspend operator fun invoke() {
        // All failures are swallowed. If the get call fails, disconnect never runs.
        try {
            /**
             * Get service from provider
             */
            val sessionService = provider.restServiceProvider.value.getService(SessionService::class.java)!!
            val sessions = sessionService.get()?.sessions.orEmpty()

            /**
             * Disconnect sessions except current
             */
            val sessionToDisconnect = sessions.filter { session -> !session.is_current }
            // No request is sent when the list is empty or holds only the current session.
            if (sessionToDisconnect.isNotEmpty()) {
                sessionService.disconnect(
                    DisconnectSessionsRequest(
                        user_id = user.id,
                        session_ids = sessionToDisconnect.map { it.session_id }
                    )
                )
            }
        } catch (e: Throwable) {
            /**
             * Nothing is done on error
             */
        }
    }
}
