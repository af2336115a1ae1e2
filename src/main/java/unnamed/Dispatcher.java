/*
 * Packs two dozen small callbacks into one ComposeFunction2: each instance holds a target object
 * and a kind byte, and dispatch switches on the kind, casting the target and both arguments to the
 * types that branch expects, so a mismatched pairing fails with a ClassCastException. Most kinds
 * are composable bodies that take a composer and an Integer of change flags, then either emit
 * content or skip to the group end. The others observe snapshot writes, test rectangles, validate
 * saved lists, check flow emission context, search for delimiters or compute alignment offsets.
 * Any kind above 23 takes the default box-alignment branch.
 */
package unnamed;

import android.graphics.RectF;

import com.ralsalio.deliverypartner.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class Dispatcher implements ComposeFunction2 {
    /**
     * Each branch casts this object to its own type, and which type depends on kind, so the two
     * must always be chosen together.
     */
    public final Object target;
    /**
     * Selects the branch of dispatch: values 0 to 23 have their own case, and every other value
     * takes the default branch.
     */
    public final byte kind;

    /**
     * Binds a target to a kind; both fields are final, so an instance keeps one behavior for its
     * whole life.
     */
    public Dispatcher(Object target, int arg, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public Dispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object dispatch(Object first, Object second) {
        // Both fields are read once, then the switch picks the behavior; each branch returns its
        // own result, most often Unit.INSTANCE.
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Rectangle test whose rule comes from the target Assert's kind: kind 27 asks whether
            // the two rectangles overlap, and any other kind asks whether the first rectangle's
            // center lies inside the second.
            case 0: {
                Assert predicate = (Assert) target;
                RectF rectF = (RectF) first;
                RectF rectF2 = (RectF) second;
                Bounds bounds = RectConversions.toBounds(rectF);
                Bounds other = RectConversions.toBounds(rectF2);
                boolean matches;
                switch (predicate.kind) {
                    case 27:
                        matches = bounds.overlaps(other);
                        break;
                    default: {
                        // The center is packed as the float bits of x (high half) and y (low half).
                        long center = bounds.center();
                        float centerX = Float.intBitsToFloat((int) (center >> 32));
                        float centerY = Float.intBitsToFloat((int) (center & 0xffffffffL));
                        // Half-open containment: the left and top edges count as inside, the right
                        // and bottom edges do not. Example: first bounds 0,0,10,10 have center
                        // 5,5; against 5,5,20,20 the result is true, but against 0,0,5,5 it is
                        // false because 5 is not below right 5.
                        matches = (centerX >= other.left) & (centerX < other.right)
                                & (centerY >= other.top) & (centerY < other.bottom);
                        break;
                    }
                }
                return matches;
            }
            // Handles one remembered value being dropped. The getClass call on first throws
            // NullPointerException on null, so it only enforces a non-null Integer. The three
            // instanceof checks are independent, so a value of several of these types gets every
            // matching treatment.
            case 1: {
                RememberManager manager = (RememberManager) target;
                ((Integer) first).getClass();
                if (second instanceof NodeCallback) {
                    NodeCallback callback = (NodeCallback) second;
                    SlotStorage slotStorage = manager.pendingCallbacks;
                    // The pending-callback set is created on first use and stored on the manager,
                    // so later calls add to that same set.
                    if (slotStorage == null) {
                        SlotStorage emptySet = ScatterSetDefaults.empty;
                        slotStorage = new SlotStorage();
                        manager.pendingCallbacks = slotStorage;
                    }
                    // A callback is recorded in two places: the pending set and the manager's
                    // callbackList.
                    slotStorage.insert(callback);
                    manager.callbackList.add(callback);
                }
                if (second instanceof Holder2) {
                    manager.forget((Holder2) second);
                }
                if (second instanceof RecomposeScope) {
                    ((RecomposeScope) second).release();
                }
                return Unit.INSTANCE;
            }
            // Kinds 2, 3, 5 and 6 all work the same way: they null-check the incoming Integer,
            // ignore its value and forward the composer to a render function with fresh flags from
            // ChangedFlags.update(1).
            case 2: {
                Job job = (Job) target;
                ComposeState composer = (ComposeState) first;
                ((Integer) second).getClass();
                JobContent.render(job, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 3: {
                RouteState routeState = (RouteState) target;
                ComposeState composer = (ComposeState) first;
                ((Integer) second).getClass();
                RouteContent.render(routeState, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            // Draws an icon inside a box node. The change flags decide whether the body runs:
            // notSkipping is false only when the low two bits equal 2, and forceFlag is the lowest
            // bit. Example: changed 2 gives notSkipping false and forceFlag 0, letting
            // shouldExecute skip; changed 1 gives true and 1.
            case 4: {
                IconType iconType = (IconType) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                boolean notSkipping = (changed & 3) != 2;
                int forceFlag = changed & 1;
                if (composer.shouldExecute(forceFlag, notSkipping)) {
                    Modifier modifier = androidx.compose.foundation.layout.c.h(EmptyModifier.INSTANCE, 40.0f);
                    MeasurePolicy measurePolicy = BoxPolicies.forAlignment(SharedKeys.boxAlignment, false);
                    // The composer's compound key hash is folded to an int so it can be compared
                    // with the value remembered for the node below.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    ApplyOperation locals = composer.currentLocals();
                    Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
                    NodeFactoryHolder.companion.getClass();
                    NodeFactory factory = NodeSetters.constructor;
                    // Node setup order matters: startReusableNode opens the node, which is then
                    // created when the composer is inserting or reused otherwise. The setters are
                    // applied only after that, and end(true) closes the node once the child icon
                    // is emitted.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
                    Updater.set(composer, NodeSetters.setLocals, locals);
                    KeyHashSetter keyHashSetter = NodeSetters.setKeyHash;
                    // The key hash is written only when inserting or when the remembered value
                    // differs, so an unchanged hash causes no update on recomposition.
                    if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        KeyHashHelper.apply(keyHash, composer, keyHash, keyHashSetter);
                    }
                    Updater.set(composer, NodeSetters.setModifier, materialized);
                    // The icon is emitted after node setup and before end(true), so it is placed
                    // inside this node.
                    DeliveryButton.icon(iconType, null, DeliveryButton.tint, composer, 384, 2);
                    composer.end(true);
                } else {
                    // Skipping path: nothing is emitted and the composer jumps past this group's
                    // stored content.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CardState cardState = (CardState) target;
                ComposeState composer = (ComposeState) first;
                ((Integer) second).getClass();
                Cards.card(cardState, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 6: {
                ComposableContent content = (ComposableContent) target;
                ComposeState composer = (ComposeState) first;
                ((Integer) second).getClass();
                content.render(ChangedFlags.update(1), composer);
                return Unit.INSTANCE;
            }
            // Wraps another saver, which is called first with the same scope and value; its result
            // must be a List. Each non-null item is checked against the scope's registry when one
            // is present. A failing item aborts with IllegalArgumentException naming its index,
            // e.g. "item at index 2 can't be saved: ...".
            case 7: {
                ComposeFunction2 saver = (ComposeFunction2) target;
                SaverScope scope = (SaverScope) first;
                List list = (List) saver.dispatch(scope, second);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Object item = list.get(index);
                    // Null items are not checked, and when the registry is null no item is
                    // checked.
                    if (item != null) {
                        Record record = scope.registry;
                        if (record != null && !record.canBeSaved(item)) {
                            throw new IllegalArgumentException(("item at index " + index + " can't be saved: " + item).toString());
                        }
                    }
                }
                // An empty list saves as null. Otherwise a new ArrayList copy is returned, so
                // later changes to the saver's own list do not reach the saved value.
                return !list.isEmpty() ? new ArrayList(list) : null;
            }
            // Shows the summary's count as a label; the text falls back to the dash only when
            // summary is null, e.g. a count of 7 gives the label "7".
            case 8: {
                ShiftSummary summary = (ShiftSummary) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                int forceFlag = changed & 1;
                if (composer.shouldExecute(forceFlag, (changed & 3) == 2 ? false : true)) {
                    String text = summary != null ? Integer.valueOf(summary.stats.count).toString() : null;
                    if (text == null) {
                        text = "—";
                    }
                    DeliveryButton.label(text, false, false, composer, 0, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Passes the packed long inside the PackedPoint straight to onDrag.
            case 9: {
                DragHandler dragHandler = (DragHandler) target;
                InputChange inputChange = (InputChange) first;
                dragHandler.onDrag(((PackedPoint) second).packed);
                return Unit.INSTANCE;
            }
            // Renders the root content for the activity, taking the DeliveryViewModel from
            // viewModelLazy each time the body runs.
            case 10: {
                MainActivity mainActivity = (MainActivity) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                int stableFlags = MainActivity.stableFlags;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    RememberLambda.content((DeliveryViewModel) mainActivity.viewModelLazy.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Uses the same skip rule as the other composable kinds; when the body runs, the
            // summary card gets null for both middle arguments.
            case 11: {
                SummaryState summaryState = (SummaryState) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Cards.summary(summaryState, null, null, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Snapshot-write observer. Under stateLock, and only while the manager's state is at
            // least Idle, each modified object is queued into snapshotInvalidations. StateObjects
            // for which isReadIn(1) is false are left out, and objects that are not StateObjects
            // are always queued.
            case 12: {
                RecompositionManager manager = (RecompositionManager) target;
                Set modified = (Set) first;
                Snapshot snapshot = (Snapshot) second;
                Object continuation = null;
                Object lock = manager.stateLock;
                synchronized (lock) {
                    // compareTo on an enum orders by declaration, so every state declared after
                    // Idle passes as well.
                    if (((ManagerState) manager.state.getValue()).compareTo(ManagerState.Idle) >= 0) {
                        SlotStorage invalidations = manager.snapshotInvalidations;
                        // A ScatterSetWrapper is walked through its backing arrays directly; any
                        // other Set goes through its iterator with the same filter.
                        if (modified instanceof ScatterSetWrapper) {
                            SlotStorage slotStorage = ((ScatterSetWrapper) modified).set;
                            Object[] elements = slotStorage.elements;
                            long[] metadata = slotStorage.metadata;
                            int lastGroup = metadata.length - 2;
                            // Walk the packed metadata words; a byte below 128 marks an occupied slot.
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    // Groups whose metadata word fails this test are skipped
                                    // without looking at their slots.
                                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Groups before lastGroup scan 8 slots and the group at
                                        // lastGroup scans 7. Example: with lastGroup 3, group 1
                                        // gives ~(1-3) = 1, and >>>31 gives 0, so 8 slots; group 3
                                        // gives ~0 = -1, and >>>31 gives 1, so 7.
                                        int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slotsInGroup; slot++) {
                                            if ((255 & word) < 128) {
                                                // The slot index is group times 8 plus slot; e.g.
                                                // group 2, slot 3 reads elements[19].
                                                Object element = elements[(group << 3) + slot];
                                                if (!(element instanceof StateObject) || ((StateObject) element).isReadIn(1)) {
                                                    invalidations.add(element);
                                                }
                                            }
                                            // Shifting by 8 brings the next slot's byte into the
                                            // low position tested above.
                                            word >>= 8;
                                        }
                                        // A group with fewer than 8 scanned slots is the last one,
                                        // so the walk ends there.
                                        if (slotsInGroup != 8) {
                                            break;
                                        }
                                    }
                                    if (group != lastGroup) {
                                        group++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } else {
                            Iterator it = modified.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (!(next instanceof StateObject) || ((StateObject) next).isReadIn(1)) {
                                    invalidations.add(next);
                                }
                            }
                        }
                        // The continuation is derived while the lock is still held, after the new
                        // invalidations are in place.
                        continuation = manager.deriveContinuation();
                    }
                }
                // The continuation is resumed only after the synchronized block is left, so the
                // resumed work does not run while stateLock is held; null means there is nothing
                // to resume.
                if (continuation != null) {
                    Unit unit = Unit.INSTANCE;
                    ((ResumeHandle) continuation).resume(unit);
                }
                return Unit.INSTANCE;
            }
            // Icon box for a navigation destination: the node steps are the same as in kind 4, but
            // the icon is chosen from the route.
            case 13: {
                NavDestination destination = (NavDestination) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    Modifier modifier = androidx.compose.foundation.layout.c.h(emptyModifier, 40.0f);
                    MeasurePolicy measurePolicy = BoxPolicies.forAlignment(SharedKeys.boxAlignment, false);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    ApplyOperation locals = composer.currentLocals();
                    Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
                    NodeFactoryHolder.companion.getClass();
                    NodeFactory factory = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
                    Updater.set(composer, NodeSetters.setLocals, locals);
                    KeyHashSetter keyHashSetter = NodeSetters.setKeyHash;
                    if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        KeyHashHelper.apply(keyHash, composer, keyHash, keyHashSetter);
                    }
                    Updater.set(composer, NodeSetters.setModifier, materialized);
                    String str = destination.route;
                    int hashCode = str.hashCode();
                    IconType iconType;
                    // The hashCode switch only narrows the candidates, and equals confirms each
                    // route. So "history", "cash" and "support" map to their icons, and any other
                    // route, including one with a colliding hash, gets IconType.Alerts.
                    if (hashCode != -1854767153) {
                        if (hashCode != 3046195) {
                            if (hashCode == 926934164 && str.equals("history")) {
                                iconType = IconType.History;
                            } else {
                                iconType = IconType.Alerts;
                            }
                        } else if (str.equals("cash")) {
                            iconType = IconType.Cash;
                        } else {
                            iconType = IconType.Alerts;
                        }
                    } else if (str.equals("support")) {
                        iconType = IconType.Support;
                    } else {
                        iconType = IconType.Alerts;
                    }
                    DeliveryButton.icon(iconType, androidx.compose.foundation.layout.c.h(emptyModifier, 18.0f), DeliveryButton.tint, composer, 432, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Renders heading.title through TextComponents.text, passing null or zero for every
            // other option.
            case 14: {
                Heading heading = (Heading) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                boolean notSkipping = (changed & 3) != 2;
                int forceFlag = changed & 1;
                if (composer.shouldExecute(forceFlag, notSkipping)) {
                    TextComponents.text(heading.title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The two replace-group keys differ, so the null and non-null shapes are kept as
            // separate groups, and end(false) closes whichever one was started. A non-null group
            // shows its item count: 3 items give the label "3".
            case 15: {
                OrderGroup orderGroup = (OrderGroup) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    if (orderGroup == null) {
                        composer.startReplaceGroup(1409049905);
                    } else {
                        composer.startReplaceGroup(1409049906);
                        DeliveryButton.label(String.valueOf(orderGroup.items.size()), false, false, composer, 0, 6);
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reads the OpenSummary from the StateBox each time the body runs. Null emits an empty
            // group; otherwise the label reads e.g. "2 open" for openCount 2.
            case 16: {
                StateBox stateBox = (StateBox) target;
                ComposeState composer = (ComposeState) first;
                int changed = ((Integer) second).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    OpenSummary openSummary = (OpenSummary) stateBox.value;
                    if (openSummary == null) {
                        composer.startReplaceGroup(-81739638);
                    } else {
                        composer.startReplaceGroup(-81739637);
                        DeliveryButton.label(openSummary.openCount + " open", false, false, composer, 0, 6);
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Checks one element of the emitting context against collectContext. first is a
            // running count, and a match returns it plus one. A non-job element that is not the
            // very instance the collector holds returns Integer.MIN_VALUE.
            case 17: {
                SafeCollector collector = (SafeCollector) target;
                int count = ((Integer) first).intValue();
                ContextElement element = (ContextElement) second;
                ContextKey key = element.getKey();
                ContextElement collectElement = collector.collectContext.get(key);
                if (key != SharedKeys.jobKey) {
                    if (element != collectElement) {
                        return Integer.MIN_VALUE;
                    }
                    return count + 1;
                }
                Scheduler parent = (Scheduler) collectElement;
                Scheduler scheduler = (Scheduler) element;
                // Climb past scoped coroutines to the first real parent job.
                while (true) {
                    if (scheduler != null) {
                        if (scheduler == parent || !(scheduler instanceof ScopeCoroutine)) {
                            break;
                        }
                        ScopeCoroutine coroutine = (ScopeCoroutine) scheduler;
                        // parentHandle is read through Unsafe with a volatile read; a missing
                        // handle ends the climb with null.
                        ChildHandle handle = (ChildHandle) UnsafeAccess.UNSAFE.getObjectVolatile(coroutine, FieldOffsets.parentHandle);
                        if (handle != null) {
                            scheduler = handle.getParent();
                        } else {
                            scheduler = null;
                        }
                    } else {
                        break;
                    }
                }
                // After the climb the emitting job must be exactly the collector's job, or an
                // IllegalStateException is thrown. Example: a ScopeCoroutine whose parent handle
                // leads to job P passes when P is the collector's job.
                if (scheduler != parent) {
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + scheduler + ", expected child of " + parent + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                }
                // When both jobs are null, nothing is counted; a matched non-null job adds one.
                if (parent != null) {
                    return count + 1;
                }
                return count;
            }
            case 18: {
                ScrollNode scrollNode = (ScrollNode) target;
                float floatValue = ((Float) first).floatValue();
                float floatValue2 = ((Float) second).floatValue();
                // Starts a ScrollTask with the two floats on the node's coroutine scope and
                // returns true at once, without waiting for the task to finish.
                IntType.launch(scrollNode.coroutineScope(), null, null, new ScrollTask(scrollNode, floatValue, floatValue2, null), 3);
                return Boolean.TRUE;
            }
            // Change observer: calls onChanged once, with the whole changed set, as soon as any
            // element passes the filter (not a StateObject, or a StateObject with isReadIn(4)); if
            // none passes, nothing is reported. The scatter-set walk follows the same slot
            // arithmetic as kind 12.
            case 19: {
                ObserverBase observer = (ChangeObserver) target;
                Set changed = (Set) first;
                Snapshot snapshot = (Snapshot) second;
                if (changed instanceof ScatterSetWrapper) {
                    SlotStorage slotStorage = ((ScatterSetWrapper) changed).set;
                    Object[] elements = slotStorage.elements;
                    long[] metadata = slotStorage.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotsInGroup; slot++) {
                                    if ((255 & word) < 128) {
                                        Object element = elements[(group << 3) + slot];
                                        if (!(element instanceof StateObject) || ((StateObject) element).isReadIn(4)) {
                                            observer.onChanged(changed);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slotsInGroup != 8) {
                                    break;
                                }
                            }
                            if (group != lastGroup) {
                                group++;
                            } else {
                                break;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                Iterable iterable = changed;
                // An empty Collection returns early, before an iterator is created.
                if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                    return Unit.INSTANCE;
                }
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!(next instanceof StateObject) || ((StateObject) next).isReadIn(4)) {
                        observer.onChanged(changed);
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }
            // Merges a snapshot's changed set into pendingChanges without locking. Null becomes
            // the set itself, a single Set becomes a two-element list, and a List gets the set
            // appended; any other value is reported as unexpected and null is returned.
            case 20: {
                ViewModel viewModel = (ViewModel) target;
                Set set = (Set) first;
                Snapshot snapshot = (Snapshot) second;
                AtomicReference pendingChanges = viewModel.pendingChanges;
                retry:
                while (true) {
                    Object current = pendingChanges.get();
                    Collection collection;
                    if (current == null) {
                        collection = (Collection) set;
                    } else if (current instanceof Set) {
                        collection = ListUtils.listOf(new Set[]{(Set) current, set});
                    } else if (!(current instanceof List)) {
                        ErrorReporter.report("Unexpected notification");
                        Logger2.fail();
                        return null;
                    } else {
                        collection = CollectionUtils.plus((Collection) current, ListUtils.singletonList(set));
                    }
                    // If compareAndSet fails because another thread replaced the value, the merge
                    // is rebuilt from the new value; if the value still equals current, only the
                    // swap is retried.
                    while (!pendingChanges.compareAndSet(current, collection)) {
                        if (pendingChanges.get() != current) {
                            continue retry;
                        }
                    }
                    // The handler post happens only after this set is stored, and only when
                    // shouldNotify() returns true.
                    if (viewModel.shouldNotify()) {
                        viewModel.handler.post(new SelectionCallback(viewModel, (byte) 29));
                    }
                    return Unit.INSTANCE;
                }
            }
            // Finds the earliest occurrence of any delimiter at or after startIndex and returns a
            // Point of its start and its length, or null when none occurs.
            case 21: {
                List delimiters = (List) target;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                charSequence.getClass();
                Point match;
                search:
                {
                    // With exactly one delimiter the search is a single indexOf from startIndex.
                    if (delimiters.size() == 1) {
                        int size = delimiters.size();
                        if (size == 0) {
                            Errors.noSuchElement("List is empty.");
                            return null;
                        }
                        if (size != 1) {
                            Logger2.failWith("List has more than one element.");
                            return null;
                        }
                        String delimiter = (String) delimiters.get(0);
                        int index = StringPrefixKt.indexOf(charSequence, delimiter, startIndex, 4);
                        if (index >= 0) {
                            match = new Point(Integer.valueOf(index), delimiter);
                        } else {
                            match = null;
                        }
                    } else {
                        // With several delimiters, a negative startIndex is raised to 0, and then
                        // each position from there up to progression.last is tried in turn.
                        Progression progression = new StepRange(startIndex = startIndex < 0 ? 0 : startIndex, charSequence.length(), 1);
                        int step = progression.step;
                        int last = progression.last;
                        // Strings use String.regionMatches, which returns false rather than
                        // throwing when the region runs past the end. Other CharSequences go
                        // through StringPrefixKt.regionMatches with false for case-insensitive
                        // matching.
                        if (charSequence instanceof String) {
                            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    Iterator it = delimiters.iterator();
                                    Object candidate;
                                    String delimiter;
                                    // At each position the delimiters are tried in list order, and
                                    // the first one that matches wins. Example: delimiters ["ab",
                                    // "a"] on "xab" from 0: position 0 has no match, and position
                                    // 1 matches "ab", giving (1, 2).
                                    do {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        delimiter = (String) candidate;
                                    } while (!delimiter.regionMatches(0, (String) charSequence, startIndex, delimiter.length()));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        match = new Point(Integer.valueOf(startIndex), matched);
                                        break search;
                                    }
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                Iterator it = delimiters.iterator();
                                Object candidate;
                                String delimiter;
                                do {
                                    if (!it.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = it.next();
                                    delimiter = (String) candidate;
                                } while (!StringPrefixKt.regionMatches(delimiter, 0, charSequence, startIndex, delimiter.length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    match = new Point(Integer.valueOf(startIndex), matched);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // The matched delimiter is turned into its length, so callers get a start and a
                // length rather than the delimiter text.
                if (match != null) {
                    Object start = match.first;
                    Integer length = ((String) match.second).length();
                    return new Point(start, length);
                }
                return null;
            }
            // Finds the first position of any character in chars from startIndex, case-sensitive;
            // each match has length 1.
            case 22: {
                char[] chars = (char[]) target;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                charSequence.getClass();
                int index = StringPrefixKt.indexOfAny(charSequence, chars, startIndex, false);
                if (index >= 0) {
                    return new Point(Integer.valueOf(index), Integer.valueOf(1));
                }
                return null;
            }
            // Vertical alignment: aligns within the low 32 bits of the packed size and masks the
            // result to 32 bits. The offset keeps the aligned value in its low half and a zero
            // high half; e.g. a result of -5 does not sign-extend into the high half.
            case 23: {
                VerticalAligner aligner = (VerticalAligner) target;
                PackedSize size = (PackedSize) first;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                long offset = aligner.align(0, (int) (size.packedValue & 4294967295L)) & 4294967295L;
                return new PackedOffset(offset);
            }
            // Every other kind lands here: BoxAligner.align gets 0L, the whole packed size and the
            // layout direction, and its packed result is returned as an offset.
            default: {
                BoxAligner aligner = (BoxAligner) target;
                PackedSize size = (PackedSize) first;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                return new PackedOffset(aligner.align(0L, size.packedValue, layoutDirection));
            }
        }
    }
}
