/*
 * Builds a new DeliveryState from an old one. It first drops callbacks whose ids the view model's
 * session already contains. When includeMatches is set, it also keeps only those callbacks that
 * match some delivery in the source query's group. It then appends callbacks built from the extra
 * deliveries and removes entries whose keys repeat. The result is a copy carrying the deduplicated
 * list, a fresh QueryState stamped with the current time, a session rebuilt from the query, and
 * the repository client's JSON delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ItemListFilter implements Mapper {
    /**
     * When true, a callback must also match at least one delivery in sourceQuery's group to be
     * kept.
     */
    public final boolean includeMatches;
    public final List extraItems;
    public final QueryRequest query;
    public final RiderViewModel filterConfig;
    public final QueryRequest sourceQuery;
    public final long timestamp;

    public ItemListFilter(boolean includeMatches, List extraItems, QueryRequest query, RiderViewModel filterConfig, QueryRequest sourceQuery, long timestamp) {
        this.includeMatches = includeMatches;
        this.extraItems = extraItems;
        this.query = query;
        this.filterConfig = filterConfig;
        this.sourceQuery = sourceQuery;
        this.timestamp = timestamp;
    }

    @Override
    public final Object filter(Object input) {
        ArrayList result;
        Session newSession;
        DeliveryState deliveryState = (DeliveryState) input;
        Iterable items = deliveryState.items;
        boolean includeMatches = this.includeMatches;
        RiderViewModel filterConfig = this.filterConfig;
        long timestamp = this.timestamp;
        if (includeMatches) {
            result = new ArrayList();
            for (Object item : items) {
                Callback callback = (Callback) item;
                if (!filterConfig.session.contains(callback.getId())) {
                    ArrayList filters = this.sourceQuery.group.items;
                    // With an empty group, no callback survives this branch.
                    if (!filters.isEmpty()) {
                        int size = filters.size();
                        int index = 0;
                        while (index < size) {
                            Object candidate = filters.get(index);
                            index++;
                            if (HtmlWriter.findMatch(timestamp, (Delivery) candidate, callback.getId()) != null) {
                                result.add(item);
                                // Stops at the first matching delivery, so each callback is added
                                // at most once.
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            Iterable iterable = items;
            result = new ArrayList();
            for (Object item : iterable) {
                if (!filterConfig.session.contains(((Callback) item).getId())) {
                    result.add(item);
                }
            }
        }
        Iterable extraItems = this.extraItems;
        ArrayList extraCallbacks = new ArrayList(CollectionUtils.sizeOf(extraItems, 10));
        for (Object extra : extraItems) {
            // Each extra delivery becomes a callback stamped with the same timestamp used for
            // matching.
            extraCallbacks.add(new Callback(timestamp, (Delivery) extra));
        }
        long currentTimeMillis = System.currentTimeMillis();
        QueryRequest queryRequest = this.query;
        QueryState queryState = new QueryState(queryRequest, null, currentTimeMillis, 6);
        Session session = deliveryState.session;
        if (session != null) {
            RiderProfile riderProfile = queryRequest.profile;
            // The query's profile takes precedence over the session's own profile when it is
            // present; with no existing session, no new one is built.
            newSession = Session.copy(session, riderProfile == null ? session.profile : riderProfile, queryRequest.sessionId, 887);
        } else {
            newSession = null;
        }
        JsonDelegate json = filterConfig.repository.client.json();
        ArrayList merged = CollectionUtil.merge(result, extraCallbacks);
        HashSet seenKeys = new HashSet();
        ArrayList unique = new ArrayList();
        int mergedSize = merged.size();
        int position = 0;
        while (position < mergedSize) {
            Object entry = merged.get(position);
            position++;
            // HashSet.add returns false for a key already seen, so only the first entry per key
            // survives, in merged order; keys a, b, a yield entries a, b.
            if (seenKeys.add(((Callback) entry).getKey())) {
                unique.add(entry);
            }
        }
        List list = unique;
        return DeliveryState.copy(deliveryState, false, false, newSession, false, null, false, queryState, null, null, null, null, null, null, false, null, json, null, null, 0, null, list, null, null, 0L, false, false, 132087707);
    }
}
