/*
 * A lifecycle observer whose kind byte chooses how events are applied to the captured target. Kind
 * 0 treats the target as a NodeOwner: it stores each event's target state and, while a layer
 * exists, pushes that state into every request's tracker. Any other kind treats the target as a
 * VisibilityTracker and toggles it on start and stop.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public LifecycleEventHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(Lifecycle lifecycle, LifecycleEvent lifecycleEvent) {
        switch (this.kind) {
            case 0:
                NodeOwner nodeOwner = (NodeOwner) this.target;
                // The owner's state is recorded even when there is no layer, so a later layer sees
                // the latest state.
                nodeOwner.lifecycleState = lifecycleEvent.getTargetState();
                if (nodeOwner.layer != null) {
                    // The loop walks the list returned by CollectionUtil.copyOf, with its size
                    // read once before iterating.
                    ArrayList list = CollectionUtil.copyOf(nodeOwner.nodes);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Request2 request = (Request2) list.get(i);
                        request.getClass();
                        Tracker tracker = request.tracker;
                        tracker.getClass();
                        // Both the holder value and the tracker state are set before update, so
                        // update reads the new state.
                        tracker.holder.value = lifecycleEvent.getTargetState();
                        tracker.state = lifecycleEvent.getTargetState();
                        tracker.update();
                    }
                    return;
                }
                return;
            default:
                VisibilityTracker visibilityTracker = (VisibilityTracker) this.target;
                // Only ON_START and ON_STOP change visibility. Every other event leaves the
                // current value as it is.
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    visibilityTracker.visible = true;
                } else if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    visibilityTracker.visible = false;
                }
                return;
        }
    }
}
