/*
 * Stateless singleton encoder that writes a record's originAssociatedProductId, a boxed Integer,
 * to the context under ORIGIN_KEY.
 */
package unnamed;

import java.io.IOException;

public final class OriginAssociatedProductIdEncoder implements MarkerInterface {
	
	public static final OriginAssociatedProductIdEncoder INSTANCE = new OriginAssociatedProductIdEncoder();
	
	public static final FieldDescriptor ORIGIN_KEY = FieldDescriptor.of("originAssociatedProductId");
	
	@Override
	public final void encode(Object record, Object output) throws IOException {
		OriginRecord originRecord = (OriginRecord)record;
		EncoderContext context = (EncoderContext)output;
		// The record must be an OriginRecordData; otherwise the cast throws ClassCastException.
		Integer oid = ((OriginRecordData)originRecord).originAssociatedProductId;
		context.add(ORIGIN_KEY, oid);
	}
}
