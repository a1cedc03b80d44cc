package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

/**
 * When a child fragment attaches, passes the navigator's observer to its lifecycle if its tag was
 * pending in the navigator, and removes its tag from the navigator's map.
 */
class DialogFragmentAttachListener(
	@JvmField val navigator: DialogFragmentNavigator,
) : FragmentOnAttachListener {

	/**
	 * remove returns true only when the tag was present, so the observer is added at most once per
	 * pending tag.
	 */
	override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
		if (navigator.e.remove(fragment.tag)) {
			fragment.lifecycle.a(navigator.f)
		}
		// Runs whether or not the tag was pending.
		navigator.g.remove(fragment.tag)
	}
}
