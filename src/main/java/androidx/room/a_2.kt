package androidx.room

import android.os.RemoteException
import android.util.Log

internal class a_2(
    @JvmField val b: MultiInstanceInvalidationClient,
    @JvmField val a: Int
) : Runnable {

    // Mode 0 registers the callback with the service and adds the observer; any other mode removes the observer.
    override fun run() {
        val client = b
        when (a) {
            0 -> try {
                // Nothing happens when client.g is null; if o throws RemoteException it is only
                // logged, and the observer is not added.
                val service = client.g
                if (service != null) {
                    client.e = service.o(client.h, client.a)
                    client.b.a(client.f)
                }
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
            }
            else -> client.b.c(client.f)
        }
    }
}
