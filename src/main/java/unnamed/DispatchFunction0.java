/*
 * A no-argument callback whose kind byte, fixed at construction, chooses an action on the captured
 * Navigator. Kinds 0 to 5 perform navigation or controller work and return Unit. Any other kind
 * only checks values and returns a new Placeholder.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;

public final class DispatchFunction0 implements ValueSupplier {
    public final byte kind;
    public final Navigator owner;

    public DispatchFunction0(Navigator navigator, byte kind) {
        this.kind = kind;
        this.owner = navigator;
    }

    @Override
    public final Object get() {
        Unit unit = Unit.INSTANCE;
        Navigator navigator = this.owner;
        // Kinds 0 and 3 behave the same. Kind 4 resets and then pushes "support", so the route is
        // pushed onto a cleared state.
        switch (this.kind) {
            case 0:
                navigator.reset();
                return unit;
            case 1:
                NavigationActions.push(navigator, "support");
                return unit;
            case 2:
                Navigator.navigate(navigator, "new-ticket?orderId=0");
                return unit;
            case 3:
                navigator.reset();
                return unit;
            case 4:
                navigator.reset();
                NavigationActions.push(navigator, "support");
                return unit;
            case 5: {
                Controller controller = navigator.controller;
                boolean multipleEntries = false;
                // multipleEntries is true only while the navigator is pending and more than one
                // entry has a node that is not an AttachedNode. For example, three entries with
                // one attached node give a count of 2, so the result is true.
                if (navigator.pending) {
                    NodeList nodeList = navigator.owner.nodes;
                    int count;
                    if (nodeList != null && nodeList.isEmpty()) {
                        count = 0;
                    } else {
                        Iterator iterator = nodeList.iterator();
                        count = 0;
                        while (iterator.hasNext()) {
                            if (!(((Request2) iterator.next()).node instanceof AttachedNode)
                                    && ++count < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    if (count > 1) {
                        multipleEntries = true;
                    }
                }
                controller.update(multipleEntries);
                return unit;
            }
            default: {
                Context context = navigator.context;
                // Calling getClass dereferences the context and the provider, so either one being
                // null throws NullPointerException before the Placeholder is created.
                context.getClass();
                navigator.owner.provider.getClass();
                return new Placeholder();
            }
        }
    }
}
