/*
 * Runs one small action chosen by the kind byte, using the two captured operands. invoke casts
 * first and second to the types that kind expects, so a mismatched pair fails with
 * ClassCastException at call time. Most kinds return Unit; kinds 5, 6 and 12 and the default case
 * return a computed value. Any throwable, checked or not, leaves invoke unwrapped through
 * sneakyThrow.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONObject;

public final class TaskDispatcher implements ValueSupplier {
    public final byte kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The boolean is ignored. This constructor always builds kind 17, which removes a request from
     * the alert holder's queue.
     */
    public TaskDispatcher(AlertHolder alertHolder, Request2 request2, boolean z) {
        this.kind = (byte) 17;
        this.first = alertHolder;
        this.second = request2;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                // Stores the supplier's result in the holder.
                case 0:
                    ((ResultHolder) this.first).value = ((ValueSupplier) this.second).invoke();
                    return Unit.INSTANCE;
                case 1:
                    Receiver receiver = (Receiver) this.first;
                    Object argument = this.second;
                    receiver.accept(argument);
                    return Unit.INSTANCE;
                case 2:
                    Mapper mapper = (Mapper) this.first;
                    Object wrappedValue = ((Wrapper) this.second).value;
                    mapper.invoke(wrappedValue);
                    return Unit.INSTANCE;
                case 3:
                    ContentPainterNode contentPainterNode = (ContentPainterNode) this.first;
                    LayoutScope topNode = (LayoutScope) this.second;
                    // Builds the pending painter state as an outline from the current draw size,
                    // layout direction and scope.
                    contentPainterNode.pendingPainterState = contentPainterNode.painter.createOutline(topNode.drawScope.getSize(), topNode.getLayoutDirection(), topNode);
                    return Unit.INSTANCE;
                case 4:
                    SelectionState selectionState = (SelectionState) this.first;
                    MutableState state = (MutableState) this.second;
                    // Writes the new selection state only when its selection range or its
                    // composition differs from the stored one. This avoids writing an equal value.
                    if (!BitUtils.rangesEqual(selectionState.selection, ((SelectionState) state.getValue()).selection) || !Equality.areEqual(selectionState.composition, ((SelectionState) state.getValue()).composition)) {
                        state.setValue(selectionState);
                    }
                    return Unit.INSTANCE;
                case 5: {
                    Scope scope = (Scope) this.first;
                    Object target = this.second;
                    Composer composer = scope.composer;
                    SlotTable slotTable = composer.slotTable;
                    // Stays the empty list when tracking is off or the target is not found.
                    Collection collection = EmptyCollections.EMPTY_LIST;
                    if (composer.trackingEnabled) {
                        SlotReader reader = slotTable.openReader();
                        Index index = null;
                        try {
                            int currentGroup = 0;
                            // Finds the first group whose node or slot holds the target.
                            search:
                            while (currentGroup < slotTable.groupsSize) {
                                // A node counts as a match when it is the target itself or a
                                // Holder2 whose wrapped value is the target. That match records
                                // the group with no slot index.
                                if (reader.isNode(currentGroup)) {
                                    Object node = reader.node(currentGroup);
                                    if (node == target) {
                                        index = new Index(currentGroup, null);
                                        break;
                                    }
                                    Holder2 holder = node instanceof Holder2 ? (Holder2) node : null;
                                    Object wrapped = holder != null ? holder.wrapped : null;
                                    if (wrapped == target) {
                                        index = new Index(currentGroup, null);
                                        break;
                                    }
                                }
                                int[] groups = reader.groups;
                                int anchor = Groups.slotAnchor(groups, currentGroup);
                                int next = currentGroup + 1;
                                // The slot count is the next group's anchor, read from the fifth
                                // int of its five-int record, minus this group's anchor. The last
                                // group uses the reader's total slot size instead.
                                int slotCount = (next < reader.groupsSize ? groups[(next * 5) + 4] : reader.slotsSize) - anchor;
                                for (int slot = 0; slot < slotCount; slot++) {
                                    Object value = reader.groupGet(currentGroup, slot);
                                    if (value != target) {
                                        Holder2 holder = value instanceof Holder2 ? (Holder2) value : null;
                                        Object wrapped = holder != null ? holder.wrapped : null;
                                        if (wrapped != target) {
                                            continue;
                                        }
                                    }
                                    // A slot matches the same way a node does, and the match
                                    // records both the group and the slot index.
                                    index = new Index(currentGroup, Integer.valueOf(slot));
                                    break search;
                                }
                                currentGroup = next;
                            }
                        } finally {
                            reader.close();
                        }
                        if (index != null) {
                            int foundGroup = index.group;
                            Integer foundSlot = index.slot;
                            if (composer.trackingEnabled) {
                                SlotReader groupReader = slotTable.openReader();
                                try {
                                    collection = RecomposeUtil.collectSlots(groupReader, foundGroup, foundSlot);
                                } finally {
                                    groupReader.close();
                                }
                            }
                            // Items the composer still has pending are appended after the
                            // collected slots.
                            collection = CollectionUtil.plus(collection, composer.pendingItems());
                        }
                    }
                    return collection;
                }
                case 6:
                    // Asks the store for the position of the key the supplier yields, rounds it,
                    // and returns it as a LongValue.
                    LongValue longValue = new LongValue(Bits.round(((EventStore) this.first).positionOf((Key2) ((ValueSupplier) this.second).invoke())));
                    return longValue;
                case 7:
                    Controller3 controller3 = (Controller3) this.first;
                    Event event = (Event) this.second;
                    controller3.onEvent.invoke(event);
                    return Unit.INSTANCE;
                case 8:
                    PermissionRequester permissionRequester = (PermissionRequester) this.first;
                    ((MutableState) this.second).setValue(Boolean.FALSE);
                    permissionRequester.requestAll(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    return Unit.INSTANCE;
                case 9:
                    ((Dispatcher2) this.first).handle((Request2) this.second, false);
                    return Unit.INSTANCE;
                case 10:
                    ((ResultHolder) this.first).value = Converter.convert((Source) this.second, DispatcherDefaults.DEFAULT);
                    return Unit.INSTANCE;
                case 11:
                    ((LocationManager) this.first).removeUpdates((GpsLocationListener) this.second);
                    return Unit.INSTANCE;
                case 12:
                    Record record = (Record) this.first;
                    Payload payload = (Payload) this.second;
                    // Returns a Result2 that pairs the record and payload with the default empty
                    // value in the middle.
                    return new Result2(record, Defaults.EMPTY, payload);
                case 13:
                    RememberLambda.open((Context) this.first, (String) this.second);
                    return Unit.INSTANCE;
                case 14:
                    RiderViewModel riderViewModel = (RiderViewModel) this.first;
                    // Sends the callback's current text to the view model as a command tagged 1.
                    String message = ((Callback) this.second).currentText();
                    riderViewModel.dispatch(new Command(message, (byte) 1));
                    return Unit.INSTANCE;
                case 15:
                    Context context = (Context) this.first;
                    PermissionRequester permissionRequester2 = (PermissionRequester) this.second;
                    // The settings screen opens when the platform is below API 33 or notification
                    // permission is already granted (result 0). A failed launch is ignored.
                    // Otherwise only the permission is requested.
                    if (Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
                        try {
                            context.startActivity(AudioChannels.settingsIntent(context));
                        } catch (Throwable unused) {
                        }
                    } else {
                        permissionRequester2.request("android.permission.POST_NOTIFICATIONS");
                    }
                    return Unit.INSTANCE;
                case 16:
                    OrderAlertPlayer orderAlertPlayer = (OrderAlertPlayer) this.first;
                    ((MutableState) this.second).setValue(Boolean.FALSE);
                    orderAlertPlayer.stop();
                    return Unit.INSTANCE;
                case 17:
                    AlertHolder alertHolder = (AlertHolder) this.first;
                    Request2 request2 = (Request2) this.second;
                    // Reading and replacing the queue under the holder's lock keeps concurrent
                    // removals from losing each other's changes.
                    synchronized (alertHolder.lock) {
                        MutableFlowState flowState = alertHolder.state;
                        ArrayList arrayList = new ArrayList();
                        // Keeps the requests queued before the given one.
                        for (Object entry : (Iterable) flowState.getValue()) {
                            // The first entry equal to the request ends the scan. That entry and
                            // everything after it are dropped; if no entry is equal, the whole
                            // list is kept. Example: queue [a, b, c] with request b becomes [a].
                            if (Equality.areEqual((Request2) entry, request2)) {
                                break;
                            }
                            arrayList.add(entry);
                        }
                        flowState.updateState(null, arrayList);
                    }
                    return Unit.INSTANCE;
                case 18:
                    ((ControllerHolder) this.first).content = (ComposableFunction) this.second;
                    return Unit.INSTANCE;
                case 19:
                    SlotStorage slotStorage = (SlotStorage) this.first;
                    Sink sink = (Sink) this.second;
                    // elements holds eight slots per control word, and each byte of a word
                    // describes one slot.
                    Object[] elements = slotStorage.elements;
                    long[] controls = slotStorage.metadata;
                    int lastIndex = controls.length - 2;
                    if (lastIndex >= 0) {
                        int groupIndex = 0;
                        while (true) {
                            long word = controls[groupIndex];
                            // A word whose bytes all pass this mask test is skipped without a
                            // per-slot scan.
                            if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Equals 1 only when groupIndex equals lastIndex and 0 before it,
                                // so only the final word is limited to seven slots and then ends
                                // the loop. Example with lastIndex 2: words 0 and 1 scan 8 slots
                                // each, word 2 scans 7.
                                int tail = (~(groupIndex - lastIndex)) >>> 31;
                                for (int slotIndex = 0; slotIndex < 8 - tail; slotIndex++) {
                                    // A control byte below 128 marks a filled slot. Its element
                                    // lives at word index times eight plus slot, for example word
                                    // 1 slot 3 gives elements[11].
                                    if ((word & 255) < 128) {
                                        sink.accept(elements[(groupIndex << 3) + slotIndex]);
                                    }
                                    // Shifts the next slot's control byte into the low eight bits.
                                    word >>= 8;
                                }
                                if (tail != 0) {
                                    break;
                                }
                            }
                            // Ends the loop on the last word even when the mask test skipped it
                            // and the tail break never ran.
                            if (groupIndex == lastIndex) {
                                break;
                            }
                            groupIndex++;
                        }
                    }
                    return Unit.INSTANCE;
                case 20:
                    RiderViewModel riderViewModel2 = (RiderViewModel) this.first;
                    SupportRequest supportRequest = (SupportRequest) this.second;
                    // Submits a mutation with id 0 that marks the request's ticket OPEN with an
                    // empty message.
                    riderViewModel2.submit(new MutationSpec(0L, "bdmr_aux", "support_reply", Objects.requireNonNull(new JSONObject().put("ticket_id", supportRequest.ticketId).put("status", "OPEN").put("message", "").toString())));
                    return Unit.INSTANCE;
                case 21:
                    ((RiderViewModel) this.first).send(0L, (String) this.second);
                    return Unit.INSTANCE;
                case 22:
                    MutableLongState lastLoginState = (MutableLongState) this.first;
                    MutableState loggedInState = (MutableState) this.second;
                    // Resets the stored long to 0 and clears the flag.
                    lastLoginState.setLongValue(0L);
                    loggedInState.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                case 23:
                    Context context2 = (Context) this.first;
                    TextClassification textClassification = (TextClassification) this.second;
                    String text = textClassification.getText();
                    // The request code is the hash of the classified text, or 0 when there is no
                    // text, so different texts get separate pending intents.
                    PendingIntent activity = PendingIntent.getActivity(context2, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592);
                    // On API 34 and up the intent is sent with options that allow a background
                    // start, and a cancellation is only logged. Below API 34 a cancellation leaves
                    // invoke through the outer catch.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            activity.send(ActivityOptionsFactory.withBackgroundStart(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e);
                        }
                    } else {
                        activity.send();
                    }
                    return Unit.INSTANCE;
                case 24:
                    CoroutineScope coroutineScope = (CoroutineScope) this.first;
                    Mapper mapper2 = (Mapper) this.second;
                    // Starts a coroutine undispatched, so it runs on the calling thread until its
                    // first suspension, and hands the mapper to a SuspendBlock of kind 11.
                    IntType.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, new SuspendBlock(mapper2, null, (byte) 11), 1);
                    return Unit.INSTANCE;
                default: {
                    SelectionController controller = (SelectionController) this.first;
                    // The magnifier size is packed; its high 32 bits, read as an int, give the
                    // width used for the halfway test below.
                    long magnifierSize = ((PackedPair) ((MutableState) this.second).getValue()).packed;
                    PackedPoint dragPosition = controller.currentDragPosition();
                    long center;
                    // Centers on the line under the drag position, or stays unspecified.
                    compute:
                    {
                        if (dragPosition != null) {
                            long position = dragPosition.packed;
                            TextLayout transformedText = controller.transformedText();
                            if (transformedText != null && transformedText.text.length() != 0) {
                                Orientation orientation = (Orientation) controller.draggingHandle.getValue();
                                int handleCase = orientation == null ? -1 : SwitchMapping.$SwitchMap$unnamed$Orientation[orientation.ordinal()];
                                if (handleCase != -1) {
                                    long offsetBits;
                                    // Mapping values 1 and 2 take the high 32 bits of the packed
                                    // selection and value 3 takes the low 32 bits. Any other value
                                    // fails.
                                    if (handleCase != 1 && handleCase != 2) {
                                        if (handleCase != 3) {
                                            Assert.fail();
                                            return null;
                                        }
                                        long selection = controller.value().selection;
                                        offsetBits = selection & 4294967295L;
                                    } else {
                                        long selection = controller.value().selection;
                                        offsetBits = selection >> 32;
                                    }
                                    int offset = (int) offsetBits;
                                    LayoutCache layoutCache = controller.state;
                                    if (layoutCache != null) {
                                        TextLayoutProxy layout = layoutCache.layoutResult();
                                        if (layout != null) {
                                            LayoutCache currentCache = controller.state;
                                            if (currentCache != null) {
                                                TextLayout untransformed = (TextLayout) currentCache.textDelegate.text;
                                                if (untransformed != null) {
                                                    // The selection offset is mapped into transformed
                                                    // text and clamped to the range 0 through the
                                                    // untransformed text's length before the line
                                                    // lookup.
                                                    int transformed = MathUtil2.clampInt(controller.offsetMapping.originalToTransformed(offset), 0, untransformed.text.length());
                                                    float x = Float.intBitsToFloat((int) (layout.toInnerPosition(position) >> 32));
                                                    ParagraphLayout paragraphLayout = layout.result;
                                                    LineMetrics lineMetrics = paragraphLayout.lines;
                                                    int line = lineMetrics.lineForOffset(transformed);
                                                    float left = paragraphLayout.lineLeft(line);
                                                    float right = paragraphLayout.lineRight(line);
                                                    // The drag x is clamped to the line's horizontal
                                                    // span. Taking min and max first keeps this correct
                                                    // when a line's right edge lies left of its left
                                                    // edge.
                                                    float clampedX = MathUtil2.clampFloat(x, Math.min(left, right), Math.max(left, right));
                                                    // The center is used when the size is zero or the
                                                    // drag lies at most half the magnifier width beyond
                                                    // the clamp. Example: a line from 10 to 110 with
                                                    // width 40 gives 20 as the limit, so x 130 (20 past)
                                                    // centers at 110, while x 140 (30 past) falls back.
                                                    if (PackedPair.equal(magnifierSize, 0L) || !(Math.abs(x - clampedX) > (int) (magnifierSize >> 32) / 2)) {
                                                        float top = lineMetrics.lineTop(line);
                                                        float centerY = ((lineMetrics.lineBottom(line) - top) / 2.0f) + top;
                                                        // Packs the clamped x into the high 32 bits and the
                                                        // line's vertical midpoint into the low 32 bits.
                                                        center = ((long) Float.floatToRawIntBits(clampedX)) << 32 | (Float.floatToRawIntBits(centerY) & 4294967295L);
                                                        break compute;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        center = 9205357640488583168L;
                    }
                    return new PackedPoint(center);
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from any case is rethrown unchanged, including checked ones such as
            // a PendingIntent cancellation.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
