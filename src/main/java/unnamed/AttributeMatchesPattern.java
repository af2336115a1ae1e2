/*
 * Selector test that passes when an element's attribute value contains a match for a regular
 * expression.
 */
package unnamed;

public final class AttributeMatchesPattern extends SelectorEvaluator {
    public final String key;
    public final RegexPattern pattern;

    public AttributeMatchesPattern(String str, RegexPattern regexPattern) {
        super((byte) 0);
        // The key is normalized once, at construction, and every match and toString call uses that
        // form.
        this.key = TextUtil.normalize(str);
        this.pattern = regexPattern;
    }

    @Override // unnamed.SelectorEvaluator
    public final int cost() {
        // Fixed cost of 8, the same for every key and pattern.
        return 8;
    }

    @Override // unnamed.SelectorEvaluator
    public final boolean matches(RootNode root, ElementNode element) {
        String str;
        String key = this.key;
        String value = null;
        // With pseudoForm the value comes from AttributeLookup within the scope derived from root
        // and element; otherwise the lower-cased key is looked up on the element itself.
        if (this.pseudoForm) {
            str = AttributeLookup.valueOf(element, key, AttributeLookup.scopeOf(root, element));
        } else {
            String lowerKey = CommonUtils.toLowerCase(key);
            if (element.hasKey(lowerKey)) {
                value = element.getAttribute(lowerKey);
            }
            str = value;
        }
        // A missing attribute never matches. find accepts a match anywhere in the value, so
        // pattern "ab" matches "xaby".
        return str != null && this.pattern.matcher(str).find();
    }

    @Override
    public final String toString() {
        boolean z = this.pseudoForm;
        RegexPattern regexPattern = this.pattern;
        String str = this.key;
        if (z) {
            String string = regexPattern.toString();
            // When needsGroupPrefix accepts the pattern's first character, an empty "(?:)" group
            // is put in front of it in the printed form.
            if (!string.isEmpty() && TextUtil.needsGroupPrefix(string.charAt(0))) {
                string = "(?:)" + string;
            }
            return ":matchesAttr(" + QuoteUtil.escape(str) + ", " + string + ')';
        }
        // The plain form prints the key and pattern unescaped inside brackets.
        return String.format("[%s~=%s]", str, regexPattern);
    }
}
