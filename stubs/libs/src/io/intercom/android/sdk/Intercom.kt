// Offline stand-in for the served Intercom client (built in its place): the app's user, events and messenger requests are kept in memory; no Intercom server is reached.
package io.intercom.android.sdk

class Intercom private constructor() {
    var isUserLoggedIn = false
        private set
    val loggedEvents = mutableListOf<Pair<String, Map<String, *>?>>()
    var userAttributes: UserAttributes? = null
        private set
    var presentedSpace: IntercomSpace? = null
        private set
    var bottomPadding = 0
        private set

    @JvmOverloads
    fun loginUnidentifiedUser(intercomStatusCallback: IntercomStatusCallback? = null) {
        isUserLoggedIn = true
        intercomStatusCallback?.onSuccess()
    }

    @JvmOverloads
    fun updateUser(userAttributes: UserAttributes, intercomStatusCallback: IntercomStatusCallback? = null) {
        this.userAttributes = userAttributes
        intercomStatusCallback?.onSuccess()
    }

    @JvmOverloads
    fun logEvent(eventName: String, metaData: Map<String, *>? = null) {
        loggedEvents += eventName to metaData
    }

    @JvmOverloads
    fun present(space: IntercomSpace = IntercomSpace.Home) {
        presentedSpace = space
    }

    fun displayMessenger() = present()

    fun setBottomPadding(bottomPadding: Int) {
        this.bottomPadding = bottomPadding
    }

    companion object {
        private val instance by lazy { Intercom() }

        @JvmStatic
        fun client(): Intercom = instance
    }
}
