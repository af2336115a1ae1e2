/*
 * Immutable event record. equals compares the ID first, then the transport context and the event
 * using their own equals. hashCode mixes the same three fields, so equal records hash alike.
 */
package unnamed;

/**
 * An event persisted with its ID, its transport context and the event itself.
 */
public final class PersistedEvent {

    public final long eventId;
    public final EventTransportContext transportContext;
    public final EventData event;

    public PersistedEvent(long eventId, EventTransportContext transportContext, EventData event) {
        this.eventId = eventId;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PersistedEvent) {
                PersistedEvent other = (PersistedEvent) o;
                // Both transportContext and event are dereferenced here, so they must be non-null
                // on this instance.
                return this.eventId == other.eventId &&
                        this.transportContext.equals(other.transportContext) &&
                        this.event.equals(other.event);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The 64-bit ID is folded to 32 bits by XOR of its halves, then each field is XORed in and
        // multiplied by 1000003. For example, ID 1 gives 1 ^ 1000003 = 1000002 before the first
        // multiply.
        return ((((int) (eventId ^ (eventId >>> 32))) ^ 1000003) * 1000003 ^
                transportContext.hashCode()) * 1000003 ^
                event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{" +
                "id=" + eventId +
                ", transportContext=" + transportContext +
                ", event=" + event +
                '}';
    }
}
