/*
 * A single Mapper whose invoke behaviour is chosen by the kind byte. Both captured objects, and
 * the argument, are cast to types specific to each case. The cases include immutable DeliveryState
 * copies, path drawing, completion handlers that release or detach, permission handling, settings
 * observation, notification routing, subscription wiring, failure aggregation and set toggling.
 * Many cases return a DisposeTask carrying the same pair with its own kind, so each setup case
 * hands back an object tied to its cleanup.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class MultiCaseLambda implements Mapper {
    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiCaseLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 1. Note that the session goes into second and the view model into first, the
     * reverse of the parameter order.
     */
    public MultiCaseLambda(Session session, RiderViewModel viewModel) {
        this.kind = 1;
        this.second = session;
        this.first = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                RiderViewModel riderViewModel = (RiderViewModel) this.first;
                MutationReceipt mutationReceipt = (MutationReceipt) this.second;
                DeliveryState deliveryState = (DeliveryState) obj;
                JsonDelegate jsonDelegate = riderViewModel.repository.store.jsonDelegate();
                // Each applied receipt advances the sequence by one, for example 4 to 5.
                int i = deliveryState.sequence + 1;
                boolean isRiderConfirmed = mutationReceipt.isRiderConfirmed();
                String str = mutationReceipt.operation;
                String strJoin = null;
                // Confirmed receipts leave the status text null. Otherwise the checks run in
                // order: exact "declare", exact "collect", the "support_" prefix, then a generic
                // label. For example, "support_reply" gives "Support update recorded".
                if (!isRiderConfirmed) {
                    if (Equality.areEqual(str, "declare")) {
                        strJoin = "Declaration recorded · awaiting admin acknowledgement";
                    } else if (Equality.areEqual(str, "collect")) {
                        strJoin = "COD collection recorded by server";
                    } else if (TextStringsKt.startsWith(str, "support_", false)) {
                        strJoin = "Support update recorded";
                    } else {
                        // Any other operation gets its label with " · recorded" appended.
                        strJoin = JsonHelper.labelFor(str).concat(" · recorded");
                    }
                }
                // Only the JSON delegate, status text, receipt and new sequence carry values here.
                // The final int argument is passed through to DeliveryState.copy.
                return DeliveryState.copy(
                        deliveryState,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        jsonDelegate,
                        strJoin,
                        mutationReceipt,
                        i,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        false,
                        false,
                        133726207);
            case 1:
                Session session = (Session) this.second;
                RiderViewModel riderViewModel2 = (RiderViewModel) this.first;
                DeliveryState deliveryState2 = (DeliveryState) obj;
                boolean hasSession;
                // A null session falls back to the repository default, with hasSession false, so
                // the state records whether the session was supplied or defaulted.
                if (session != null) {
                    hasSession = true;
                } else {
                    session = riderViewModel2.repository.defaultSession;
                    hasSession = false;
                }
                return DeliveryState.copy(
                        deliveryState2,
                        false,
                        hasSession,
                        session,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        riderViewModel2.repository.store.jsonDelegate(),
                        null,
                        null,
                        0,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        false,
                        false,
                        134184920);
            case 2:
                Delivery delivery = (Delivery) this.first;
                LocationFix locationFix = (LocationFix) this.second;
                DeliveryState deliveryState3 = (DeliveryState) obj;
                deliveryState3.getClass();
                // Only the status note is supplied. It carries the delivery id and the fix
                // accuracy boxed as a Float.
                return DeliveryState.copy(
                        deliveryState3,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        0,
                        new StatusNote(true, delivery.id, "Foreground GPS · fix accepted", Float.valueOf(locationFix.accuracy)),
                        null,
                        null,
                        null,
                        0L,
                        false,
                        false,
                        133693439);
            case 3:
                PathBuilder pathBuilder = (PathBuilder) this.first;
                Brush brush = (Brush) this.second;
                LayoutScope layoutScope = (LayoutScope) obj;
                // beginDraw runs before the path is drawn in both drawing cases. Case 4 draws the
                // path held by the PathSpec rather than a builder.
                layoutScope.beginDraw();
                Canvas2.drawPath(layoutScope, pathBuilder, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            case 4:
                PathSpec pathSpec = (PathSpec) this.first;
                Brush brush2 = (Brush) this.second;
                LayoutScope layoutScope2 = (LayoutScope) obj;
                layoutScope2.beginDraw();
                Canvas2.drawPath(layoutScope2, pathSpec.path, brush2, 0.0f, null, 60);
                return Unit.INSTANCE;
            case 5:
                Releaser releaser = (Releaser) this.first;
                Handle handle = (Handle) this.second;
                Throwable th = (Throwable) obj;
                // The completion throwable is ignored, so the handle is released whether the work
                // finished normally or failed.
                releaser.target.release(handle);
                return Unit.INSTANCE;
            case 6:
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                LogTarget logTarget = (LogTarget) obj;
                logTarget.getClass();
                // Writes "first: second". For example, "net" and "timeout" become "net: timeout".
                ErrorLog.write(logTarget, str2 + ": " + str3);
                return Unit.INSTANCE;
            case 7:
                RiderViewModel riderViewModel3 = (RiderViewModel) this.first;
                MutableState mutableState = (MutableState) this.second;
                Map map = (Map) obj;
                map.getClass();
                // Either the fine or the coarse grant being TRUE starts route tracking. A missing
                // key yields null, which is not TRUE, so it is treated as denied.
                if (Equality.areEqual(map.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE)
                        || Equality.areEqual(map.get("android.permission.ACCESS_COARSE_LOCATION"), Boolean.TRUE)) {
                    riderViewModel3.startRouteTracking((Delivery) mutableState.getValue());
                } else {
                    riderViewModel3.setStatusMessage("Permission denied · delivery confirmation still works");
                }
                return Unit.INSTANCE;
            case 8:
                ContentResolver contentResolver = (ContentResolver) this.first;
                MutableState mutableState2 = (MutableState) this.second;
                ((Scope) obj).getClass();
                // The observer's handler uses the main looper. Only the exact animator duration
                // scale URI is watched, because descendants is false.
                Handler handler = new Handler(Looper.getMainLooper());
                SettingsObserver settingsObserver = new SettingsObserver(contentResolver, mutableState2, handler);
                contentResolver.registerContentObserver(
                        Settings.Global.getUriFor("animator_duration_scale"),
                        false,
                        settingsObserver
                );
                // The resolver and observer are returned together in a kind-2 DisposeTask.
                return new DisposeTask(contentResolver, settingsObserver, (byte) 2);
            case 9:
                AnimationHolder animationHolder = (AnimationHolder) this.first;
                Draggable draggable = (Draggable) this.second;
                // The axis value is chosen from the packed size: the low 32 bits for vertical, the
                // high 32 bits otherwise, reinterpreted as float bits.
                long jPackedSize = PackedPoint.scale(1.0f, ((SizeValue) obj).packedSize);
                Orientation orientation = draggable.orientation;
                Spec spec = Specs.DEFAULT;
                long yFloatAsBits = orientation == Orientation.Vertical ? jPackedSize & 4294967295L : jPackedSize >> 32;
                float fIntBitsToFloat = Float.intBitsToFloat((int) yFloatAsBits);
                AnimationState animationState = animationHolder.state;
                Animator.animate(animationState.animatable, animationState.valueFor(fIntBitsToFloat));
                return Unit.INSTANCE;
            case 10:
                SuspendFunctionWithReceiver suspendFunctionWithReceiver = (SuspendFunctionWithReceiver) this.first;
                Delegate delegate = (Delegate) this.second;
                Throwable th2 = (Throwable) obj;
                suspendFunctionWithReceiver.detach(delegate);
                return Unit.INSTANCE;
            case 11:
                MainDispatcherImpl mainDispatcherImpl = (MainDispatcherImpl) this.first;
                CallbackTask callbackTask = (CallbackTask) this.second;
                Throwable th3 = (Throwable) obj;
                // On completion the pending callback is removed from the dispatcher's handler,
                // whether or not an error occurred.
                mainDispatcherImpl.handler.removeCallbacks(callbackTask);
                return Unit.INSTANCE;
            case 12:
                StateBinding stateBinding = (StateBinding) this.first;
                Entry entry = (Entry) this.second;
                Scope scope = (Scope) obj;
                // The entry is added before the flag is raised. A kind-4 DisposeTask holding the
                // same pair is returned.
                stateBinding.store.add(entry);
                stateBinding.flag.setValue(Boolean.TRUE);
                return new DisposeTask(stateBinding, entry, (byte) 4);
            case 13:
                Result2 result2 = (Result2) this.first;
                Object obj2 = this.second;
                Scope scope2 = (Scope) obj;
                // The value is emitted immediately on setup, and a kind-5 DisposeTask holding the
                // result and value is returned.
                result2.sink.emit(obj2);
                return new DisposeTask(result2, obj2, (byte) 5);
            case 14:
                Record record = (Record) this.first;
                Payload payload = (Payload) this.second;
                Map map2 = (Map) obj;
                return new Result2(record, map2, payload);
            case 15:
                RiderViewModel riderViewModel4 = (RiderViewModel) this.first;
                Navigator navigator = (Navigator) this.second;
                NotificationRecord notificationRecord = (NotificationRecord) obj;
                notificationRecord.getClass();
                long j = notificationRecord.orderId;
                long j2 = notificationRecord.id;
                riderViewModel4.getClass();
                // The view-model task is launched with the notification id before any routing, so
                // it runs for every category, including ones that do not navigate.
                Coroutines.launch(
                        ViewModelScopes.viewModelScope(riderViewModel4),
                        null,
                        null,
                        new ViewModelTask(riderViewModel4, j2, null, (byte) 0),
                        3);
                String str4 = notificationRecord.category;
                switch (str4) {
                    case "support":
                        long j3 = notificationRecord.ticketId;
                        // A positive ticket id opens that ticket, for example "ticket/12". Zero or
                        // less pushes the support list instead.
                        if (j3 > 0) {
                            Navigator.navigate(navigator, "ticket/" + j3);
                        } else {
                            NavigationActions.push(navigator, "support");
                        }
                        break;
                    // "alerts" and "notifications" cause no navigation.
                    case "alerts":
                        break;
                    case "cash":
                        NavigationActions.push(navigator, "cash");
                        break;
                    case "history":
                        // The order is selected with an empty string before the history screen is
                        // pushed.
                        riderViewModel4.selectOrder(j, "");
                        NavigationActions.push(navigator, "history");
                        break;
                    case "notifications":
                        break;
                    default:
                        // Any unlisted category opens "job/<orderId>" when orderId is positive,
                        // for example "job/7"; otherwise it pushes "jobs".
                        if (j > 0) {
                            Navigator.navigate(navigator, "job/" + j);
                        } else {
                            NavigationActions.push(navigator, "jobs");
                        }
                        break;
                }
                return Unit.INSTANCE;
            case 16:
                LayoutNode layoutNode = (LayoutNode) this.first;
                NodeOwner nodeOwner = ((Navigator) this.second).owner;
                ViewState viewState = (ViewState) obj;
                viewState.getClass();
                Metrics metrics = viewState.metrics;
                // The start and end metrics are reset to zero whether or not a node is attached.
                metrics.start = 0;
                metrics.end = 0;
                if (layoutNode instanceof AttachedNode) {
                    int i5 = LayoutNode.DEPTH;
                    Iterator it = Converter.childrenOf(layoutNode).iterator();
                    LayoutNode layoutNode2;
                    LayoutNode current;
                    do {
                        if (!it.hasNext()) {
                            int i6 = AttachedNode.COUNT;
                            viewState.update(Nodes.lookup(nodeOwner.rootId()).entry.value);
                            viewState.loading = false;
                            viewState.ready = true;
                            break;
                        }
                        layoutNode2 = (LayoutNode) it.next();
                        current = nodeOwner.currentNode();
                    } while (!Equality.areEqual(layoutNode2, current != null ? current.parent : null));
                }
                return Unit.INSTANCE;
            case 17:
                ReadOnlyState readOnlyState = (ReadOnlyState) this.first;
                Disposable disposable = (Disposable) this.second;
                Scope scope3 = (Scope) obj;
                return new DisposeTask(readOnlyState, disposable, (byte) 6);
            case 18:
                Navigator navigator2 = (Navigator) this.first;
                Lifecycle lifecycle = (Lifecycle) this.second;
                Scope scope4 = (Scope) obj;
                navigator2.getClass();
                lifecycle.getClass();
                NodeOwner nodeOwner3 = navigator2.owner;
                LifecycleEventHandler lifecycleEventHandler = nodeOwner3.handler;
                // Resubscribes only when the lifecycle changes. The handler is first removed from
                // the previous lifecycle, so it is subscribed to at most one of them.
                if (!lifecycle.equals(nodeOwner3.lifecycle)) {
                    Lifecycle lifecycle2 = nodeOwner3.lifecycle;
                    if (lifecycle2 != null) {
                        Subscription subscription = lifecycle2.getSubscription();
                        if (subscription != null) {
                            subscription.unsubscribe(lifecycleEventHandler);
                        }
                    }
                    nodeOwner3.lifecycle = lifecycle;
                    lifecycle.getSubscription().subscribe(lifecycleEventHandler);
                }
                return new Signal((byte) 2);
            case 19:
                Indicator indicator = (Indicator) this.first;
                Measured measured = (Measured) this.second;
                PlaceableBase placeableBase = (PlaceableBase) obj;
                boolean z = indicator.reversed;
                float f = indicator.startOffset;
                // When reversed, the measured item is placed with RTL awareness. In both branches
                // the offsets are rounded to pixels by the placement scope. Case 20 repeats this
                // for the secondary indicator.
                if (z) {
                    PlaceableBase.placeRtlAware(
                            placeableBase, measured, placeableBase.roundToPx(f), placeableBase.roundToPx(indicator.endOffset));
                } else {
                    PlaceableBase.placeAt(
                            placeableBase, measured, placeableBase.roundToPx(f), placeableBase.roundToPx(indicator.endOffset));
                }
                return Unit.INSTANCE;
            case 20:
                SecondaryIndicator secondaryIndicator = (SecondaryIndicator) this.first;
                Measured measured2 = (Measured) this.second;
                PlaceableBase placeableBase2 = (PlaceableBase) obj;
                boolean z2 = secondaryIndicator.reversed;
                float f2 = secondaryIndicator.startOffset;
                if (z2) {
                    PlaceableBase.placeRtlAware(
                            placeableBase2,
                            measured2,
                            placeableBase2.roundToPx(f2),
                            placeableBase2.roundToPx(secondaryIndicator.endOffset));
                } else {
                    PlaceableBase.placeAt(
                            placeableBase2,
                            measured2,
                            placeableBase2.roundToPx(f2),
                            placeableBase2.roundToPx(secondaryIndicator.endOffset));
                }
                return Unit.INSTANCE;
            case 21:
                SubscriptionHolder subscriptionHolder = (SubscriptionHolder) this.first;
                ControllerHolder controllerHolder = (ControllerHolder) this.second;
                Scope scope5 = (Scope) obj;
                Subscriptions subscriptions = subscriptionHolder.subscriptions;
                // If subscriptions already exist, the value is published directly. Otherwise a
                // binding is required; without one the case fails with "Unreachable" and returns
                // null.
                if (subscriptions != null) {
                    Subscriptions.publish(subscriptions, controllerHolder.value);
                } else {
                    Binding binding = subscriptionHolder.binding;
                    if (binding == null) {
                        Logger2.fail("Unreachable");
                        return null;
                    }
                    Controller controller = controllerHolder.controller;
                    controller.getClass();
                    // A new listener with its own unsubscriber is added to the controller and
                    // published through the bound subscriptions.
                    Unsubscriber unsubscriber = new Unsubscriber(controller, null);
                    Listener listener = new Listener(controller, unsubscriber);
                    controller.listeners.add(listener);
                    Subscriptions.publish(binding.get().subscriptions, listener);
                }
                return new DisposeTask(subscriptionHolder, controllerHolder, (byte) 7);
            case 22:
                Sink sink = (Sink) this.first;
                SlotStorage slotStorage = (SlotStorage) this.second;
                // The sink always receives the value first. Recording happens only when slot
                // storage is present.
                sink.accept(obj);
                if (slotStorage != null) {
                    slotStorage.record(obj);
                }
                return Unit.INSTANCE;
            case 23:
                Aggregator aggregator = (Aggregator) this.first;
                Throwable th4 = (Throwable) this.second;
                Throwable th5 = (Throwable) obj;
                // All of this runs under the aggregator's lock. A CancellationException secondary
                // is dropped, and any other secondary is attached as suppressed to the primary
                // failure.
                synchronized (aggregator.lock) {
                    if (th4 != null) {
                        if (th5 != null) {
                            if (th5 instanceof CancellationException) {
                                th5 = null;
                            }
                            if (th5 != null) {
                                SharedHelpers.addSuppressed(th4, th5);
                            }
                        }
                    }
                    // The stored failure is the primary one, possibly null. For example, a null
                    // primary leaves failure null even when the completion threw. The flow then
                    // moves to ShutDown.
                    aggregator.failure = th4;
                    StateFlow stateFlow = aggregator.flow;
                    Phase phase = Phase.ShutDown;
                    stateFlow.getClass();
                    stateFlow.update(null, phase);
                }
                return Unit.INSTANCE;
            case 24:
                long j4 = ((SelectionKey) this.first).id;
                MutableState mutableState3 = (MutableState) this.second;
                // true adds the id to the selection set and false removes it. Either way a new set
                // is stored through setValue.
                if (((Boolean) obj).booleanValue()) {
                    mutableState3.setValue(Converter.plus((Set) mutableState3.getValue(), Long.valueOf(j4)));
                } else {
                    mutableState3.setValue(Converter.minus((Set) mutableState3.getValue(), Long.valueOf(j4)));
                }
                return Unit.INSTANCE;
            case 25:
                ScrollTarget scrollTarget = (ScrollTarget) this.first;
                Controller2 controller2 = (Controller2) this.second;
                long j5 = ((SizeValue) obj).packedSize;
                // Scrolls along the controller's axis: axis 1 when horizontal, axis 2 otherwise.
                scrollTarget.scrollBy(
                        1,
                        controller2.orientation == Orientation.Horizontal
                                ? PackedPoint.axisValue(j5, 0.0f, 1)
                                : PackedPoint.axisValue(j5, 0.0f, 2));
                return Unit.INSTANCE;
            case 26:
                MutableState mutableState4 = (MutableState) this.first;
                SuspendFunctionWithReceiver suspendFunctionWithReceiver2 = (SuspendFunctionWithReceiver) this.second;
                Scope scope6 = (Scope) obj;
                return new DisposeTask(mutableState4, suspendFunctionWithReceiver2, (byte) 8);
            case 27:
                ValueSupplier valueSupplier = (ValueSupplier) this.first;
                BooleanSupplier booleanSupplier = (BooleanSupplier) this.second;
                Resource resource = (Resource) obj;
                // The supplier runs first in every case. The resource is closed when no condition
                // is given or the condition returns true.
                valueSupplier.get();
                if (booleanSupplier == null || ((Boolean) booleanSupplier.get()).booleanValue()) {
                    resource.close();
                }
                return Unit.INSTANCE;
            case 28:
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                Pipeline pipeline = (Pipeline) this.second;
                Scope scope7 = (Scope) obj;
                // UNDISPATCHED starts the pipeline task in the current thread right away. A kind-3
                // Signal is returned.
                CoroutineStart coroutineStart = CoroutineStart.UNDISPATCHED;
                Coroutines.launch(coroutineScope, null, coroutineStart, new PipelineTask(pipeline, null), 1);
                return new Signal((byte) 3);
            default:
                Pipeline pipeline2 = (Pipeline) this.first;
                Pipeline pipeline3 = (Pipeline) this.second;
                Scope scope8 = (Scope) obj;
                // Queues the second pipeline on the first pipeline's pending list and returns a
                // kind-9 DisposeTask for the pair.
                pipeline2.pending.add(pipeline3);
                return new DisposeTask(pipeline2, pipeline3, (byte) 9);
        }
    }
}
