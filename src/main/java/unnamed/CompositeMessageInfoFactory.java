/*
 * Delegates message-info lookup to an ordered array of factories: a type is supported when any
 * factory accepts it, and its info comes from the first factory that does.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public final MessageInfo messageInfoFor(Class type) {
        for (MessageInfoFactory factory : factories) {
            if (factory.isSupported(type)) {
                return factory.messageInfoFor(type);
            }
        }
        // Reached when no factory accepts the type, which includes the case of an empty array.
        throw new UnsupportedOperationException("No factory is available for message type: " + type.getName());
    }

    @Override
    public final boolean isSupported(Class messageType) {
        MessageInfoFactory[] factories = this.factories;

        for (MessageInfoFactory factory : factories) {
            if (factory.isSupported(messageType)) { return true; }
        }
        return false;
    }
}
