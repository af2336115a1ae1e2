/*
 * Holds static helpers and several small callbacks whose only instance state is the type byte. The
 * static helpers turn HTTP protocol lists into names and length-prefixed bytes, build request
 * state with a random id, make 22-character Base64 ids and turn a delivery-order JSON object into
 * a Delivery. The instance methods pick a unit or fitted scale for packed float pairs, steer hit
 * testing of layout nodes, supply a single-thread executor and wrap named registrar components.
 * toString names the object by type.
 */
package unnamed;

import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.components.ComponentRegistrar;

import java.io.EOFException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PathCodec implements ScaleRule, TimeCombiner, ValueProvider, ProductFactory, HitTestSource, EventSink, ResetListener, StartPolicy {
    public static PathCodec INSTANCE;

    public final byte type;

    public PathCodec(byte type) {
        this.type = type;
    }

    /**
     * Drops every HTTP_1_0 entry first, then maps the rest to their protocolName strings in list
     * order; for example [HTTP_1_0, p] yields [p.protocolName].
     */
    public static ArrayList toProtocolNames(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if ((HttpProtocol) next != HttpProtocol.HTTP_1_0) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((HttpProtocol) it2.next()).protocolName);
        }
        return arrayList2;
    }

    /**
     * Writes each remaining name as one byte holding str.length(), followed by its UTF-8 text,
     * then drains the whole buffer into the returned array.
     */
    public static byte[] encodeStrings(List list) throws EOFException {
        DataBuffer buffer = new DataBuffer();
        ArrayList names = toProtocolNames(list);
        for (Object name : names) {
            String str = (String) name;
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        return buffer.readByteArray(buffer.size);
    }

    public static Request2 newRequestState(HostContext stateHolder, Destination callback, Bundle bundle, HostState coroutineContext, FreshState previousState) {
        // The getClass calls throw NullPointerException for a null id, callback or context before
        // Request2 is built; stateHolder, bundle and previousState are passed on unchecked.
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        callback.getClass();
        coroutineContext.getClass();
        return new Request2(stateHolder, callback, bundle, coroutineContext, previousState, uuid, null);
    }

    public static String generateBase64Id() {
        UUID randomUUID = UUID.randomUUID();
        // Takes 17 bytes: the UUID's 16 bytes plus a spare last byte. That byte gets a copy of
        // byte 0 before the top four bits of byte 0 are forced to 0111.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        array[16] = array[0];
        array[0] = (byte) ((array[0] & 15) | 112);
        // Keeps only the first 22 Base64 characters, which is 132 bits. These hold all 128 UUID
        // bits plus the top four bits of the spare byte, which are the original top four bits of
        // byte 0.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }

    public static Delivery parseDeliveryOrder(JSONObject jsonObject) {
        DeliverySlot slot;
        Coordinates coordinates;
        jsonObject.getClass();
        JSONObject optJSONObject = jsonObject.optJSONObject("delivery_address");
        // A missing delivery_address becomes an empty object, so every address key below falls
        // back to an empty string.
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        JSONObject optJSONObject2 = jsonObject.optJSONObject("delivery_coords");
        // Coordinates are kept only when delivery_coords is present and the built pair passes
        // isValid; a missing lat or lng is read as NaN.
        if (optJSONObject2 == null || !(coordinates = new Coordinates(optJSONObject2.optDouble("lat", Double.NaN), optJSONObject2.optDouble("lng", Double.NaN))).isValid()) {
            coordinates = null;
        }
        JSONObject optJSONObject3 = jsonObject.optJSONObject("delivery_slot");
        if (optJSONObject3 != null) {
            slot = new DeliverySlot(JsonHelper.getString(optJSONObject3, "label", ""), JsonHelper.getString(optJSONObject3, "date", ""), JsonHelper.getString(optJSONObject3, "note", ""));
        } else {
            slot = null;
        }
        // optLong yields 0 for an absent or non-numeric value.
        long orderId = jsonObject.optLong("order_id");
        long version = jsonObject.optLong("version");
        long runId = jsonObject.optLong("run_id");
        String state = JsonHelper.getString(jsonObject, "state", "");
        String customerName = JsonHelper.getString(jsonObject, "customer_name", "Customer");
        // The six address parts are read in this order, blank ones are dropped and the rest are
        // joined with ", ". For example, address_1 "12 Main St", city "Pune" and all others blank
        // give "12 Main St, Pune".
        Iterable addressKeys = ArrayUtil.listOf(new String[]{"address_1", "address_2", "city", "state", "postcode", "country"});
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(addressKeys, 10));
        for (String key : (Iterable<String>) addressKeys) {
            arrayList.add(JsonHelper.getString(optJSONObject, key, ""));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (!StringPrefixKt.isBlank((String) next)) {
                arrayList2.add(next);
            }
        }
        String address = CollectionUtil.joinToString(arrayList2, ", ", null, null, null, 62);
        String phone = JsonHelper.getString(jsonObject, "phone", "");
        String instructions = JsonHelper.getString(jsonObject, "instructions", "");
        String total = JsonHelper.getString(jsonObject, "total", "");
        String currency = JsonHelper.getString(jsonObject, "currency", "INR");
        String paymentMethod = JsonHelper.getString(jsonObject, "payment_method", "");
        String paymentReadiness = JsonHelper.getString(jsonObject, "payment_readiness", "");
        boolean packingReady = JsonHelper.getBoolean(jsonObject, "packing_ready");
        boolean addressServiceable = JsonHelper.getBoolean(jsonObject, "address_serviceable");
        // Unlike the other scalar fields, expected_minor is carried as a nullable Long.
        Long expectedMinor = JsonHelper.getLong(jsonObject, "expected_minor");
        boolean collectionRecorded = JsonHelper.getBoolean(jsonObject, "collection_recorded");
        boolean confirmationReady = JsonHelper.getBoolean(jsonObject, "confirmation_ready");
        String proofStatus = JsonHelper.getString(jsonObject, "proof_status", "");
        String exception = JsonHelper.getString(jsonObject, "exception", "");
        JSONArray optJSONArray = jsonObject.optJSONArray("allowed_actions");
        List allowedActions = EmptyCollections.EMPTY;
        // allowed_actions keeps only non-blank strings found in JsonHelper.knownActions, in array
        // order; a missing array leaves the shared empty list.
        if (optJSONArray != null) {
            IndexRange range = MathUtil2.until(0, optJSONArray.length());
            ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(range, 10));
            Iterator it2 = range.iterator();
            while (((RangeIterator) it2).hasMore) {
                arrayList3.add(optJSONArray.optString(((IntValueIterator) it2).nextInt()));
            }
            ArrayList arrayList4 = new ArrayList();
            for (Object next2 : arrayList3) {
                if (!StringPrefixKt.isBlank((String) next2)) {
                    arrayList4.add(next2);
                }
            }
            ArrayList arrayList5 = new ArrayList();
            for (Object obj : arrayList4) {
                if (JsonHelper.knownActions.contains((String) obj)) {
                    arrayList5.add(obj);
                }
            }
            allowedActions = arrayList5;
        }
        JSONArray optJSONArray2 = jsonObject.optJSONArray("items");
        List items = EmptyCollections.EMPTY;
        // Each items entry becomes an OrderItem of name and quantity, both read as strings that
        // default to empty.
        if (optJSONArray2 != null) {
            ArrayList objects = JsonHelper.toObjectList(optJSONArray2);
            ArrayList arrayList6 = new ArrayList(CollectionUtils.sizeOrDefault(objects, 10));
            for (Object obj : objects) {
                JSONObject item = (JSONObject) obj;
                arrayList6.add(new OrderItem(JsonHelper.getString(item, "name", ""), JsonHelper.getString(item, "quantity", "")));
            }
            items = arrayList6;
        }
        // synchronization defaults to CURRENT and provenance to an empty string when absent.
        return new Delivery(orderId, version, runId, state, customerName, address, phone, instructions, slot, coordinates, total, currency, paymentMethod, paymentReadiness, packingReady, addressServiceable, expectedMinor, collectionRecorded, confirmationReady, proofStatus, exception, allowedActions, items, JsonHelper.getString(jsonObject, "synchronization", "CURRENT"), JsonHelper.getString(jsonObject, "provenance", ""));
    }

    public static boolean isDalvikVm() {
        // Reads the java.vm.name system property; a missing property gives false.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public final Product create(FactoryInput client) {
        return new FactoryProduct(client.first, client.second, client.third, client.fourth, client.fifth);
    }

    @Override
    public final long combine(long source, long target) {
        // The high and low 32 bits of each long each hold one float. When neither of source's
        // floats is larger than the matching float of target, a unit scale is returned; otherwise
        // fitScale's result is packed into both halves.
        if (Float.intBitsToFloat((int) (source >> 32)) <= Float.intBitsToFloat((int) (target >> 32)) && Float.intBitsToFloat((int) (source & 4294967295L)) <= Float.intBitsToFloat((int) (target & 4294967295L))) {
            // 1.0f packed into both halves
            return 4575657222473777152L;
        }
        float scale = HtmlWriter.fitScale(source, target);
        // The low half is masked with 4294967295L so that sign extension of a negative int does
        // not overwrite the high half.
        return ((long) Float.floatToRawIntBits(scale) << 32) | (Float.floatToRawIntBits(scale) & 4294967295L);
    }

    @Override
    public final void onEvent(int code, Serializable serializable) {
    }

    @Override
    public final boolean interceptOutOfBoundsChildEvents(NodeElement node) {
        return false;
    }

    @Override
    public final int entityType() {
        return 8;
    }

    @Override
    public final void childHitTest(LayoutTreeNode remeasurable, long position, HitResult placeable, int pointerType, boolean inLayer) {
        ModifierChain chain = remeasurable.nodes;
        Coordinator outer = chain.outerCoordinator;
        CoordinatorCompanion companion = Coordinator.Companion;
        // The parent-space position is converted into the outer coordinator's local space before
        // hit testing starts from that coordinator with SemanticsSource.
        long localPosition = outer.fromParentPosition(position);
        chain.outerCoordinator.hitTest(Coordinator.SemanticsSource, localPosition, placeable, 1, inLayer);
    }

    @Override
    public final Object get() {
        // Each call creates a new single-thread executor.
        return new ExecutorHolder(Executors.newSingleThreadExecutor(), (byte) 0);
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final boolean shouldHitTestChildren(LayoutTreeNode placementScope) {
        SemanticsSettings semantics = placementScope.collapsedSemantics();
        // Children are skipped only when collapsed semantics exist and have clearingSemantics set;
        // with no semantics, hit testing continues into children.
        return !(semantics != null && semantics.clearingSemantics);
    }

    @Override
    public final String toString() {
        // Only types 2 and 25 have a name here; every other type falls back to Object.toString.
        switch (this.type) {
            case 2:
                return "CompositionErrorContext";
            case 25:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    public final List wrapComponents(ComponentRegistrar registrar) {
        ArrayList components = new ArrayList();
        Iterator it = ((List<RegistrarComponent>) registrar.getComponents()).iterator();
        while (it.hasNext()) {
            RegistrarComponent component = (RegistrarComponent) it.next();
            String str = component.name;
            // A named component is rebuilt with a NamedComponentFactory made from its name and the
            // original component. Its other fields are copied, with eager and valueType passed as
            // 1 or 0. Unnamed components are added unchanged, and list order is kept.
            if (str != null) {
                NamedComponentFactory wrapper = new NamedComponentFactory(str, component, (byte) 0);
                component = new RegistrarComponent(str, component.providedInterfaces, component.dependencies, component.eager ? 1 : 0, component.valueType ? 1 : 0, wrapper, component.publishedEvents);
            }
            components.add(component);
        }
        return components;
    }
}
