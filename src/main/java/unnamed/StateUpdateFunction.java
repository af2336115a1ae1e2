/*
 * Adapts events or resources to an observer, with the variant byte choosing the path.
 */
package unnamed;

public final class StateUpdateFunction implements Transformer {
    public final byte variant;
    public final Observer observer;

    public StateUpdateFunction(Observer observer, byte b) {
        this.variant = b;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 unwraps Event.value and hands it to onEvent.
                this.observer.onEvent(((Event) obj).value);
                return Unit.INSTANCE;
            default:
                // Every other variant reads the resource through Layouts.toValue with false,
                // delivers the result to onResult, and closes the resource only after that
                // delivery.
                Resource resource = (Resource) obj;
                Object value = Layouts.toValue(resource, false);
                Observer observer = this.observer;
                observer.onResult(value);
                resource.close();
                return Unit.INSTANCE;
        }
    }
}
