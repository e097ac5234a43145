package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.flyfishxu.kadb.cert.KadbCert;

import java.io.File;
import java.net.InetAddress;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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

    /** Pairs the app's ADB client (key in filesDir, as MainActivity keeps it) with the box and connects to it. */
    public static void pairAndConnect(Context ctx, tvbox.TvBox box, String code) throws InterruptedException {
        KadbCert.INSTANCE.configure(new ObjectHolder(new File(ctx.getFilesDir(), "adbkey.pem"), (byte) 0));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ShellRunner.INSTANCE.pair("127.0.0.1", box.getPairingPort(), code, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ShellRunner.INSTANCE.connect("127.0.0.1", box.getConnectPort(), c));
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
