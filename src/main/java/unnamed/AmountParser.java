package unnamed;

import java.math.BigDecimal;

public abstract class AmountParser {
    public static final Pattern2 amountPattern;

    static {
        // 1 to 10 integer digits, optionally followed by 1 or 2 fraction digits; no sign or
        // separators.
        Pattern2 pattern2 = new Pattern2("^\\d{1,10}(?:\\.\\d{1,2})?$");
        amountPattern = pattern2;
    }

    // Parses an amount with up to two fraction digits into hundredths, or null if invalid.
    public static Long parseCents(String str) {
        String trimmed = StringPrefixKt.trim(str).toString();
        if (!amountPattern.matches(trimmed)) {
            return null;
        }
        try {
            // For example, "12.5" becomes 1250.
            return new BigDecimal(StringPrefixKt.trim(str).toString()).movePointRight(2).longValueExact();
        } catch (ArithmeticException e) {
            return null;
        }
    }
}
