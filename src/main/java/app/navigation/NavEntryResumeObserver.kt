package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

/**
 * Hands [entry] back to the navigator state on [Lifecycle.Event.ON_RESUME] if it is listed in the
 * state's entry list, and on [Lifecycle.Event.ON_DESTROY] if it is not.
 */
class NavEntryResumeObserver(
	@JvmField val navigator: FragmentNavigator,
	@JvmField val entry: NavBackStackEntry,
) : LifecycleEventObserver {
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		// Membership is read on each event, so one entry can be handed back on resume and again on
		// destroy.
		if (event == Lifecycle.Event.ON_RESUME && (entry in navigator.b().e.value)) {
			navigator.b().b(entry)
		}
		if (event == Lifecycle.Event.ON_DESTROY && (entry !in navigator.b().e.value)) {
			navigator.b().b(entry)
		}
	}
}
