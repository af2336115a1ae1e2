/*
 * Matches the :has() pseudo-class: an element matches when at least one of its relative selectors
 * finds a matching child, descendant or following sibling. The constructor fixes the selector list
 * and precomputes specificity and the wildcard flag. matchSameType then tries each relative
 * selector in order, borrowing a pooled NodeWalker for deep searches, and returns on the first
 * hit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PseudoHasSelector extends AbstractRuleMatcher {
    public final boolean containsNested;
    public final String selectorName;
    public final List<RelativeSelector> selectors;
    public final int specificity;

    public PseudoHasSelector(String selectorName, ArrayList selectors) {
        this.selectorName = selectorName;
        // The list is copied, then wrapped, so later changes to the caller's list do not affect
        // matching.
        this.selectors = Collections.unmodifiableList(new ArrayList<>(selectors));
        int specificity = 0;
        boolean containsNested = false;
        for (Object selector : selectors) {
            AbstractRuleMatcher matcher = ((RelativeSelector) selector).matcher;
            // The wildcard flag ends up true if any inner matcher supports wildcards.
            containsNested |= matcher.supportsWildcard();
            specificity += matcher.getPriority();
        }
        this.containsNested = containsNested;
        // Specificity is ten times the sum of the inner matchers' priorities; for example, inner
        // priorities 1 and 10 give 110.
        this.specificity = specificity * 10;
    }

    @Override
    public final int getPriority() {
        return this.specificity;
    }

    @Override
    public final boolean matchSameType(MarkupElement start, MarkupElement node) {
        boolean isValidFromTargetNode = this.enabled;
        MarkupElement target = node;
        // When enabled, a wrapper node is unwrapped and a null result fails the match. The root
        // passed to inner matchers is then start; otherwise it is the target itself.
        if (isValidFromTargetNode) {
            if (node instanceof WrapperElement) {
                target = node.unwrap();
            }
            if (target == null) {
                return false;
            }
        }
        MarkupElement root = !isValidFromTargetNode ? target : start;
        int i = 0;
        while (true) {
            List<RelativeSelector> selectors = this.selectors;
            if (i >= selectors.size()) {
                break;
            }
            RelativeSelector selector = selectors.get(i);
            boolean adjacent = selector.adjacent;
            boolean immediateOnly = selector.immediateOnly;
            AbstractRuleMatcher mainMatcher = selector.matcher;
            ObjectPool selectorPool = RelativeSelector.walkerPool;
            boolean deep = selector.deep;
            boolean siblings = selector.siblings;
            MarkupNode current;
            // Picks the first node to test. Non-sibling selectors start at the first child, or at
            // the target itself when deep and it has children, so the walker can descend. Sibling
            // selectors start at the next sibling, or at the next element sibling when
            // immediateOnly is set or when neither deep nor adjacent is.
            if (!siblings) {
                current = target.firstChild();
                if (deep && current != null) {
                    current = target;
                }
            } else if (!immediateOnly && (deep || adjacent)) {
                current = target.nextSibling();
            } else {
                current = target.nextElementSibling();
            }
            boolean matched = false;
            if (current != null) {
                NodeWalker walker = deep ? (NodeWalker) selectorPool.borrow() : null;
                try {
                    walk:
                    while (current != null) {
                        // Deep searches reuse one pooled walker, resetting its position, root and
                        // parent to the current node; for non-sibling selectors it is advanced
                        // once before matching.
                        if (walker != null) {
                            // restart the walker from the current node
                            Class type = walker.type;
                            if (type.isInstance(current)) {
                                walker.nextNode = (MarkupNode) type.cast(current);
                            }
                            walker.current = current;
                            walker.previous = current;
                            walker.root = current;
                            walker.currentParent = current.parentNode();
                            if (!siblings) {
                                walker.next();
                            }
                        }
                        while (true) {
                            // Without a walker each start node is tested once; with one, every
                            // node it yields is tested until it runs out.
                            if (mainMatcher.matches(root, walker != null ? walker.next() : current, target)) {
                                matched = true;
                                break walk;
                            }
                            if (walker == null || !walker.hasNext()) {
                                break;
                            }
                        }
                        // After an unmatched start node, the loop ends for immediateOnly selectors
                        // and for deep non-sibling ones. Otherwise plain sibling selectors move to
                        // the next element sibling, and deep or adjacent ones move to the next
                        // sibling.
                        if (!immediateOnly && (!deep || siblings)) {
                            if (siblings && !deep && !adjacent) {
                                current = current.nextElementSibling();
                            } else {
                                current = current.nextSibling();
                            }
                        } else {
                            current = null;
                        }
                    }
                } finally {
                    // This finally block runs even after a match or an exception, so the walker
                    // goes back to the pool and the inner matcher's state is cleared before the
                    // next selector.
                    if (walker != null) {
                        selectorPool.release(walker);
                    }
                    mainMatcher.reset();
                }
            }
            if (matched) {
                return true;
            }
            i++;
        }
        // No relative selector matched; an empty list also ends here.
        return false;
    }

    @Override
    public final void reset() {
        for (RelativeSelector selector : this.selectors) {
            selector.matcher.reset();
        }
    }

    @Override
    public final boolean supportsWildcard() {
        return this.containsNested;
    }

    @Override // java.lang.Object
    public final String toString() {
        return ObjectHelpers.appendClosing(new StringBuilder(":has("), this.selectorName, ')');
    }
}
