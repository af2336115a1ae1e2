/*
 * Applies one of thirty conversions, chosen by the kind byte, to a single argument cast to the
 * type that kind expects. Kinds 1–4 turn org.json objects into records using optLong (0 when
 * absent) and JsonHelper.getString with explicit fallbacks. Kinds 6 and 8 produce text, and kinds
 * 9–18 reset view or state holders in place. The remaining kinds resolve scopes, unwrap a context
 * or query layout nodes. Kinds that only mutate their argument return Unit.INSTANCE, so every
 * branch still yields an Object.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonMapper implements ItemMapper {
    public final byte kind;

    /**
     * The byte is stored once and selects the branch on every apply call.
     */
    public JsonMapper(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj2 = null;
        switch (b) {
            case 0:
                ResultHandler exceptionHandler = (ResultHandler) obj;
                return unit;
            case 1:
                JSONObject json = (JSONObject) obj;
                // getClass serves as a null check: a null argument throws NullPointerException
                // instead of producing a record.
                json.getClass();
                return PathCodec.parseDeliveryOrder(json);
            case 2:
                JSONObject json2 = (JSONObject) obj;
                json2.getClass();
                // Numeric ids come from optLong, so a missing or non-numeric id becomes 0. Every
                // string field, attempt_no included, is passed to JsonHelper.getString with "" as
                // the fallback.
                return new OrderRecord(json2.optLong("id"), json2.optLong("order_id"), JsonHelper.getString(json2, "status", ""), JsonHelper.getString(json2, "customer_name", ""), JsonHelper.getString(json2, "assigned_at", ""), JsonHelper.getString(json2, "started_at", ""), JsonHelper.getString(json2, "ended_at", ""), JsonHelper.getString(json2, "reason", ""), JsonHelper.getString(json2, "attempt_no", ""));
            case 3:
                JSONObject json3 = (JSONObject) obj;
                json3.getClass();
                // A missing "meta" object is replaced by an empty one, so target_mode falls back
                // to "jobs" and ticket_id to 0 instead of failing.
                JSONObject optJSONObject = json3.optJSONObject("meta");
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                }
                // The final flag is true only when read_at is non-blank; for example, a read_at of
                // "" or "  " yields false.
                return new NotificationRecord(json3.optLong("id"), json3.optLong("order_id"), JsonHelper.getString(json3, "title", ""), JsonHelper.getString(json3, "summary", ""), JsonHelper.getString(json3, "event_type", ""), JsonHelper.getString(optJSONObject, "target_mode", "jobs"), optJSONObject.optLong("ticket_id"), JsonHelper.getString(json3, "created_at", ""), !StringPrefixKt.isBlank(JsonHelper.getString(json3, "read_at", "")));
            case 4:
                JSONObject json4 = (JSONObject) obj;
                json4.getClass();
                long optLong = json4.optLong("id");
                long optLong2 = json4.optLong("order_id");
                String string = JsonHelper.getString(json4, "category", "");
                String string2 = JsonHelper.getString(json4, "subject", "");
                String string3 = JsonHelper.getString(json4, "description", "");
                String string4 = JsonHelper.getString(json4, "status", "");
                String string5 = JsonHelper.getString(json4, "admin_response", "");
                JSONArray optJSONArray = json4.optJSONArray("messages");
                // Without a "messages" array the ticket gets the shared EMPTY list. Otherwise each
                // element of the converted list is cast to JSONObject and mapped to a
                // TicketMessage with "" as every field's fallback.
                List messages = EmptyCollections.EMPTY;
                if (optJSONArray != null) {
                    ArrayList list = JsonHelper.toList(optJSONArray);
                    // The capacity comes from collectionSizeOrDefault, with 10 passed as the
                    // default size.
                    messages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
                    for (Object obj3 : list) {
                        JSONObject json5 = (JSONObject) obj3;
                        messages.add(new TicketMessage(JsonHelper.getString(json5, "sender_name", ""), JsonHelper.getString(json5, "sender_role", ""), JsonHelper.getString(json5, "body", ""), JsonHelper.getString(json5, "created_at", "")));
                    }
                }
                return new SupportRequest(optLong, optLong2, string, string2, string3, string4, string5, messages, JsonHelper.getString(json4, "updated_at", ""));
            case 5:
            // Kinds 5 and 7 only null-check the Long and return Unit.
            case 7:
                ((Long) obj).getClass();
                return unit;
            case 6:
                String str = (String) obj;
                str.getClass();
                // An empty string is returned unchanged. Otherwise only the first character is
                // upper-cased with Locale.ROOT, so "pending" becomes "Pending" and "aBC" becomes
                // "ABC".
                if (str.length() > 0) {
                    String valueOf = String.valueOf(str.charAt(0));
                    valueOf.getClass();
                    String upperCase = valueOf.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    str = upperCase + str.substring(1);
                }
                return str;
            case 8:
                Range range = (Range) obj;
                // Starts a StringBuilder with "[start, " and passes it, together with end and ')',
                // to ErrorMapper.finish.
                return ErrorMapper.finish(new StringBuilder("[").append(range.start).append(", "), range.end, ')');
            case 9:
                ViewState state = (ViewState) obj;
                state.getClass();
                // Kinds 9 and 18 do the same thing: they set loaded on the view state.
                state.loaded = true;
                return unit;
            case 10:
                StateHolder2 holder = (StateHolder2) obj;
                holder.getClass();
                // Kinds 10, 13 and 14 reset the holder and then set its value state to 0 with
                // initialized true; kinds 11, 12 and 15 only reset.
                holder.reset();
                ValueState valueState = holder.state;
                valueState.value = 0L;
                valueState.initialized = true;
                return unit;
            case 11:
                StateHolder2 holder2 = (StateHolder2) obj;
                holder2.getClass();
                holder2.reset();
                return unit;
            case 12:
                StateHolder2 holder3 = (StateHolder2) obj;
                holder3.getClass();
                holder3.reset();
                return unit;
            case 13:
                StateHolder2 holder4 = (StateHolder2) obj;
                holder4.getClass();
                holder4.reset();
                ValueState valueState2 = holder4.state;
                valueState2.value = 0L;
                valueState2.initialized = true;
                return unit;
            case 14:
                StateHolder2 holder5 = (StateHolder2) obj;
                holder5.getClass();
                holder5.reset();
                ValueState valueState3 = holder5.state;
                valueState3.value = 0L;
                valueState3.initialized = true;
                return unit;
            case 15:
                StateHolder2 holder6 = (StateHolder2) obj;
                holder6.getClass();
                holder6.reset();
                return unit;
            case 16:
                ViewState state2 = (ViewState) obj;
                state2.getClass();
                // Kind 16 clears the state into an idle shape: index -1, not loading, not failed.
                // Kind 17 clears it the same way but leaves it loading and marks it loaded.
                state2.clear();
                state2.setIndex(-1);
                state2.loading = false;
                state2.failed = false;
                return unit;
            case 17:
                ViewState state3 = (ViewState) obj;
                state3.getClass();
                state3.clear();
                state3.setIndex(-1);
                state3.loading = true;
                state3.failed = false;
                state3.loaded = true;
                return unit;
            case 18:
                ((ViewState) obj).loaded = true;
                return unit;
            case 19:
                Scope3 env = (Scope3) obj;
                env.getClass();
                // Kinds 19 and 20 both resolve the scope through ScopeUtils.resolve; 19
                // null-checks it first and wraps the result in a ContentWrapper, while 20 wraps it
                // in a ScopedHandler.
                return new ContentWrapper(ScopeUtils.resolve(env));
            case 20:
                return new ScopedHandler(ScopeUtils.resolve((Scope3) obj));
            case 21:
                Context context = (Context) obj;
                context.getClass();
                // Unwraps only one level: a ContextWrapper yields its base context, and any other
                // Context yields null.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            case 22:
                LayoutNode layoutNode = (LayoutNode) obj;
                layoutNode.getClass();
                AttachedNode attachedNode = layoutNode.attachedNode;
                // Kinds 22 and 23 return the attached node only when its placeable's zIndex equals
                // the layout depth. For example, zIndex 2 with depth 2 returns it, and zIndex 1
                // with depth 2 returns null.
                if (attachedNode != null && attachedNode.placeable.zIndex == layoutNode.layoutState.depth) {
                    return attachedNode;
                }
                return null;
            case 23:
                LayoutNode layoutNode2 = (LayoutNode) obj;
                layoutNode2.getClass();
                AttachedNode attachedNode2 = layoutNode2.attachedNode;
                if (attachedNode2 != null && attachedNode2.placeable.zIndex == layoutNode2.layoutState.depth) {
                    return attachedNode2;
                }
                return null;
            case 24:
                LayoutNode layoutNode3 = (LayoutNode) obj;
                layoutNode3.getClass();
                return Integer.valueOf(layoutNode3.layoutState.depth);
            case 25:
                ((Scope3) obj).getClass();
                return new FreshState();
            case 26:
                LayoutNode layoutNode4 = (LayoutNode) obj;
                layoutNode4.getClass();
                return layoutNode4.attachedNode;
            case 27:
                LayoutNode layoutNode5 = (LayoutNode) obj;
                layoutNode5.getClass();
                // A node that is not an AttachedNode yields null; otherwise the placeable is
                // searched at its own zIndex.
                if (layoutNode5 instanceof AttachedNode) {
                    Placeable placeable = ((AttachedNode) layoutNode5).placeable;
                    obj2 = placeable.findNode(placeable.zIndex);
                }
                return obj2;
            case 28:
                return ((Request2) obj).payload;
            default:
                RootNode rootNode = (RootNode) ((Request2) ((Holder) obj).get()).layout;
                rootNode.getClass();
                Iterator descendants = Converter.toList((LayoutNode) rootNode).iterator();
                while (descendants.hasNext()) {
                    LayoutNode layoutNode6 = (LayoutNode) descendants.next();
                }
                return null;
        }
    }
}
