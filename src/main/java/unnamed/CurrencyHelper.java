/*
 * A single class that carries many unrelated helpers. The kind byte chosen at construction picks
 * the executor in createExecutor and the text in toString. The static methods format money
 * amounts, with Indian digit grouping for INR, and convert a preference store to and from its
 * message form. Two more factories build Bytes from hex or from text. The instance methods supply
 * layout arrangement, identity equivalence, and composable drawing of drawables and icons, where
 * drawIcon loads a drawable and hands it to drawDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class CurrencyHelper implements e00, Layoutable, tt, Stateful, Drawable2, Resettable, bk0, ArrangementStrategy, ue, Placeable2 {
    /**
     * One volatile static slot, so a write on one thread is seen by reads on others.
     */
    public static volatile CachedState cachedState;
    public static final CurrencyHelper TYPE_ONE = new CurrencyHelper((byte) 1);
    public static final Holder DEFAULT_HOLDER = new Holder();
    public static final CurrencyHelper TYPE_FOUR = new CurrencyHelper((byte) 4);
    public static final CurrencyHelper TYPE_FIVE = new CurrencyHelper((byte) 5);
    public static final CurrencyHelper TYPE_SIX = new CurrencyHelper((byte) 6);
    public static final CurrencyHelper TYPE_SEVEN = new CurrencyHelper((byte) 7);
    public static final CurrencyHelper TYPE_EIGHT = new CurrencyHelper((byte) 8);
    public static final CurrencyHelper TYPE_NINE = new CurrencyHelper((byte) 9);
    public static final CurrencyHelper TYPE_TEN = new CurrencyHelper((byte) 10);
    public static final CurrencyHelper TYPE_ELEVEN = new CurrencyHelper((byte) 11);
    public static final CurrencyHelper TYPE_TWELVE = new CurrencyHelper((byte) 12);
    public static final CurrencyHelper TYPE_THIRTEEN = new CurrencyHelper((byte) 13);
    public static final Variant VARIANT_ONE = new Variant((byte) 1);
    public static final Variant VARIANT_ZERO = new Variant((byte) 0);
    public static final CurrencyHelper TYPE_FIFTEEN = new CurrencyHelper((byte) 15);
    public static final CurrencyHelper REFERENTIAL_EQUALITY_POLICY = new CurrencyHelper((byte) 17);
    public static final CurrencyHelper TYPE_EIGHTEEN = new CurrencyHelper((byte) 18);
    public static final SharedHandlers HANDLER_TWENTY_TWO = new SharedHandlers((byte) 22);
    public static final SharedHandlers HANDLER_TWENTY_THREE = new SharedHandlers((byte) 23);
    public static final SharedHandlers HANDLER_TWENTY_FOUR = new SharedHandlers((byte) 24);
    public static final SharedHandlers HANDLER_TWENTY_FIVE = new SharedHandlers((byte) 25);
    public static final CurrencyHelper TYPE_TWENTY = new CurrencyHelper((byte) 20);
    public static final CurrencyHelper TYPE_TWENTY_ONE = new CurrencyHelper((byte) 21);
    public static final Choice CHOICE_SEVEN = new Choice((byte) 7);

    public static String formatCurrency(Long amount, String currency) {
        // A missing amount shows as a dash, and the currency is not looked at.
        if (amount == null) return "—";
        Pattern2 pattern = AmountParser.amountPattern;
        String prefix = currency.equals("INR") ? "₹" : currency + " ";
        // The long is read as minor units with two decimals: 123456 becomes "1234.56". The scale
        // is already 2, so UNNECESSARY never throws here.
        String formatted = BigDecimal.valueOf(amount.longValue(), 2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        // For example 123456 in INR becomes "₹1,234.56", while in USD it becomes "USD 1234.56"
        // with no grouping.
        if (currency.equals("INR")) return "₹".concat(formatIndianGrouping(formatted));
        return prefix.concat(formatted);
    }

    // Groups the integer part in the Indian style (12,34,567) and drops a ".00" fraction.
    public static String formatIndianGrouping(String amount) {
        // The sign is removed before grouping and put back at the end, so "-1234567" becomes
        // "-12,34,567".
        boolean negative = amount.length() > 0 && CharUtil.equalsChar(amount.charAt(0), '-', false);
        String unsigned = TextUtil.removePrefix(amount, "-");
        String whole = TextUtil.substringBefore(unsigned, '.');
        int dot = TextUtil.indexOf(unsigned, '.', 0, 6);
        String fraction;
        // With no decimal point the fraction counts as "00", which the final step drops.
        if (dot == -1) {
            fraction = "00";
        } else {
            fraction = unsigned.substring(dot + 1, unsigned.length());
        }
        // Whole parts of three digits or fewer are left as they are.
        if (whole.length() > 3) {
            int headLength = whole.length() - 3;
            String head = TextUtil.take(whole, headLength < 0 ? 0 : headLength);
            // the leading group takes one or two digits so that the rest splits into pairs
            int firstGroup = head.length() % 2 != 0 ? 1 : 2;
            GrowableList groups = ListUtil.newBuilder();
            groups.add(TextUtil.take(head, firstGroup));
            String rest = TextUtil.drop(head, firstGroup);
            int restLength = rest.length();
            ArrayList<String> pairs = new ArrayList<>(restLength / 2 + (restLength % 2 == 0 ? 0 : 1));
            // With "12345678" the head is "12345": the first group is "1", the rest "2345" splits
            // into "23" and "45", and the last three digits "678" follow. The result is
            // "1,23,45,678". The start >= 0 check stops the loop if start += 2 overflows.
            for (int start = 0; start >= 0 && start < restLength; start += 2) {
                int end = start + 2;
                CharSequence pair = rest.subSequence(start, end >= 0 && end <= restLength ? end : restLength);
                pairs.add(pair.toString());
            }
            groups.addAll(pairs);
            int wholeLength = whole.length();
            // The final group is the last three digits of the whole part, or the whole part itself
            // if it is shorter.
            groups.add(whole.substring(wholeLength - (3 > wholeLength ? wholeLength : 3)));
            whole = CollectionUtil.join(ListUtil.build(groups), ",", null, null, null, 62);
        }
        // A fraction of exactly "00" is dropped, so "1234567.00" becomes "12,34,567", but "5.50"
        // keeps ".50".
        return CommonUtil.concat(negative ? "-" : "", whole, !fraction.equals("00") ? ".".concat(fraction) : "");
    }

    public static String formatAmount(String amount, String currency) {
        Pattern2 pattern = AmountParser.amountPattern;
        String result = "—";
        try {
            // The text is rounded half up to two places: "1234.567" gives "1234.57". Text that is
            // not a number throws NumberFormatException, and result stays the dash.
            result = (currency.equals("INR") ? "₹" : currency.concat(" "))
                    + new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // not a number: the dash is returned
        }
        // Only an INR result that really starts with the rupee sign is regrouped, so the dash for
        // bad input passes through unchanged. For example "1234.567" in INR becomes "₹1,234.57",
        // and "5" becomes "₹5" because the ".00" is dropped.
        return currency.equals("INR") && StringChecks.startsWith(result, "₹", false)
                ? "₹".concat(formatIndianGrouping(TextUtil.removePrefix(result, "₹")))
                : result;
    }

    // Reads the stored preferences message into an immutable preference store.
    public static PreferenceStore readPreferences(FileInputStream stream) {
        try {
            PreferenceMapMessage message;
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                // A parse failure is rethrown as CorruptedDataException, so callers see one
                // exception type for unreadable data.
                message = PreferenceMapMessage.parseFrom(stream);
            } catch (ProtoParseException e) {
                throw new CorruptedDataException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            PreferenceStore preferences = new PreferenceStore(false);
            PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            preferences.checkMutable();
            if (pairsCopy.length > 0) {
                PreferencePair pair = pairsCopy[0];
                throw null;
            }
            // Each stored entry is copied in by its value case. The map keys are unique names, so
            // every name is set once.
            Map map = message.getPreferences();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String name = (String) entry.getKey();
                PreferenceValue value = (PreferenceValue) entry.getValue();
                int valueCase = value.valueCase();
                // A value case of 0 maps to -1 and fails as a null case. Any other case is turned
                // into a branch number through the ORDER table.
                switch (valueCase == 0 ? -1 : ValueCases.ORDER[CommonUtil.ordinal(valueCase)]) {
                    case -1:
                        throw new CorruptedDataException("Value case is null.", null);
                    case 1:
                        preferences.set(new PreferenceKey(name), value.getBoolean());
                        continue;
                    case 2:
                        preferences.set(new PreferenceKey(name), value.getFloat());
                        continue;
                    case 3:
                        preferences.set(new PreferenceKey(name), value.getDouble());
                        continue;
                    case 4:
                        preferences.set(new PreferenceKey(name), value.getInteger());
                        continue;
                    case 5:
                        preferences.set(new PreferenceKey(name), value.getLong());
                        continue;
                    case 6:
                        {
                            PreferenceKey key = new PreferenceKey(name);
                            String text = value.getString();
                            preferences.set(key, text);
                            continue;
                        }
                    case 7:
                        {
                            PreferenceKey key = new PreferenceKey(name);
                            StringList strings = value.getStringSet().getStrings();
                            preferences.set(key, CollectionUtil.toSet(strings));
                            continue;
                        }
                    case 8:
                        {
                            PreferenceKey key = new PreferenceKey(name);
                            ByteBlock block = value.getBytes();
                            int size = block.size();
                            byte[] data;
                            // An empty byte block reuses the shared empty array instead of
                            // allocating a new zero-length one.
                            if (size == 0) {
                                data = ProtoInternal.EMPTY_BYTES;
                            } else {
                                data = new byte[size];
                                block.copyTo(size, data);
                            }
                            preferences.set(key, data);
                            continue;
                        }
                    case 9:
                        throw new CorruptedDataException("Value not set.", null);
                    default:
                        SharedHandlers.noBranchMatched();
                        return null;
                }
            }
            Map contents = preferences.asMap();
            // The finished contents are copied into a LinkedHashMap, which keeps the entries in
            // the order they were set, and wrapped in a new store built with true.
            LinkedHashMap copy = new LinkedHashMap<>(contents);
            return new PreferenceStore(copy, true);
        } catch (Throwable undeclared) {
            // Every throwable, checked ones included, leaves this method unchanged through
            // sneakyThrow, even though the signature declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Writes the preference store as a preferences message to the sink.
    public static void writePreferences(Object preferences, OutputSink sink) throws IOException {
        // Each entry becomes one value message keyed by the preference name. The value's runtime
        // type picks which field is set.
        Map map = ((PreferenceStore) preferences).asMap();
        MessageBuilder builder = PreferenceMapMessage.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            PreferenceValue message;
            if (value instanceof Boolean) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                boolean booleanValue = (Boolean) value;
                // copyOnWrite is called before every change to builder.instance, so each change is
                // made on the builder's own copy of the message.
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setBoolean(booleanValue);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Float) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setFloat(floatValue);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Double) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setDouble(doubleValue);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Integer) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                int intValue = ((Number) value).intValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setInteger(intValue);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Long) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setLong(longValue);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof String) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                String text = (String) value;
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setString(text);
                message = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Set) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                MessageBuilder setBuilder = StringSetMessage.newBuilder();
                // The set's elements are added as the strings of a string-set message, and that
                // message is stored as the value.
                Iterable strings = (Iterable) (Set) value;
                setBuilder.copyOnWrite();
                ((StringSetMessage) setBuilder.instance).addAllStrings(strings);
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setStringSet((StringSetMessage) setBuilder.build());
                message = (PreferenceValue) valueBuilder.build();
            } else {
                // An unsupported value type logs a warning and that entry is skipped; the other
                // entries are still written.
                if (!(value instanceof byte[])) {
                    Logger2.warn("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                    continue;
                }
                // A byte array is copied into a ByteBlock, so later changes to the array do not
                // reach the message.
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                byte[] bytes = (byte[]) value;
                ByteBlock block = ByteBlock.copyOf(bytes, 0, bytes.length);
                valueBuilder.copyOnWrite();
                ((PreferenceValue) valueBuilder.instance).setBytes(block);
                message = (PreferenceValue) valueBuilder.build();
            }
            // The message is stored under the key's name in the outer map.
            builder.copyOnWrite();
            ((PreferenceMapMessage) builder.instance).mutablePreferences().put(name, message);
        }
        LiteMessage built = (PreferenceMapMessage) builder.build();
        int size = built.computeSize(null);
        Logger logger = CodedOutput.LOGGER;
        // The output buffer is the message size capped at 4096 bytes: a 100-byte message gets 100
        // bytes, a 10000-byte one gets 4096.
        int bufferSize = size > 4096 ? 4096 : size;
        CodedOutput output = new CodedOutput(sink, bufferSize);
        built.writeTo(output);
        // Bytes still held in the buffer are flushed to the sink. Without this, a message smaller
        // than the buffer could never reach the sink.
        if (output.position > 0) {
            output.flush();
        }
    }

    @Override public final float getSpacing() {
        return 0.00f;
    }

    @Override public final void reset() {
    }

    @Override public final void onDetach(LayoutScope scope) {
        // Detaching disposes the given layout scope.
        scope.dispose();
    }

    public static Bytes fromHex(String value) {
        // An odd length cannot form whole bytes, so it is logged and null is returned.
        if ((value.length() % 2) != 0) {
            Logger2.error("Unexpected hex string: " + value);
            return null;
        }
        byte[] bytes = new byte[value.length() / 2];
        int index = 0;

        while (index < bytes.length) {
            // Each pair of characters gives one byte. The first digit is shifted into the high
            // four bits and the second is added. Digits worth 15 and 15 give (byte) 0xF0 = -16,
            // plus 15, which is -1 = 0xFF, because the byte arithmetic wraps.
            bytes[index] = (byte) (HexDigits.decode(value.charAt(index * 2)) << 4);
            bytes[index] = (byte) (bytes[index] + HexDigits.decode(value.charAt((index * 2) + 1)));
            index++;
        }
        return new Bytes(bytes);
    }

    public static Bytes fromText(String text) {
        // The text is encoded with the default charset, and the source string is also kept in
        // cachedText on the result.
        Bytes bytes = new Bytes(text.getBytes(TextCharsets.DEFAULT));
        bytes.cachedText = text;
        return bytes;
    }

    @Override public final void cancel() {
    }

    public final byte kind;

    public CurrencyHelper(byte kind) {
        this.kind = kind;
    }

    @Override public final Object createDefault(DefaultFactory factory) {
        return FontDefaults.DEFAULT.holder.create();
    }

    /**
     * Values count as equal only when they are the same reference, matching the
     * "ReferentialEqualityPolicy" name that toString gives kind 17.
     */
    @Override public final boolean areEquivalent(Object oldVal, Object newVal) {
        return oldVal == newVal;
    }

    @Override public final void arrange(x60 density, int total, int[] sizes, sy0 ld, int[] output) {
        // Left-to-right layout places the sizes in order. Any other direction passes true to
        // place, so the placement is reversed.
        if (ld == sy0.Ltr) ArrangeUtil.place(total, sizes, output, false);
        else ArrangeUtil.place(total, sizes, output, true);
    }

    @Override public final void placeFromEnd(x60 density, int total, int[] sizes, int[] output) {
        ArrangeUtil.place(total, sizes, output, false);
    }

    @Override public final Object createExecutor(RequestBuilder container) {
        // Kind 8 resolves the executor registered for IoService. Every other kind uses the one for
        // DefaultService.
        switch (this.kind) {
            case 8:
                return Converter.toDispatcher((Executor) container.resolve(new ServiceKey(IoService.class, Executor.class)));
        }
        return Converter.toDispatcher((Executor) container.resolve(new ServiceKey(DefaultService.class, Executor.class)));
    }

    public final void drawDrawable(Drawable drawable, xv composer, int $changed) {
        composer.W(257732500);
        // Bit value 4 marks a changed drawable and 2 an unchanged one. These are OR-ed with the
        // caller's flags, and the low bits decide below whether the body runs or is skipped.
        int dirty = (composer.h(drawable) ? 4 : 2) | $changed;
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            ka1 modifier = androidx.compose.foundation.layout.c.h(BaseModifier.INSTANCE, LayoutDefaults.FILL);
            boolean requestchanged = composer.h(drawable);
            Object rememberedValue = composer.K();
            // The draw lambda is rebuilt only when the drawable changed or nothing was remembered
            // yet; otherwise the stored lambda is reused.
            if (requestchanged || rememberedValue == ComposerEmpty.MARKER) {
                rememberedValue = new DrawableModifierLambda(drawable, (byte) 10);
                composer.f0(rememberedValue);
            }
            ComposeBox.draw(androidx.compose.ui.draw.a.a(modifier, (Mapper) rememberedValue), composer, 0);
        } else composer.Q();
        ow1 endRestartGroup = composer.r();
        // The restart scope gets an update holding this helper, the drawable and the caller's
        // flags, so it can run this call again with the same inputs.
        if (endRestartGroup != null)
            endRestartGroup.d = new ScopeUpdate((byte) 13, $changed, this, drawable);
    }

    @Override public final long measureText(LayoutResultHolder holder, int size) {
        String fontFamily = ((ParagraphInfo) holder.result).input.content.text;
        int style = FontDefaults.resolveStyle(fontFamily, size);
        int sizeSp = FontDefaults.resolveSize(fontFamily, size);
        return IntType.pack(style, sizeSp);
    }

    public final void drawIcon(Icon icon, xv composer, int $changed) {
        composer.W(2116504409);
        int dirty = (composer.h(icon) ? 4 : 2) | $changed;
        // The body runs only if the composer allows it for these flags. Otherwise composer.Q() is
        // called and the remembered drawable is not used.
        if (composer.N(dirty & 1, (dirty & 19) != 18)) {
            Context context = (Context) composer.j(LocalContextKey.LOCAL_CONTEXT);
            // The drawable is loaded again only when the icon or the current Context changes, so
            // later recompositions skip loadDrawable.
            boolean requestchanged = composer.f(icon) | composer.f(context);
            Object rememberedValue = composer.K();
            if (requestchanged || rememberedValue == ComposerEmpty.MARKER) {
                rememberedValue = icon.loadDrawable(context);
                composer.f0(rememberedValue);
            }
            Drawable drawable = (Drawable) rememberedValue;
            // When loadDrawable returns null, nothing is drawn: a restart lambda of kind 0 is
            // registered and the method returns early. The other path registers kind 1 at the end.
            if (drawable != null) drawDrawable(drawable, composer, 48);
            else {
                ow1 endRestartGroup = composer.r();
                if (endRestartGroup != null)
                    endRestartGroup.d = new IconRestartLambda(this, icon, $changed, (byte) 0);
                return;
            }
        } else composer.Q();
        ow1 endRestartGroup = composer.r();
        if (endRestartGroup != null)
            endRestartGroup.d = new IconRestartLambda(this, icon, $changed, (byte) 1);
    }

    /**
     * Only kinds 17 and 26 have their own names. Every other kind uses the default Object text.
     */
    @Override public final String toString() {
        switch (this.kind) {
            case 17:
                return "ReferentialEqualityPolicy";
            case 26:
                return "Arrangement#Center";
        }
        return super.toString();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure removes the cast at runtime, so any throwable passes through.
        // Callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
