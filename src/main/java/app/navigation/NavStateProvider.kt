package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry

/**
 * [SavedStateRegistry.SavedStateProvider] with two kinds: kind 0 saves the [NavHostController]
 * state (an empty bundle when there is none), any other kind saves the [NavHostFragment] graph id
 * when it is set.
 */
class NavStateProvider(
	@JvmField val source: Any,
	@JvmField val kind: Int,
) : SavedStateRegistry.SavedStateProvider {

	override fun saveState(): Bundle {
		return when (kind) {
			0 -> {
				// The cast throws if source does not match kind.
				val controller = source as NavHostController
				// A null controller state becomes Bundle.EMPTY, so this never returns null.
				controller.v() ?: Bundle.EMPTY
			}
			else -> {
				val host = source as NavHostFragment
				// Graph id 0 is treated as unset and writes no key.
				if (host.c != 0) {
					bundleOf("android-support-nav:fragment:graphId" to host.c)
				} else {
					Bundle.EMPTY
				}
			}
		}
	}
}
