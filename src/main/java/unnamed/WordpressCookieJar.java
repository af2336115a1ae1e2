/*
 * Keeps only secure wordpress_ cookies for host shop.example over https on port 443, stored as
 * JSON in a session store. The same object also holds connection-pool logic. loadList and saveList
 * both ignore any other URL and prune expired state first. saveList replaces cookies of the same
 * identity, rewrites the JSON, and wipes storage when none remain. The pool methods cast the
 * fields to pool types, so they work only on objects built with the task-runner constructor.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared by the connection pool and the cookie jar; each constructor sets up one of the two.
public final class WordpressCookieJar implements JsonListCodec {
    public final Object storage;
    public final Object clock;
    public AbstractCollection cookies;
    /**
     * In pool mode this is the keep-alive in nanoseconds. In cookie mode it is the session start
     * in clock units, where 0 means no session.
     */
    public long expiresAt;

    public WordpressCookieJar(TaskScheduler taskRunner) {
        // Keep-alive of five minutes, in nanoseconds.
        expiresAt = 300000000000L;
        storage = taskRunner.newQueue();
        String name = Outlined.concat(new StringBuilder(), HttpUtils.clientName, " ConnectionPool");
        clock = new PoolCleanupTask(this, name);
        cookies = new ConcurrentLinkedQueue<>();
    }

    public WordpressCookieJar(SecureSessionStore sessionStore) {
        ClockSource clockSource = ClockSource.SYSTEM;
        this.storage = sessionStore;
        clock = clockSource;
        cookies = new ArrayList<>();
        // A pending logout wipes the cookies, the pending mutation and the flag before loading, so
        // the old session is not restored.
        if (sessionStore.getValue("logout_requested") != null) {
            sessionStore.remove("cookies");
            sessionStore.remove("pending_mutation");
            sessionStore.remove("logout_requested");
        }
        try {
            String stored = sessionStore.getValue("cookies");
            if (stored != null) {
                JSONObject object = new JSONObject(stored);
                // optLong returns 0 when created_at is missing, and removeExpiredCookies then
                // clears everything.
                this.expiresAt = object.optLong("created_at");
                JSONArray array = object.optJSONArray("values");
                if (array == null) {
                    array = new JSONArray();
                }
                // Cookies are parsed against a fixed https shop.example URL; null parse results
                // are skipped.
                HttpUrlBuilder builder = new HttpUrlBuilder();
                builder.scheme("https");
                builder.host("shop.example");
                HttpUrl url = builder.build();
                int length = array.length();
                int i = 0;
                IntRange range = Ranges.until(0, length);
                ArrayList parsed = new ArrayList<>();
                Iterator iterator = range.iterator();
                while (((IntRangeIterator) iterator).hasNext) {
                    int index = ((IntIterator) iterator).nextInt();
                    String value = array.optString(index);
                    Cookie cookie = CookieParser.parse(url, value);
                    if (cookie != null) {
                        parsed.add(cookie);
                    }
                }
                ArrayList kept = new ArrayList<>();
                int size = parsed.size();
                while (i < size) {
                    Object item = parsed.get(i);
                    i++;
                    if (isPersistableCookie((Cookie) item)) {
                        kept.add(item);
                    }
                }
                cookies = new ArrayList<>(kept);
            }
        } catch (Exception e) {
            // Any parse or JSON failure discards the whole stored session instead of keeping a
            // partial list.
            clearCookies();
        }
        removeExpiredCookies();
    }

    @Override
    public final synchronized List loadList(HttpUrl httpUrl) {
        int k;
        removeExpiredCookies();
        // Any other URL gets an empty list, for example plain http or port 8443.
        if (!Equality.areEqual(httpUrl.scheme, "https") || !Equality.areEqual(httpUrl.host, "shop.example") || httpUrl.port != 443) {
            return EmptyCollections.LIST;
        }
        ArrayList stored = (ArrayList) cookies;
        ArrayList arrayList = new ArrayList();
        k = 0;
        while (k < stored.size()) {
            Cookie cookie = (Cookie) stored.get(k);
            if (cookie.matches(httpUrl)) {
                arrayList.add(cookie);
            }
            k++;
        }
        return arrayList;
    }

    public final boolean isPersistableCookie(Cookie cookie) {
        // Requires a secure cookie, the exact domain shop.example, a wordpress_ prefix, and an
        // expiry later than the clock's current value.
        return cookie.secure && cookie.domain.equals("shop.example") && cookie.name.startsWith("wordpress_") && cookie.expiresAt > ((Number) ((ValueSupplier) clock).get()).longValue();
    }

    public final boolean findReusableConnection(TargetAddress address, HttpCall call, ArrayList routes, boolean requireMultiplexed) {
        ConcurrentLinkedQueue concurrentLinkedQueue;
        Iterator it;
        PooledConnection connection;
        // cookies holds PooledConnection entries here; each is checked under its own lock, and the
        // first eligible one is handed to the call.
        concurrentLinkedQueue = (ConcurrentLinkedQueue) cookies;
        it = concurrentLinkedQueue.iterator();
        while (it.hasNext()) {
            connection = (PooledConnection) it.next();
            synchronized (connection) {
                if (requireMultiplexed && connection.multiplexedConnection == null) {
                    // Only multiplexed connections are wanted; skip this one.
                } else if (connection.isEligible(address, routes)) {
                    call.acquireConnection(connection);
                    return true;
                }
            }
        }
        return false;
    }

    public final synchronized void clearCookies() {
        ((ArrayList) cookies).clear();
        // Resetting the start lets the next save stamp a fresh created_at; the pending_mutation
        // key is left in place.
        expiresAt = 0L;
        ((SecureSessionStore) storage).remove("cookies");
        ((SecureSessionStore) storage).remove("logout_requested");
    }

    /**
     * The session survives only if it has started, now is at or past the start, and less than two
     * days have passed. For example, start 1000 and now 172801000 differ by exactly 172800000, so
     * everything is cleared.
     */
    public final synchronized void removeExpiredCookies() {
        // Stored sessions are kept for at most two days.
        if (expiresAt > 0 && ((Number) ((ValueSupplier) clock).get()).longValue() >= expiresAt && ((Number) ((ValueSupplier) clock).get()).longValue() - expiresAt < 172800000L) {
            CollectionUtils.removeAll((ArrayList) cookies, new CookieFilter(this, (byte) 3));
        } else {
            ((ArrayList) cookies).clear();
            expiresAt = 0L;
            ((SecureSessionStore) storage).remove("cookies");
        }
    }

    /**
     * A cleared reference marks a call that was dropped without closing. It is logged, removed,
     * and the connection takes no new exchanges. i advances only on live entries because removal
     * shifts the next entry into place. When the last call goes, idleAtNs becomes now minus the
     * keep-alive and 0 is returned. For example, now 10^12 with a keep-alive of 3×10^11 gives
     * 7×10^11.
     */
    public final int pruneLeakedCalls(PooledConnection connection, long now) {
        Reference reference;
        String message;
        CallReference callReference;
        ArrayList arrayList;
        int i;
        i = 0;
        arrayList = connection.calls;
        while (i < arrayList.size()) {
            reference = (Reference) arrayList.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                callReference = (CallReference) reference;
                message = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                PlatformLogger.current.logCloseableLeak(callReference.callStackTrace, message);
                arrayList.remove(i);
                connection.noNewExchanges = true;
                if (arrayList.isEmpty()) {
                    connection.idleAtNs = now - expiresAt;
                    return 0;
                }
            }
        }
        return arrayList.size();
    }

    @Override
    public final synchronized void saveList(HttpUrl httpUrl, List list) throws JSONException {
        Cookie cookie;
        int i;
        ArrayList list2;
        if (!Equality.areEqual(httpUrl.scheme, "https") || !Equality.areEqual(httpUrl.host, "shop.example") || httpUrl.port != 443) {
            return;
        }
        removeExpiredCookies();
        list2 = new ArrayList();
        i = 0;
        while (i < list.size()) {
            cookie = (Cookie) list.get(i);
            if (cookie.domain.equals("shop.example") && cookie.name.startsWith("wordpress_")) {
                list2.add(cookie);
            }
            i++;
        }
        i = 0;
        while (i < list2.size()) {
            cookie = (Cookie) list2.get(i);
            // Each incoming cookie first evicts the stored cookies that filter variant 4 matches,
            // and is re-added only if persistable. An expired or non-secure replacement therefore
            // deletes the stored one.
            CollectionUtils.removeAll((ArrayList) cookies, new CookieFilter(cookie, (byte) 4));
            if (isPersistableCookie(cookie)) {
                ((ArrayList) cookies).add(cookie);
            }
            i++;
        }
        if (((ArrayList) cookies).isEmpty()) {
            clearCookies();
        } else {
            // created_at is stamped on the first save and kept afterwards, so the two-day window
            // runs from session start, not from the last save.
            if (expiresAt == 0L) {
                expiresAt = ((Number) ((ValueSupplier) clock).get()).longValue();
            }
            i = 0;
            JSONArray values = new JSONArray();
            while (i < ((ArrayList) cookies).size()) {
                values.put(((Cookie) ((ArrayList) cookies).get(i)).toString());
                i++;
            }
            // Writes the created_at and values shape that the constructor parses back.
            String json = new JSONObject().put("created_at", expiresAt).put("values", values).toString();
            ((SecureSessionStore) storage).putValue("cookies", json);
        }
    }
}
