/*
 * Relays lifecycle events to a target chosen by kind. For a NavController it copies the event's
 * target state into s and into each NavBackStackEntry. For a SavedStateRegistry it sets f to true
 * on ON_START and to false on ON_STOP, and ignores other events. A target that does not match kind
 * makes the cast throw.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry

public class LifecycleStateObserver public constructor(
  private val target: Object,
  private val kind: Int,
) : LifecycleEventObserver {
  public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // kind 0 serves a NavController, any other kind a SavedStateRegistry
    if (this.kind == 0) {
      val controller = this.target as NavController
      controller.s = event.targetState
      // Entries in g are updated only while c is non-null, and each gets d set before c() runs.
      if (controller.c != null) {
        for (entry: NavBackStackEntry in controller.g) {
          entry.d = event.targetState
          entry.c()
        }
      }
    } else {
      val registry = this.target as SavedStateRegistry
      if (event == Lifecycle.Event.ON_START) {
        registry.f = true
      } else if (event == Lifecycle.Event.ON_STOP) {
        registry.f = false
      }
    }
  }
}
