/*
 * DualHolder is a multi-purpose holder: each constructor fixes an integer kind and fills the two
 * untyped fields first and second, and each method casts those fields to the types that one kind
 * stores. Apart from equals, hashCode, toString and f, no method checks kind, so a caller must
 * only use the methods that match how the instance was built. Kind 1 acts as a value pair. Kind 3
 * wraps a KeyMaterial and checks key and nonce lengths. Kind 13 holds a file channel and lock from
 * acquireLock until releaseLock. Kind 16 turns a response body into an object through a Gson
 * TypeAdapter.
 */
package app.shared;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import crypto.stream.CipherKeySize;
import crypto.stream.material.KeyMaterial;

import d.h.a.c.f.d.fa;
import d.h.a.c.f.d.q1;
import d.h.a.c.f.d.r1;
import d.h.a.c.f.d.x1;
import d.h.a.c.f.d.z1;
import d.h.a.c.f.e.d2;
import d.h.a.c.f.e.h2;
import d.h.a.c.f.e.k1;
import d.h.a.c.f.e.l1;
import d.h.a.c.f.e.n1;
import d.h.a.c.f.e.s1;
import d.h.a.c.g.a.e6;
import d.h.a.c.g.a.i6;
import d.h.a.c.g.a.k3;
import d.h.a.c.g.a.n6;
import d.h.a.c.g.a.u2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** Holds two values whose roles and behaviour depend on {@link #kind}. */
public class DualHolder implements KeyMaterial, x1, d.h.a.c.f.e.t, OnFailureListener, k3, Converter<ResponseBody, Object> {
    /**
     * Fixed at construction; it decides what first and second hold, and calling a method meant for
     * another kind generally fails with a ClassCastException or NullPointerException.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Only kind 6 gets values here: a ConcurrentHashMap with initial capacity 16, load factor 0.75
     * and concurrency level 10, plus a ReferenceQueue. Any other kind leaves both fields null, so
     * a kind 1 pair built here hashes to 0 and prints as "Pair{null null}".
     */
    public DualHolder(int i) {
        this.kind = i;
        if (i != 6) {
            return;
        }
        this.first = new ConcurrentHashMap(16, 0.75f, 10);
        this.second = new ReferenceQueue();
    }

    /**
     * First stays null here, so cancel skips removing a pending callback until first is assigned.
     */
    public DualHolder(i6 owner) {
        this.kind = 10;
        this.second = owner;
    }

    /**
     * Built only by acquireLock; releaseLock releases the lock in second before closing the
     * channel in first.
     */
    public DualHolder(FileChannel fileChannel, FileLock fileLock) {
        this.kind = 13;
        this.first = fileChannel;
        this.second = fileLock;
    }

    public DualHolder(AppMeasurementDynamiteService appMeasurementDynamiteService, fa callback) {
        this.kind = 12;
        this.first = callback;
        this.second = appMeasurementDynamiteService;
    }

    /**
     * The manager and id are read back by c when the upload response arrives.
     */
    public DualHolder(n6 manager, String id) {
        this.kind = 11;
        this.second = manager;
        this.first = id;
    }

    /**
     * onFailure passes this client and name to k_2.h.
     */
    public DualHolder(d.h.a.c.f.e.k_2 client, String name) {
        this.kind = 9;
        this.second = client;
        this.first = name;
    }

    public DualHolder(String name, d.h.a.c.c.l.k.f_2 listener) {
        this.kind = 7;
        this.first = name;
        this.second = listener;
    }

    public DualHolder(d.h.a.c.c.l.k.j_2 handle, d.h.a.c.j.d_2 source) {
        this.kind = 4;
        this.second = handle;
        this.first = source;
    }

    public DualHolder(KeyMaterial keySource, CipherKeySize config) {
        this.kind = 3;
        this.first = keySource;
        this.second = config;
    }

    /**
     * Second holds a d.b.a.a.q built around this holder and the listener; unregister reads and
     * clears its b flag.
     */
    public DualHolder(Context context, d.b.a.a.h_2 listener) {
        this.kind = 2;
        this.first = context;
        this.second = new d.b.a.a.q(this, listener);
    }

    /**
     * Kind 8 instances take the list-and-payload branch of f.
     */
    public DualHolder(List list, Payload source) {
        this.kind = 8;
        this.first = list;
        this.second = source;
    }

    /**
     * Second stays null, so getTextClassifier falls back to the system service.
     */
    public DualHolder(TextView textViewCardWrapper) {
        this.kind = 0;
        this.first = textViewCardWrapper;
    }

    public DualHolder(z1 loader, String key) {
        this.kind = 5;
        this.first = loader;
        this.second = key;
    }

    public DualHolder(String string, f.a.a.g.c_2 option) {
        this.kind = 15;
        this.first = string;
        this.second = option;
    }

    public DualHolder(Gson factory, TypeAdapter adapter) {
        this.kind = 16;
        this.first = factory;
        this.second = adapter;
    }

    /**
     * Kind 5 lookup of key. Under the r1.class lock it sets up the shared cache and registers a
     * content observer on the first call. It clears every cache and replaces the token when flag d
     * was set. A cached key returns at once, even when its value is null. Otherwise the provider
     * is queried outside the lock and the result is stored through r1.a.
     */
    @Override
    public Object a() {
        String key = (String) this.second;
        z1 loader = (z1) this.first;
        ContentResolver contentResolver = loader.a.getContentResolver();
        Uri uri = r1.a;
        Object token;
        String value;
        synchronized (r1.class) {
            if (r1.e == null) {
                r1.d.set(false);
                r1.e = new HashMap<>();
                r1.j = new Object();
                contentResolver.registerContentObserver(r1.a, true, new q1(0));
            } else if (r1.d.getAndSet(false)) {
                r1.e.clear();
                r1.f.clear();
                r1.g.clear();
                r1.h.clear();
                r1.i.clear();
                r1.j = new Object();
            }
            token = r1.j;
            value = null;
            // containsKey rather than get lets a key stored with a null value return null without
            // a provider query.
            if (r1.e.containsKey(key)) {
                String cached = r1.e.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int length = r1.k.length;
        }
        // The query runs outside the synchronized block; the token captured inside it is what r1.a
        // receives with the result.
        Cursor query = contentResolver.query(r1.a, null, null, new String[]{key}, null);
        if (query == null) {
            return value;
        }
        try {
            if (query.moveToFirst()) {
                String string = query.getString(1);
                if (string != null && string.equals(null)) {
                    string = null;
                }
                r1.a(token, key, string);
                if (string != null) {
                    value = string;
                }
                return value;
            }
            // When the cursor has no rows, r1.a still records the key with a null value and the
            // method returns null.
            r1.a(token, key, null);
            return value;
        } finally {
            query.close();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof ApiException && ((ApiException) exception).getStatusCode() == 8003) {
            return;
        }
        d.h.a.c.f.e.k_2.h((d.h.a.c.f.e.k_2) this.second, (String) this.first);
    }

    /**
     * Uses the classifier stored in second when one is set, then the one from the view's
     * TextClassificationManager, and TextClassifier.NO_OP when that service is unavailable.
     */
    public TextClassifier getTextClassifier() {
        TextClassifier textClassifier = (TextClassifier) this.second;
        if (textClassifier != null) {
            return textClassifier;
        }
        TextClassificationManager textClassificationManager = (TextClassificationManager) ((TextView) this.first).getContext().getSystemService(TextClassificationManager.class);
        if (textClassificationManager != null) {
            return textClassificationManager.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }

    /**
     * Example: an IV of 16 bytes checked against 12 throws "IV should be 12 bytes long but is 16".
     */
    public void checkLength(byte[] bArr, int i, String description) {
        if (bArr.length != i) {
            throw new IllegalStateException(description + " should be " + i + " bytes long but is " + bArr.length);
        }
    }

    @Override
    public void c(String name, int code, Throwable error, byte[] body, Map<String, List<String>> headers) {
        n6 manager = (n6) this.second;
        String id = (String) this.first;
        manager.j.e().h();
        manager.R();
        try {
            // An empty array stands in for a missing body so body.length can be logged on success.
            if (body == null) {
                body = new byte[0];
            }
            // The list is detached before the outcome is checked, so each path works on its own
            // copy and a later upload starts with v cleared.
            List<Long> bundleIds = manager.v;
            manager.v = null;
            // Only 200 and 204 count as success; a 201, or a 200 that comes with a non-null error,
            // takes the failure path.
            boolean success = code == 200 || code == 204;
            if (!success || error != null) {
                manager.j.a().n.e("Network upload failed. Will retry later. code, error", Integer.valueOf(code), error);
                manager.j.q().f.b(System.currentTimeMillis());
                // 503 (Service Unavailable) and 429 (Too Many Requests) also record a timestamp in
                // g, on top of the failure time in f.
                if (code == 503 || code == 429) {
                    manager.j.q().g.b(System.currentTimeMillis());
                }
                manager.L().R(bundleIds);
                manager.D();
                return;
            }
            try {
                manager.j.q().e.b(System.currentTimeMillis());
                manager.j.q().f.b(0L);
                manager.D();
                manager.j.a().n.e("Successful upload. Got network response. code, size", Integer.valueOf(code), Integer.valueOf(body.length));
                manager.L().v();
                try {
                    for (Long rowId : bundleIds) {
                        try {
                            d.h.a.c.g.a.j_2 store = manager.L();
                            long value = rowId;
                            store.h();
                            store.i();
                            SQLiteDatabase database = store.y();
                            String[] args = {String.valueOf(value)};
                            try {
                                // Each row id must delete exactly one row; deleting none is turned
                                // into an SQLiteException.
                                if (database.delete("queue", "rowid=?", args) != 1) {
                                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                                }
                            } catch (SQLiteException e) {
                                store.a_5.a().f.d("Failed to delete a bundle in a queue table", e);
                                throw e;
                            }
                        } catch (SQLiteException e) {
                            // A failed delete is tolerated only for ids listed in manager.w. Any
                            // other failure ends the loop before L().w(), runs L().x(), and
                            // reaches the outer catch.
                            List<Long> retained = manager.w;
                            if (retained == null || !retained.contains(rowId)) {
                                throw e;
                            }
                        }
                    }
                    manager.L().w();
                } finally {
                    manager.L().x();
                }
                // w is cleared only after every delete has gone through.
                manager.w = null;
                if (manager.K().l() && manager.C()) {
                    manager.k();
                } else {
                    manager.x = -1L;
                    manager.D();
                }
                // m returns to 0 after a successful upload and is set to the current
                // elapsedRealtime when deleting fails.
                manager.m = 0L;
            } catch (SQLiteException e2) {
                manager.j.a().f.d("Database error while trying to delete uploaded bundles", e2);
                manager.m = SystemClock.elapsedRealtime();
                manager.j.a().n.d("Disable upload, time", Long.valueOf(manager.m));
            }
        } finally {
            // r is reset and E() runs on every path, success, failure or exception.
            manager.r = false;
            manager.E();
        }
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        Gson factory = (Gson) this.first;
        // charStream() caches the reader on the body and reads the charset from the content
        // type, falling back to UTF-8.
        Reader reader = responseBody.charStream();
        Objects.requireNonNull(factory);
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.setLenient(false);
        try {
            Object result = ((TypeAdapter) this.second).read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            } else {
                return result;
            }
        } finally {
            responseBody.close();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Kinds other than 1 keep identity equality; for kind 1 the other holder's kind is not
        // compared.
        if (this.kind != 1) {
            return super.equals(other);
        }
        if (!(other instanceof DualHolder)) {
            return false;
        }
        // Equal when both held values are equal, nulls included.
        DualHolder pair = (DualHolder) other;
        return Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes with null counting as 0, so it agrees with kind 1 equals; for
        // example first and second both "a" give 0.
        if (this.kind != 1) {
            return super.hashCode();
        }
        Object f = this.first;
        int hashCode = f == null ? 0 : f.hashCode();
        Object s = this.second;
        return hashCode ^ (s != null ? s.hashCode() : 0);
    }

    @Override
    public String toString() {
        if (this.kind != 1) {
            return super.toString();
        }
        // For first "x" and second 3 this builds "Pair{x 3}".
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(String.valueOf(this.first));
        sb.append(" ");
        sb.append(String.valueOf(this.second));
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void f(h2 client, d.h.a.c.c.l.k.b_2 completion) {
        if (this.kind != 7) {
            List names = (List) this.first;
            Payload source = (Payload) this.second;
            Api<?> api = d.h.a.c.f.e.k_2.j;
            // The list becomes a String array for request.c; a non-String element makes toArray
            // throw ArrayStoreException.
            String[] nameArray = (String[]) names.toArray(new String[0]);
            Objects.requireNonNull(client);
            Pair pair;
            try {
                // Lets the compiler accept the IOException thrown by n1.a.
                if (false) {
                    throw (IOException) null;
                }
                pair = n1.a(source);
            } catch (IOException e) {
                // When n1.a fails, completion receives the error status and no request is sent.
                ((d.h.a.c.f.e.v) completion).a(h2.E(8013));
                return;
            }
            d.h.a.c.f.e.k0 service = (d.h.a.c.f.e.k0) client.s();
            s1 request = new s1(null);
            request.b = new d.h.a.c.f.e.j_2(completion);
            request.c = nameArray;
            request.d_4 = (l1) pair.first;
            // The request is sent before the copy task is queued.
            service.b1(request);
            Object pipes = pair.second;
            if (pipes != null) {
                Pair pipePair = (Pair) pipes;
                d.h.a.c.f.e.j1 executor = client.C;
                Payload.Stream input = source.stream;
                // The stream is created once and cached on the payload, so later calls reuse the
                // same AutoCloseInputStream over the descriptor.
                if (input.inputStream == null) {
                    input.inputStream = new ParcelFileDescriptor.AutoCloseInputStream(input.parcelFileDescriptor);
                }
                InputStream inputStream = input.inputStream;
                ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) pipePair.first);
                ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream2 = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) pipePair.second);
                long j = source.id;
                // k1 receives the executor, source stream, both output pipes and the payload id.
                executor.a.execute(new k1(executor, inputStream, autoCloseOutputStream, j, autoCloseOutputStream2));
            }
        } else {
            String name = (String) this.first;
            d.h.a.c.c.l.k.f_2 listener = (d.h.a.c.c.l.k.f_2) this.second;
            Api<?> api = d.h.a.c.f.e.k_2.j;
            Objects.requireNonNull(client);
            d.h.a.c.f.e.f_2 wrapper = new d.h.a.c.f.e.f_2(listener);
            // The wrapper is added to client.A before the request that carries it is sent.
            client.A.add(wrapper);
            d.h.a.c.f.e.k0 service = (d.h.a.c.f.e.k0) client.s();
            d.h.b.r.d_2 builder = new d.h.b.r.d_2(9);
            d.h.a.c.f.e.j_2 callback = new d.h.a.c.f.e.j_2(completion);
            d2 request = (d2) builder.b;
            request.b = callback;
            request.d_4 = name;
            request.f = wrapper;
            service.J(request);
        }
    }

    @Override
    public byte[] newNonce() {
        // For kind 3, the IV and key from first must match the config's lengths: nonceLength for
        // the IV and keyLength for the key.
        byte[] iv = ((KeyMaterial) this.first).newNonce();
        checkLength(iv, ((CipherKeySize) this.second).nonceLength, "IV");
        return iv;
    }

    @Override
    public byte[] getKey() {
        byte[] key = ((KeyMaterial) this.first).getKey();
        // Example: with keyLength 32, a 16-byte key throws "Key should be 32 bytes long but is 16"
        // instead of being returned.
        checkLength(key, ((CipherKeySize) this.second).keyLength, "Key");
        return key;
    }

    /**
     * Kind 10: calls h() on the owner, removes the callback in first from the owner's handler c
     * when one is set, and writes false to q().v only when the u2.t0_2 check passes.
     */
    public void cancel() {
        ((i6) this.second).h();
        if (((e6) this.first) != null) {
            ((i6) this.second).c.removeCallbacks((e6) this.first);
        }
        if (((i6) this.second).a_5.g.r(null, u2.t0_2)) {
            ((i6) this.second).a_5.q().v.b(false);
        }
    }

    public void unregister() {
        d.b.a.a.q receiver = (d.b.a.a.q) this.second;
        Context context = (Context) this.first;
        // Flag b guards unregisterReceiver; once cleared, a second call only logs "Receiver is not
        // registered.".
        if (receiver.b) {
            context.unregisterReceiver((d.b.a.a.q) receiver.c.c);
            receiver.b = false;
        } else {
            d.h.a.c.f.f.a_2.f("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    /** Locks a file in the app's files directory; returns null if that fails. */
    public static DualHolder acquireLock(Context context, String name) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), name);
            // Mode "rw" creates the file if it is missing; channel.lock() blocks until an
            // exclusive lock on the whole file is granted.
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new DualHolder(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e2) {
                    // Ignored while cleaning up.
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e2) {
                    // Ignored while cleaning up.
                }
            }
            return null;
        }
    }

    /**
     * Kind 13 only. If release throws, the channel is not closed and the exception is only logged.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
