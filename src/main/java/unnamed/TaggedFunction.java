/*
 * One Mapper class whose behavior is picked by its tag byte, with thirty shared instances TAG_0 to
 * TAG_29, all built with arity 1. invoke casts its single argument to the type the tag expects, so
 * a wrong input type fails with ClassCastException. It then returns a fixed value, converts the
 * argument or changes state on it. Tags without a case of their own, such as 29, fall to the
 * default branch. Every Throwable passes through rethrow unchanged, which lets the checked
 * IOException from the file case escape without a throws clause.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public final class TaggedFunction extends LambdaBase implements Mapper {

    public final byte tag;

    public TaggedFunction(int arity, byte tag) {
        super(arity);
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object it) {
        try {
            switch (tag) {
                // Tags 0, 6, 8, 23, 24 and 26 only check the argument type and return Unit.
                case 0:
                    it = (Configuration) it;
                    return Unit.INSTANCE;
                case 1:
                    // Tags 1 and 2 ignore their node and answer true and false respectively.
                    it = (TraversalNode) it;
                    return Boolean.TRUE;
                case 2:
                    it = (SemanticsEntry) it;
                    return Boolean.FALSE;
                case 3:
                    it = (LocalScope) it;
                    ExtraDefaults extraDefaults = LocalContextKey.CONFIGURATION;
                    ((LocalScope) it).getClass();
                    ComposeUtils.readLocal((LocalScope) it, extraDefaults);
                    // Returns the Resources of the Context read from the scope's CONTEXT local.
                    return ((Context) ComposeUtils.readLocal((LocalScope) it, LocalContextKey.CONTEXT)).getResources();
                case 4:
                    it = (PropertyReceiver) it;
                    PropertyRef[] properties = PropertySetters.PROPERTIES;
                    ((PropertyReceiver) it).set(PropertyKeys.MARKER, Unit.INSTANCE);
                    return Unit.INSTANCE;
                case 5:
                    ((Number) it).longValue();
                    break;
                case 6:
                    it = (EventScope) it;
                    return Unit.INSTANCE;
                case 7:
                    it = (PropertyReceiver) it;
                    PropertyRef[] flagProperties = PropertySetters.PROPERTIES;
                    ((PropertyReceiver) it).set(PropertyKeys.FLAG, Unit.INSTANCE);
                    return Unit.INSTANCE;
                case 8:
                    it = (EventScope) it;
                    return Unit.INSTANCE;
                case 9:
                    ((ContentNode) it).invalidate();
                    break;
                case 10:
                    it = (PropertyReceiver) it;
                    // Tags 10 and 27 both call applyRole with 0, while tag 11 passes 1.
                    PropertySetters.applyRole((PropertyReceiver) it, 0);
                    return Unit.INSTANCE;
                case 11:
                    it = (PropertyReceiver) it;
                    PropertySetters.applyRole((PropertyReceiver) it, 1);
                    return Unit.INSTANCE;
                case 12:
                    it = (ColorValue) it;
                    // The color is converted to ColorSpaces.TARGET before its components are read,
                    // and Vector4 receives them as alpha, red, green, blue in that order.
                    long converted = ColorValue.convert(((ColorValue) it).packed, ColorSpaces.TARGET);
                    float red = ColorValue.red(converted);
                    float green = ColorValue.green(converted);
                    float blue = ColorValue.blue(converted);
                    float alpha = ColorValue.alpha(converted);
                    return new Vector4(alpha, red, green, blue);
                case 13:
                    ((Number) it).longValue();
                    return Unit.INSTANCE;
                case 14:
                    // True for any element that is not a CombinedElement, including null, since
                    // instanceof is false for null.
                    return !((ChainElement) it instanceof CombinedElement);
                case 15:
                    // Tags 15 and 16 read the matrix values and return Unit, so a null matrix
                    // throws.
                    it = ((FloatMatrix) it).values;
                    return Unit.INSTANCE;
                case 16:
                    it = ((FloatMatrix) it).values;
                    return Unit.INSTANCE;
                case 17:
                    it = (Map.Entry) it;
                    // Formats the entry as key, space, colon, space, value, with Object arrays
                    // expanded by Arrays.toString; for example key ids with value {1, 2} gives
                    // "ids : [1, 2]". A non-String key fails the cast.
                    String str = (String) ((Map.Entry) it).getKey();
                    Object value = ((Map.Entry) it).getValue();
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                    }
                    return str + " : " + value;
                case 18:
                    return DeliveryCheckBox.convert(it);
                case 19:
                    // Example: a long whose high half holds the bits of 1.0f and whose low half
                    // holds those of 2.0f yields Vector2(1.0, 2.0).
                    long packedValue = ((PackedPair) it).packed;
                    // High 32 bits hold the first float, low 32 bits the second
                    return new Vector2(Float.intBitsToFloat((int) (packedValue >> 32)),
                            Float.intBitsToFloat((int) (packedValue & 4294967295L)));
                case 20:
                    Vector2 vector = (Vector2) it;
                    // Packs v1 and v2 with ComposeUtils.packFloats and wraps the long in a
                    // PackedPair.
                    long packedVector = ComposeUtils.packFloats(vector.v1, vector.v2);
                    return new PackedPair(packedVector);
                case 21:
                    it = (InputScope) it;
                    return ContainerUtilsKt.create(7, null);
                case 22:
                    final File file = (File) it;
                    // getCanonicalFile resolves . and .. segments and symbolic links and can throw
                    // IOException, which rethrow passes on unchecked.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new CanonicalPath(absolutePath);
                case 23:
                    it = (LayoutScope) it;
                    return Unit.INSTANCE;
                case 24:
                    it = (LayoutScope) it;
                    return Unit.INSTANCE;
                case 25:
                    return ((TraversalNode) it).nodeOfKind(7);
                case 26:
                    it = (CanvasScope) it;
                    return Unit.INSTANCE;
                case 27:
                    it = (PropertyReceiver) it;
                    PropertySetters.applyRole((PropertyReceiver) it, 0);
                    return Unit.INSTANCE;
                case 28:
                    TrackedNode node = (TrackedNode) it;
                    // Tag 28 does nothing for a detached node or a disposed registry.
                    if (node.isAttached()) {
                        ObserverRegistry registry = node.registry;
                        if (!registry.disposed) {
                            Mapper callback = node.source.currentCallback();
                            SlotSet pending = registry.pending;
                            // With no current callback, the pending set is emptied after each
                            // stored element is released; otherwise the node is observed again and
                            // the new callback is stored.
                            if (callback == null) {
                                if (pending != null) {
                                    // Release every occupied slot, then empty the set
                                    Object[] elements = pending.elements;
                                    long[] metadata = pending.metadata;
                                    // metadata holds one long per group of eight slots and
                                    // lastIndex is the last group scanned; with fewer than two
                                    // longs the loop is skipped.
                                    int lastIndex = metadata.length - 2;
                                    if (lastIndex >= 0) {
                                        int groupIndex = 0;
                                        while (true) {
                                            long group = metadata[groupIndex];
                                            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                                // Groups before lastIndex scan 8 slots and the group
                                                // at lastIndex scans 7; for example with lastIndex
                                                // 2, groupIndex 0 gives ~(-2) = 1, shifted to 0, so
                                                // 8, while groupIndex 2 gives ~0 = -1, shifted to 1,
                                                // so 7.
                                                int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                                                for (int slot = 0; slot < slotCount; slot++) {
                                                    // A low byte under 128 marks a slot holding an
                                                    // element, found at groupIndex * 8 + slot; the shift
                                                    // below moves to the next slot's byte.
                                                    if ((0xffL & group) < 128L) {
                                                        registry.release((SlotStorage) elements[(groupIndex << 3) + slot]);
                                                    }
                                                    group >>= 8;
                                                }
                                                // A scan shorter than 8 only happens at lastIndex,
                                                // so this ends the loop there.
                                                if (slotCount != 8) {
                                                    break;
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break;
                                            }
                                            groupIndex++;
                                        }
                                    }
                                    // clear comes after the releases so every element is still
                                    // reachable while it is released.
                                    pending.clear();
                                }
                            } else {
                                registry.observe(node, 9223372034707292159L, 0L);
                                registry.callback = callback;
                            }
                        }
                    }
                    break;
                default:
                    // Tag 29 and any other tag without a case apply the receiver's defaults, so a
                    // non-PropertyReceiver argument fails the cast.
                    PropertySetters.applyDefaults((PropertyReceiver) it);
                    break;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
        // Tags 5, 9 and 28 and the default branch break instead of returning, and all of them
        // yield Unit here.
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One shared instance per tag, so callers pick a behavior by choosing the constant.
     */
    public static final TaggedFunction TAG_0 = new TaggedFunction(1, (byte) 0);
    public static final TaggedFunction TAG_1 = new TaggedFunction(1, (byte) 1);
    public static final TaggedFunction TAG_2 = new TaggedFunction(1, (byte) 2);
    public static final TaggedFunction TAG_3 = new TaggedFunction(1, (byte) 3);
    public static final TaggedFunction TAG_4 = new TaggedFunction(1, (byte) 4);
    public static final TaggedFunction TAG_5 = new TaggedFunction(1, (byte) 5);
    public static final TaggedFunction TAG_6 = new TaggedFunction(1, (byte) 6);
    public static final TaggedFunction TAG_7 = new TaggedFunction(1, (byte) 7);
    public static final TaggedFunction TAG_8 = new TaggedFunction(1, (byte) 8);
    public static final TaggedFunction TAG_9 = new TaggedFunction(1, (byte) 9);
    public static final TaggedFunction TAG_10 = new TaggedFunction(1, (byte) 10);
    public static final TaggedFunction TAG_11 = new TaggedFunction(1, (byte) 11);
    public static final TaggedFunction TAG_12 = new TaggedFunction(1, (byte) 12);
    public static final TaggedFunction TAG_13 = new TaggedFunction(1, (byte) 13);
    public static final TaggedFunction TAG_14 = new TaggedFunction(1, (byte) 14);
    public static final TaggedFunction TAG_15 = new TaggedFunction(1, (byte) 15);
    public static final TaggedFunction TAG_16 = new TaggedFunction(1, (byte) 16);
    public static final TaggedFunction TAG_17 = new TaggedFunction(1, (byte) 17);
    public static final TaggedFunction TAG_18 = new TaggedFunction(1, (byte) 18);
    public static final TaggedFunction TAG_19 = new TaggedFunction(1, (byte) 19);
    public static final TaggedFunction TAG_20 = new TaggedFunction(1, (byte) 20);
    public static final TaggedFunction TAG_21 = new TaggedFunction(1, (byte) 21);
    public static final TaggedFunction TAG_22 = new TaggedFunction(1, (byte) 22);
    public static final TaggedFunction TAG_23 = new TaggedFunction(1, (byte) 23);
    public static final TaggedFunction TAG_24 = new TaggedFunction(1, (byte) 24);
    public static final TaggedFunction TAG_25 = new TaggedFunction(1, (byte) 25);
    public static final TaggedFunction TAG_26 = new TaggedFunction(1, (byte) 26);
    public static final TaggedFunction TAG_27 = new TaggedFunction(1, (byte) 27);
    public static final TaggedFunction TAG_28 = new TaggedFunction(1, (byte) 28);
    public static final TaggedFunction TAG_29 = new TaggedFunction(1, (byte) 29);
}
