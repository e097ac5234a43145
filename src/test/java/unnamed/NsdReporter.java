package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import java.net.InetAddress;

import org.robolectric.shadows.ShadowNsdManager;

/** Reports a TV box stand-in's services on 127.0.0.1 to the app's discovery, as the network would. */
public final class NsdReporter {
    private NsdReporter() {
    }

    public static void report(Context ctx, tvbox.TvBox box, String name, boolean pairing, boolean connect) {
        ShadowNsdManager nsd = shadowOf((NsdManager) ctx.getSystemService(Context.NSD_SERVICE));
        if (pairing) {
            announce(nsd, "_adb-tls-pairing._tcp", name, box.getPairingPort());
        }
        if (connect) {
            announce(nsd, "_adb-tls-connect._tcp", name, box.getConnectPort());
        }
    }

    /** Reports that the box's pairing (or connect) service went away. */
    public static void lose(Context ctx, String name, boolean pairing) {
        String type = pairing ? "_adb-tls-pairing._tcp" : "_adb-tls-connect._tcp";
        NsdServiceInfo gone = new NsdServiceInfo();
        gone.setServiceName(name);
        gone.setServiceType(type);
        for (NsdManager.DiscoveryListener listener : shadowOf((NsdManager) ctx.getSystemService(Context.NSD_SERVICE)).getDiscoveryListeners(type)) {
            listener.onServiceLost(gone);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void announce(ShadowNsdManager nsd, String type, String name, int port) {
        shadowOf(Looper.getMainLooper()).idle();
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType(type);
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners(type)) {
            listener.onServiceFound(found);
        }
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType(type);
        resolved.setPort(port);
        try {
            resolved.setHost(InetAddress.getByName("127.0.0.1"));
        } catch (java.net.UnknownHostException e) {
            throw new AssertionError(e);
        }
        for (NsdManager.ResolveListener listener : nsd.getResolveListeners(found)) {
            listener.onServiceResolved(resolved);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
