// Stand-in for the Nearby Connections service: finds NearbyRegistry's advertisers, connects as they answer, and carries stream payloads both ways.
package d.h.a.c.f.e;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import d.h.a.c.c.l.k.f_2;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class k0 {
    private static final Status OK = new Status(0, "SUCCESS");

    /** A connection, requested or made: the peer, the app's lifecycle listener and, once accepted, its payload listener. */
    private static final class Link {
        final NearbyRegistry.Peer peer;
        final f_2<?> lifecycle;
        d.h.a.c.f.e.f_2 payloads;

        Link(NearbyRegistry.Peer peer, f_2<?> lifecycle) {
            this.peer = peer;
            this.lifecycle = lifecycle;
        }
    }

    private f_2<?> discovery;
    private String discoveryServiceId;
    private final Map<String, Link> requested = new HashMap<>();
    private final Map<String, Link> connected = new HashMap<>();

    /**
     * The options argument is ignored in this stub, so the discovery strategy it carries has no
     * effect, whereas the real service discovers with that strategy.
     */
    synchronized void startDiscovery(String serviceId, f_2<?> listener, com.google.android.gms.nearby.connection.DiscoveryOptions options, j_2 callback) {
        if (discovery != null) {
            callback.a(status(8002));
            return;
        }
        discovery = listener;
        discoveryServiceId = serviceId;
        callback.a(OK);
        for (NearbyRegistry.Peer peer : NearbyRegistry.advertisers) {
            found(peer);
        }
    }

    /** Reports the advertiser to a running discovery for the service id it advertises. */
    synchronized void found(final NearbyRegistry.Peer peer) {
        if (discovery != null && peer.serviceId.equals(discoveryServiceId)) {
            discovery.tell(listener -> ((EndpointDiscoveryCallback) listener).onEndpointFound(peer.endpointId, new DiscoveredEndpointInfo(peer.serviceId, peer.name)));
        }
    }

    synchronized boolean discovering() {
        return discovery != null;
    }

    synchronized void stopDiscovery(j_2 callback) {
        if (discovery != null) {
            discovery.clear();
            discovery = null;
        }
        callback.a(OK);
    }

    synchronized void unregister(d.h.a.c.c.l.k.j_2 key, j_2 callback) {
        if (discovery != null && discovery.c.equals(key)) {
            discovery.clear();
            discovery = null;
        }
        callback.a(OK);
    }

    /** Requests a connection; the app is told it was initiated and must accept it. */
    public synchronized void requestConnection(String localName, final String endpointId, f_2<?> lifecycle, j_2 callback) {
        final NearbyRegistry.Peer peer = NearbyRegistry.find(endpointId);
        if (peer == null) {
            callback.a(status(8011));
            return;
        }
        if (connected.containsKey(endpointId)) {
            callback.a(status(8003));
            return;
        }
        requested.put(endpointId, new Link(peer, lifecycle));
        callback.a(OK);
        lifecycle.tell(listener -> ((ConnectionLifecycleCallback) listener).onConnectionInitiated(endpointId, new ConnectionInfo(peer.name)));
    }

    /** Accepts a connection: the peer's answer is the result. */
    public synchronized void J(d2 request) {
        final String endpointId = request.d_4;
        Link link = requested.remove(endpointId);
        if (link == null) {
            request.b.a(status(8011));
            return;
        }
        request.b.a(OK);
        link.payloads = request.f;
        // In this stub the peer's preset answer decides the result at once, whereas the real
        // service reports onConnectionResult only after both sides have accepted or one has
        // rejected.
        final Status answer = status(link.peer.answer);
        if (answer.isSuccess()) {
            connected.put(endpointId, link);
        }
        link.lifecycle.tell(listener -> ((ConnectionLifecycleCallback) listener).onConnectionResult(endpointId, new ConnectionResolution(answer)));
    }

    public synchronized void rejectConnection(final String endpointId, j_2 callback) {
        Link link = requested.remove(endpointId);
        if (link == null) {
            callback.a(status(8011));
            return;
        }
        callback.a(OK);
        link.lifecycle.tell(listener -> ((ConnectionLifecycleCallback) listener).onConnectionResult(endpointId, new ConnectionResolution(status(8004))));
    }

    synchronized void stopAllEndpoints(j_2 callback) {
        for (final Map.Entry<String, Link> entry : connected.entrySet()) {
            entry.getValue().lifecycle.tell(listener -> ((ConnectionLifecycleCallback) listener).onDisconnected(entry.getKey()));
        }
        connected.clear();
        requested.clear();
        callback.a(OK);
    }

    /** Sends a stream payload to connected endpoints; the stream is read on its own thread. */
    public synchronized void b1(s1 request) {
        final List<NearbyRegistry.Peer> targets = new ArrayList<>();
        Status failure = null;
        for (String endpointId : request.c) {
            Link link = connected.get(endpointId);
            if (link == null) {
                failure = status(8005);
            } else if (link.peer.failPayloads) {
                failure = status(8012);
            } else {
                targets.add(link.peer);
            }
        }
        final l1 payload = request.d_4;
        if (failure != null) {
            close(payload.c);
            close(payload.d);
            request.b.a(failure);
            return;
        }
        request.b.a(OK);
        new Thread(() -> carry(payload, targets), "nearby-stream-" + payload.a).start();
    }

    /**
     * Reads the data pipe until the end marker has come and the data is drained, or until none of the targets
     * is connected any more.
     */
    private void carry(l1 payload, List<NearbyRegistry.Peer> targets) {
        try (InputStream data = new ParcelFileDescriptor.AutoCloseInputStream(payload.c);
             InputStream endMarker = new ParcelFileDescriptor.AutoCloseInputStream(payload.d)) {
            byte[] buffer = new byte[4096];
            boolean ended = false;
            int read = 0;
            while (deliver(targets, buffer, read)) {
                read = data.read(buffer);
                if (read <= 0) {
                    if (ended) {
                        break;
                    } else if (endMarker.read() >= 0) {
                        ended = true;
                    } else {
                        Thread.sleep(10);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // The pipe broke: the transfer ends.
        }
    }

    /** Hands the bytes to the targets still connected; a disconnected one gets nothing more. False once none is left. */
    private synchronized boolean deliver(List<NearbyRegistry.Peer> targets, byte[] buffer, int count) {
        targets.removeIf(peer -> !connected.containsKey(peer.endpointId));
        if (count > 0) {
            for (NearbyRegistry.Peer peer : targets) {
                peer.receive(buffer, count);
            }
        }
        return !targets.isEmpty();
    }

    /** The peer sends the app a stream payload through a pipe that ends after the data. */
    synchronized void sendStream(NearbyRegistry.Peer peer, final byte[] bytes) {
        Link link = connected.get(peer.endpointId);
        if (link == null) {
            throw new IllegalStateException(peer.endpointId + " is not connected");
        }
        final Pipe pipe;
        try {
            pipe = Pipe.open();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Payload payload = new Payload(UUID.randomUUID().getLeastSignificantBits(), 3, null, null,
                new Payload.Stream(null, Channels.newInputStream(pipe.source())));
        link.payloads.received(peer.endpointId, payload);
        new Thread(() -> {
            try (OutputStream out = Channels.newOutputStream(pipe.sink())) {
                out.write(bytes);
            } catch (IOException e) {
                // The app closed the stream.
            }
        }, "nearby-peer-stream").start();
    }

    private static Status status(int code) {
        switch (code) {
            case 0:
                return OK;
            case 13:
                return new Status(code, "STATUS_ERROR");
            case 8002:
                return new Status(code, "STATUS_ALREADY_DISCOVERING");
            case 8003:
                return new Status(code, "STATUS_ALREADY_CONNECTED_TO_ENDPOINT");
            case 8004:
                return new Status(code, "STATUS_CONNECTION_REJECTED");
            case 8005:
                return new Status(code, "STATUS_NOT_CONNECTED_TO_ENDPOINT");
            case 8011:
                return new Status(code, "STATUS_ENDPOINT_UNKNOWN");
            case 8012:
                return new Status(code, "STATUS_ENDPOINT_IO_ERROR");
            default:
                return new Status(code, null);
        }
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
