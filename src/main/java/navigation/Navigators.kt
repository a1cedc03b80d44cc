package navigation

import androidx.fragment.app.Fragment
import com.briraren.app.ui.activity.ContainerActivity

/** Opens a fragment screen of the container activity, by its class. */
object ActivityNavigator {
    fun openFragment(fragmentClass: Class<out Fragment>, name: String, activity: ContainerActivity) =
        activity.navigateToActivity(fragmentClass.name)
}

typealias FragmentNavigator = ActivityNavigator
