/*
 * Keeps one observer's entry in a shared StateList in step with lifecycle events: it is added on
 * ON_START, or on any event when keepAlive is set, unless already present, and removed on ON_STOP.
 */
package unnamed;

public final class ObserverRegistration implements LifecycleEventObserver {
    public final boolean keepAlive;
    public final StateList observers;
    public final Request2 observer;

    public ObserverRegistration(Request2 observer, StateList mutableObserverRegistrations, boolean keepAlive) {
        this.keepAlive = keepAlive;
        this.observers = mutableObserverRegistrations;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        boolean keepAlive = this.keepAlive;
        StateList registrations = this.observers;
        Request2 registration = this.observer;
        if (keepAlive && !registrations.contains(registration)) {
            registrations.add(registration);
        }
        if (event == LifecycleEvent.ON_START && !registrations.contains(registration)) {
            registrations.add(registration);
        }
        // This runs after the adds, so on ON_STOP the entry is removed even when keepAlive has
        // just re-added it.
        if (event == LifecycleEvent.ON_STOP) {
            registrations.remove(registration);
        }
    }
}
