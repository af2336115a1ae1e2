/*
 * Firebase messaging service that turns push data into assignment work and handles device token
 * refreshes. A message is checked against limits on size, keys, value length, event id format,
 * event type and the three ids. Only a fully valid event is enqueued, as expedited unique work
 * that needs a network connection and carries the event fields as input. A new token is passed to
 * the rider binding only when local binding is enabled and a positive rider id is stored;
 * otherwise the stored device token is removed. Failures in either path are swallowed.
 */
package com.ralsalio.deliverypartner.alerts;

import android.content.Context;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.FcmRiderBinding;
import unnamed.NetworkRequestCompat;
import unnamed.CollectionUtil;
import unnamed.CompactHashMap;
import unnamed.Tracker;
import unnamed.WorkSpec;
import unnamed.CoroutinesKt;
import unnamed.Pattern2;
import unnamed.MathUtil2;
import unnamed.AssignmentIds;
import unnamed.AssignmentEvent;
import unnamed.AssignmentEventType;
import unnamed.AssignmentEvents;
import unnamed.RemoteMessage;
import unnamed.SecureSessionStore;
import unnamed.WorkRequest;
import unnamed.Constraints;
import unnamed.ArrayUtil;
import unnamed.WorkManagerImpl;
import unnamed.WorkContinuationBuilder;
import unnamed.Data;
import unnamed.Equality;
import unnamed.TextStringsKt;

public final class BharatiFirebaseMessagingService extends FirebaseMessagingService
{
    public static final int $stable = 8;

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        message.getClass();
        Pattern2 idPattern = AssignmentEvents.idPattern;
        // The data map is built only once from the bundle and cached on the message. Only String
        // values are kept, and reserved keys (the `google.` and `gcm.` prefixes, `from`,
        // `message_type`, `collapse_key`) are dropped.
        if (message.data == null) {
            BaseBundle bundle = message.bundle;
            CompactHashMap collected = new CompactHashMap(0);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            message.data = collected;
        }
        CompactHashMap data = message.data;
        HashMap map = new HashMap<>(data);

        // Only small payloads with known keys, short values and complete, valid ids are accepted.
        AssignmentEvent event = null;
        // An empty map, or one with 9 or more entries, leaves the event null.
        if (!map.isEmpty() && map.size() <= 8) {
            boolean accepted = true;
            for (Object key : map.keySet()) {
                if (!AssignmentEvents.allowedKeys.contains((String) key)) {
                    accepted = false;
                    break;
                }
            }
            if (accepted) {
                for (Object value : map.values()) {
                    // A single value of 129 characters rejects the whole message.
                    if (((String) value).length() > 128) {
                        accepted = false;
                        break;
                    }
                }
            }
            // The event id is read only after the key and length checks pass, and it must then
            // match `eventIdPattern`.
            String eventId = accepted ? (String) map.get("event_id") : null;
            if (eventId != null && AssignmentEvents.eventIdPattern.matches(eventId)) {
                String eventType = (String) map.get("event_type");
                AssignmentEventType type = null;
                if (eventType != null) {
                    // Matching is case-sensitive, so "assign" gives no type and the message is
                    // dropped.
                    switch (eventType) {
                        case "ASSIGN":
                            type = AssignmentEventType.ASSIGN;
                            break;
                        case "REASSIGN":
                            type = AssignmentEventType.REASSIGN;
                            break;
                        case "CANCEL":
                            type = AssignmentEventType.CANCEL;
                            break;
                        default:
                            break;
                    }
                }
                if (type != null) {
                    // The ids are parsed in a fixed order (rider, order, run). The first one that
                    // fails stops the chain, and `isValid` is the last check.
                    Long riderId = AssignmentEvents.parseId("rider_id", map);
                    if (riderId != null) {
                        Long orderId = AssignmentEvents.parseId("order_id", map);
                        if (orderId != null) {
                            Long runId = AssignmentEvents.parseId("run_id", map);
                            if (runId != null) {
                                AssignmentIds ids = new AssignmentIds(riderId, orderId, runId);
                                if (ids.isValid()) {
                                    event = new AssignmentEvent(eventId, type, ids);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (event != null) {
            String pushEventId = event.eventId;
            AssignmentIds ids = event.ids;
            Object companion = Tracker.Companion;
            Tracker builder = new Tracker(AssignmentPushWorker.class);
            // The worker input carries each event field as a string, with the type stored under
            // its enum name.
            LinkedHashMap inputValues = new LinkedHashMap<>();
            inputValues.put("event_id", pushEventId);
            inputValues.put("event_type", event.type.name());
            inputValues.put("rider_id", String.valueOf(ids.riderId));
            inputValues.put("order_id", String.valueOf(ids.orderId));
            inputValues.put("run_id", String.valueOf(ids.runId));
            Data input = new Data(inputValues);
            CoroutinesKt.toByteArray(input);
            ((WorkSpec) builder.workSpec).input = input;
            Object networkCompanion = NetworkRequestCompat.Companion;
            LinkedHashSet contentUris = new LinkedHashSet<>();
            NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
            Set triggers = CollectionUtil.toSet(contentUris);
            // The content-URI trigger set is empty, so the work is started only by its network
            // requirement.
            Constraints constraints = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggers);
            ((WorkSpec) builder.workSpec).constraints = constraints;
            TimeUnit.SECONDS.getClass();
            builder.backoffCriteriaSet = true;
            WorkSpec spec = (WorkSpec) builder.workSpec;
            spec.backoffPolicy = 1;
            int stable = WorkSpec.$stable;
            // 15000 ms already lies inside the range of 10000 to 18000000, so the backoff delay
            // stays at 15000.
            spec.backoffDelayDuration = MathUtil2.coerceIn(15000L, 10000L, 18000000L);
            WorkSpec expeditedSpec = (WorkSpec) builder.workSpec;
            expeditedSpec.expedited = true;
            expeditedSpec.outOfQuotaPolicy = 1;
            ((LinkedHashSet) builder.tags).add("bhdp_assignment_push");
            WorkRequest request = builder.build();
            // Any failure while getting `WorkManager` or enqueuing is swallowed, so that message
            // produces no work.
            try {
                Context context = getApplicationContext();
                context.getClass();
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
                // The unique name is built from the event id, for example "e1" gives
                // "bhdp_assignment_e1". A redelivered message with the same event_id therefore
                // targets the same unique work.
                String uniqueName = "bhdp_assignment_" + pushEventId;
                List requests = ArrayUtil.listOf(request);
                new WorkContinuationBuilder(workManager, uniqueName, requests).enqueue();
            } catch (Throwable throwable) {
            }
        }
    }

    @Override
    public void onNewToken(String token)
    {
        token.getClass();
        // Any failure, including one from the secure store, is swallowed, and the token is neither
        // bound nor removed.
        try {
            Context context = this.getApplicationContext();
            SecureSessionStore secure;
            FcmRiderBinding binding = new FcmRiderBinding(Objects.requireNonNull(context),
                    secure = new SecureSessionStore(Objects.requireNonNull(this.getApplicationContext()), (byte) 0));
            String boundStr = secure.getValue("fcm_bound_rider_id");
            Long parsedId = boundStr == null ? null : TextStringsKt.parseLongOrNull(boundStr);
            // An absent or unparsable stored id becomes 0, and 0 disables binding.
            long boundId = parsedId == null ? 0L : parsedId.longValue();

            String bound = secure.getValue("fcm_local_binding_enabled");
            boolean flag;
            // Binding requires the flag to be exactly "1" and a positive id. For example, "1" with
            // id 0 removes the stored device token.
            if (Equality.areEqual(bound, "1")) {
                flag = boundId > 0L;
            } else {
                flag = false;
            }
            if (flag) {
                binding.acceptToken(boundId, token);
            } else {
                secure.remove2("fcm_device_token");
            }
        } catch (Throwable throwable) {
        }
    }
}
