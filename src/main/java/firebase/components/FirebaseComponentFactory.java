/*
 * ComponentFactory whose create picks one of three Firebase component builders by the integer kind
 * fixed at construction. It passes on the container and, for two of the builders, the Qualified
 * value.
 */
package firebase.components;


import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;


public final class FirebaseComponentFactory implements ComponentFactory {
  public final int kind;
  public final Qualified qualified;

  public FirebaseComponentFactory(Qualified qualified, int kind) {
    this.kind = kind;
    this.qualified = qualified;
  }

  @Override
  public final Object create(ComponentContainer container) {
    int k = kind;
    Qualified qualified = this.qualified;
    // Kind 0 ignores qualified and delegates to the heartbeat controller component's own factory.
    // Kind 1 goes to FirebasePerfRegistrar.b, and any other value, negatives included, goes to
    // RemoteConfigRegistrar.a.
    switch (k) {
      case 0:
        return DefaultHeartBeatController.component().getFactory().create(container);
      case 1:
        return FirebasePerfRegistrar.b(qualified, container);
      default:
        return RemoteConfigRegistrar.a(qualified, container);
    }
  }
}
