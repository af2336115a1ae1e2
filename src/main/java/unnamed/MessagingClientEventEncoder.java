/*
 * Singleton encoder that writes a MessagingEvent's payload into an ObjectEncoderContext. It uses
 * one field descriptor named messagingClientEvent, built once in the static initializer with a
 * ClientEvent tag of 1.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingClientEventEncoder implements MarkerInterface {
    public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();
    public static final FieldDescriptor descriptor;

    static {
        HashMap map = ErrorMapper.newMap(ClientEvent.class, new ProtoTag(1));
        descriptor = new FieldDescriptor("messagingClientEvent", ErrorMapper.immutable(map));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        MessagingEvent event = (MessagingEvent) value;
        ((ObjectEncoderContext) context).add(descriptor, event.payload);
    }
}
