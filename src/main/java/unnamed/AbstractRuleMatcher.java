/*
 * Decides whether a tracked Rule matches an incoming Node. The public final entry points do the
 * type dispatch, and subclasses supply the comparisons. matches sends Rule inputs to matchSameType
 * and sends LeafNode inputs to matchWrapper only when wildcards are supported. matchWithFallback
 * applies the same gate before calling matchWithGuard. The enabled flag is fixed once, at
 * construction. It picks between a plain name comparison and a namespace-plus-local-name
 * comparison in matchesComponent.
 */
package unnamed;

public abstract class AbstractRuleMatcher {
    public static final ThreadLocal<Boolean> threadOverride = new ThreadLocal<>();
    /**
     * Set only in the constructor and never changed afterwards, so every later call on this
     * instance sees the same mode.
     */
    public final boolean enabled;

    public AbstractRuleMatcher() {
        // A per-thread override wins when present. It is read only at construction, so setting it
        // later does not affect matchers that already exist.
        Boolean bool = threadOverride.get();
        if (bool != null) {
            this.enabled = bool;
        } else {
            this.enabled = RuntimeMode.current() == 2;
        }
    }

    public abstract boolean matchSameType(Rule tracked, Rule incoming);

    /**
     * Reached only for LeafNode inputs and only when supportsWildcard returns true. With the
     * defaults, a LeafNode therefore never matches.
     */
    public boolean matchWrapper(Rule tracked, LeafNode incoming) {
        return false;
    }

    public boolean supportsWildcard() {
        return false;
    }

    /**
     * Default priority is 5 for subclasses that do not override it.
     */
    public int getPriority() {
        return 5;
    }

    public void reset() {
    }

    public final boolean matches(Rule tracked, Node incoming) {
        if (incoming instanceof Rule) {
            return matchSameType(tracked, (Rule) incoming);
        }
        // A LeafNode is considered only when the subclass opts in through supportsWildcard. Any
        // other Node type falls through to false.
        if (incoming instanceof LeafNode && supportsWildcard()) {
            return matchWrapper(tracked, (LeafNode) incoming);
        }
        return false;
    }

    public final boolean matchWithFallback(Rule tracked, Node incoming, Rule fallback) {
        // With no fallback, the result is exactly the same as matches.
        if (fallback == null) {
            return matches(tracked, incoming);
        }
        if (incoming instanceof Rule || (incoming instanceof LeafNode && supportsWildcard())) {
            return matchWithGuard(tracked, incoming, fallback);
        }
        return false;
    }

    /**
     * The default ignores fallback and repeats the dispatch in matches. The LeafNode cast relies
     * on the caller having already passed the type gate in matchWithFallback. A direct call with
     * any other Node type throws ClassCastException.
     */
    public boolean matchWithGuard(Rule tracked, Node incoming, Rule fallback) {
        if (incoming instanceof Rule) {
            return matchSameType(tracked, (Rule) incoming);
        }
        return matchWrapper(tracked, (LeafNode) incoming);
    }

    public final boolean matchesComponent(Rule tracked, Node incoming) {
        // When disabled, only the incoming node's name is compared with the tracked local name,
        // and the namespace is ignored.
        if (!this.enabled) {
            return incoming.getName().equals(tracked.identifier.localName);
        }
        String[] prefixes = Namespaces.PREFIXES;
        if ((incoming instanceof Rule)
                && hasSameNamespaceAndLocalName((Rule) incoming, tracked)) {
            return true;
        }
        return false;
    }

    /**
     * Two rules match only if their namespaces are equal and their qualified names are equal after
     * any leading group is stripped.
     */
    private static boolean hasSameNamespaceAndLocalName(Rule a, Rule b) {
        Identifier idA = a.identifier;
        Identifier idB = b.identifier;
        return idA.namespace.equals(idB.namespace)
                && stripGroup(idA.qualifiedName).equals(stripGroup(idB.qualifiedName));
    }

    private static String stripGroup(String qualified) {
        // Char code 58 is a colon. Only the first colon counts: "a:b" gives "b", "a:b:c" gives
        // "b:c", and a name with no colon is returned unchanged.
        int index = qualified.indexOf(58);
        return index != -1 ? qualified.substring(index + 1) : qualified;
    }
}
