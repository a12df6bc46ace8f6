// Stand-in for the riders' phones around this one: the advertisers the Nearby stand-in finds; a run or test registers them here.
package d.h.a.c.f.e;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NearbyRegistry {
    static final List<Peer> advertisers = new CopyOnWriteArrayList<>();
    private static k0 service;

    private NearbyRegistry() {
    }

    /** Registers an advertiser; a running discovery reports it at once. */
    public static Peer advertise(String endpointId, String name, String serviceId) {
        Peer peer = new Peer(endpointId, name, serviceId);
        advertisers.add(peer);
        service().found(peer);
        return peer;
    }

    /** Whether the app is discovering. */
    public static boolean discovering() {
        return service().discovering();
    }

    /** Forgets every advertiser and the service's state. */
    public static synchronized void reset() {
        advertisers.clear();
        service = null;
    }

    static synchronized k0 service() {
        if (service == null) {
            service = new k0();
        }
        return service;
    }

    static Peer find(String endpointId) {
        for (Peer peer : advertisers) {
            if (peer.endpointId.equals(endpointId)) {
                return peer;
            }
        }
        return null;
    }

    /** Another rider's phone: how it answers, what it has received, and what it can send back. */
    public static final class Peer {
        public final String endpointId;
        public final String name;
        public final String serviceId;
        /** The status it answers a connection with once the app accepts: 0 accepts, 8004 rejects, 13 fails. */
        public volatile int answer = 0;
        /** When set, payloads sent to it fail. */
        public volatile boolean failPayloads;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Peer(String endpointId, String name, String serviceId) {
            this.endpointId = endpointId;
            this.name = name;
            this.serviceId = serviceId;
        }

        /** The bytes it has received so far. */
        public synchronized byte[] received() {
            return received.toByteArray();
        }

        synchronized void receive(byte[] buffer, int count) {
            received.write(buffer, 0, count);
        }

        /** Sends the app a stream payload with these bytes; the stream ends after the last one. */
        public void sendStream(byte[] data) {
            service().sendStream(this, data);
        }
    }
}
