/*
 * Consumer that adds one fixed int, chosen by flagKind, to the FlagSet it receives. Several kinds
 * share a value: 4, 5 and 7 all add 4; 6, 8 and 10 add 0; 1 and 9 add 256; any kind outside 0 to
 * 12 adds 64.
 */
package unnamed;

import java.util.function.Consumer;

public final class FlagApplier implements Consumer {
	
	public final byte flagKind;
	
	public FlagApplier(byte flagKind) {
		super();
		this.flagKind = flagKind;
	}
	
	@Override
	public final void accept(Object p1) {
		byte kind = this.flagKind;
		FlagSet set = (FlagSet)p1;
		switch (kind) {
			case 0: {
				set.add(128);
				break;
			}
			case 1: {
				set.add(256);
				break;
			}
			case 2: {
				set.add(512);
				break;
			}
			case 3: {
				set.add(1024);
				break;
			}
			case 4: {
				set.add(4);
				break;
			}
			case 5: {
				set.add(4);
				break;
			}
			case 6: {
				set.add(0);
				break;
			}
			case 7: {
				set.add(4);
				break;
			}
			case 8: {
				set.add(0);
				break;
			}
			case 9: {
				set.add(256);
				break;
			}
			case 10: {
				set.add(0);
				break;
			}
			case 11: {
				set.add(8);
				break;
			}
			case 12: {
				set.add(2);
				break;
			}
			default: {
				set.add(64);
				break;
			}
		}
	}
}
