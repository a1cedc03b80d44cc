package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.FragmentNavigator

/**
 * When the observed [Fragment] is destroyed, takes the last [androidx.navigation.NavBackStackEntry]
 * of the navigator state whose id matches the fragment tag and hands it back to the state,
 * unless it is still listed in the state's entry list.
 */
class NavEntryDestroyObserver(
	@JvmField val navigator: FragmentNavigator,
) : LifecycleEventObserver {
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		if (event == Lifecycle.Event.ON_DESTROY) {
			// Throws ClassCastException if registered on an owner that is not a Fragment.
			source as Fragment
			// When several entries match the tag, the latest one wins; no match does nothing.
			val entry = navigator.b().f.value.lastOrNull { it.f == source.tag }
			if (entry != null && (entry !in navigator.b().e.value)) {
				navigator.b().b(entry)
			}
		}
	}
}
