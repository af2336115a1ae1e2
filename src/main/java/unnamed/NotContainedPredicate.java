/*
 * Mapper that returns true when the string it receives is absent from the source's names; both
 * kind branches run the same check.
 */
package unnamed;

public final class NotContainedPredicate implements Mapper {
	
	public final NameSource source;
	
	public final byte kind;
	
	public NotContainedPredicate(NameSource source, byte kind) {
		super();
		this.kind = kind;
		this.source = source;
	}
	
	@Override
	public final Object invoke(Object p1) {
		byte kind = this.kind;
		NameSource source = this.source;
		String key = (String)p1;
		boolean result;
		switch (kind) {
			case 0: {
				// Throws NullPointerException for a null key before any lookup.
				key.getClass();
				result = source.getNames().contains(key);
				break;
			}
			default: {
				key.getClass();
				result = source.getNames().contains(key);
				break;
			}
		}
		return !result;
	}
}
