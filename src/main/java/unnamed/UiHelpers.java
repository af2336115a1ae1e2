/*
 * Static helpers for the UI layer: Compose screen functions for alerts, cash, history, support
 * forms and request detail, plus helpers for caret geometry, pointer changes, focus search,
 * accessibility page actions, font metadata, index checks and a multi-value map. Each composable
 * function follows one pattern. It opens a restart group and folds each parameter's change state
 * into a dirty bit mask. It skips its body when nothing changed and caches list content and
 * lambdas in remembered slots. Last, it registers a restart block that replays the call with the
 * original arguments. Remembered slots are read back in call order, so each function's sequence of
 * rememberedValue calls must stay the same across compositions. The map helpers treat a
 * KeyValueTable value as either one object or a ValueSet, so one key can hold several values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.UserManager;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class UiHelpers {
    /**
     * Shared constant vectors whose every component is positive infinity, one per dimension from 1
     * to 4; the negative-infinity set below mirrors them.
     */
    public static final FloatVector1 positiveInfinity1D = new FloatVector1(Float.POSITIVE_INFINITY);
    public static final FloatVector2 positiveInfinity2D = new FloatVector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVector3 positiveInfinity3D = new FloatVector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVector4 positiveInfinity4D = new FloatVector4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY);
    public static final FloatVector1 negativeInfinity1D = new FloatVector1(Float.NEGATIVE_INFINITY);
    public static final FloatVector2 negativeInfinity2D = new FloatVector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVector3 negativeInfinity3D = new FloatVector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVector4 negativeInfinity4D = new FloatVector4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    /**
     * Upper-case hexadecimal digit table indexed by nibble value 0 to 15, so hexDigits[11] is 'B'.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Shared zero-length array that callers can hand out instead of allocating a new empty long
     * array each time.
     */
    public static final long[] emptyLongArray = new long[0];

    /**
     * Looks up UserManager by class from the given context and returns its report of whether the
     * current user is unlocked.
     */
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as UTC, moves it into the given zone (Asia/Kolkata when
     * zoneId is null) and renders it as day, short month, a middle dot, then 12-hour time. Blank
     * input yields the fixed "Not recorded" text. Any parse failure or unknown zone id falls back
     * to the raw text plus " UTC", so callers always get a string. Worked time: 09:00:00 UTC in
     * the default zone, which is UTC+5:30, prints as 2:30 PM.
     */
    public static final String formatTimestamp(String timestamp, String zoneId) {
        String formatted;
        if (StringChecks.isBlank(timestamp)) {
            return "Not recorded";
        }
        try {
            formatted = LocalDateTime.parse(timestamp, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of(zoneId != null ? zoneId : "Asia/Kolkata")).format(DateTimeFormatter.ofPattern("dd MMM · h:mm a"));
        } catch (Exception e) {
            formatted = timestamp + " UTC";
        }
        return formatted;
    }

    /**
     * Wraps value in a SnapshotState using the structural equality policy from UiDefaults;
     * rememberMutableState and the screens keep the result in a remembered slot so it survives
     * recomposition.
     */
    public static SnapshotState createMutableState(Object value) {
        return new SnapshotState(value, UiDefaults.structuralPolicy);
    }

    /**
     * Reports the caret's on-screen rectangle to the platform input service while the field has
     * focus; without focus it does nothing. The selection end is mapped through offsetTranslator
     * into the displayed text and the caret box is found. The box's top-left corner is moved into
     * root coordinates, and the box is rebuilt there with its original width and height. Geometry
     * travels as longs with the x or width float bits in the upper 32 bits and the y or height
     * bits in the lower 32.
     */
    public static void updateTextSelection(EditorValue editorValue, TextMeasureParams params, TextLayoutInfo layoutInfo, LayoutCoords coordinates, InputSession session, boolean hasFocus, OffsetTranslator offsetTranslator) {
        if (hasFocus) {
            int offset = offsetTranslator.toTransformed(TextRanges.endOf(editorValue.selection));
            String sampleText = TextMeasureDefaults.sampleText;
            BoundsRect cursor;
            // An offset inside the text uses its own cursor box. The offset == 0 branch is reached
            // only when the text is empty. It makes a box 1 pixel wide whose height is the low 32
            // bits of the measured empty-text size. Any other offset at or past the end reuses the
            // box of the last character, offset - 1.
            if (offset < layoutInfo.layoutInput.text.chars.length()) {
                cursor = layoutInfo.cursorRect(offset);
            } else if (offset == 0) {
                long emptySize = TextMeasureDefaults.emptyTextSize((TextStyleSpec) params.style, (DensityInfo) params.density, (FontResolver) params.fontResolver);
                cursor = new BoundsRect(0.0f, 0.0f, 1.0f, (int) (4294967295L & emptySize));
            } else {
                cursor = layoutInfo.cursorRect(offset - 1);
            }
            // Only the top-left corner goes through localToRoot; width and height stay in local
            // units and are added back when focusedRect is built from the root corner.
            long rootPosition = coordinates.localToRoot(((long) Float.floatToRawIntBits(cursor.left) << 32) | (Float.floatToRawIntBits(cursor.top) & 4294967295L));
            float rootX = Float.intBitsToFloat((int) (rootPosition >> 32));
            float rootY = Float.intBitsToFloat((int) (rootPosition & 4294967295L));
            BoundsRect focusedRect = LayoutUtil.rectOf(((long) Float.floatToRawIntBits(rootX) << 32) | (Float.floatToRawIntBits(rootY) & 4294967295L), ((long) Float.floatToRawIntBits(cursor.right - cursor.left) << 32) | (Float.floatToRawIntBits(cursor.bottom - cursor.top) & 4294967295L));
            // The rectangle is sent only while this session is still the service's active one; a
            // session that is no longer active sends nothing.
            if (Equality.areEqual((InputSession) session.service.activeSession.get(), session)) {
                session.platformService.notifyFocusedRect(focusedRect);
            }
        }
    }

    /**
     * Returns the movement of this pointer change as current minus previous position. A consumed
     * change yields 0 unless ignoreConsumed is set, in which case its delta is returned anyway.
     */
    public static final long computeOffsetIfVisible(PointerChange change, boolean ignoreConsumed) {
        long previous = change.previousPosition;
        long delta = Offsets.minus(change.position, previous);
        if (ignoreConsumed || !change.isConsumed()) {
            return delta;
        }
        return 0L;
    }

    /**
     * Locates the metadata table inside a memory-mapped font file and returns a MetadataTable
     * positioned on its root. Reading goes through a duplicate, so the mapped buffer's own
     * position and byte order are left as they were. The header is read big-endian, the embedded
     * data little-endian. Each failure point returns null after logging the same warning, without
     * throwing: more than 100 directory records, no matching directory tag, or no accepted entry
     * inside the table.
     */
    public static MetadataTable readMetadata(MappedByteBuffer mappedBuffer) {
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        // The four leading header bytes were skipped to reach this 16-bit count, which the 65535
        // mask reads as unsigned.
        int tableCount = buffer.getShort() & 65535;
        // A count above 100 is refused before any directory record is read.
        if (tableCount > 100) {
            Logs.warn("Cannot read metadata.");
            return null;
        }
        ((Buffer) buffer).position(buffer.position() + 6);
        // Six more header bytes were skipped, so the position now sits on the first 16-byte
        // record; with 12 records the directory spans bytes 12 to 12 + 12 × 16 = 204.
        int tableIndex = 0;
        long metaOffset = -1;
        // Look up the metadata table in the font's table directory
        while (true) {
            if (tableIndex >= tableCount) {
                break;
            }
            // Each record is read as tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
            // skipped bytes; masking with 4294967295L keeps offsets at or above 2^31 positive.
            int tag = buffer.getInt();
            ((Buffer) buffer).position(buffer.position() + 4);
            long offset = buffer.getInt() & 4294967295L;
            ((Buffer) buffer).position(buffer.position() + 4);
            // The loop stops at the first record whose tag equals the constant; any later record
            // with the same tag is never read.
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            tableIndex++;
        }
        // metaOffset keeps its -1 sentinel only when the loop ran past every record without a
        // match.
        if (metaOffset == -1) {
            Logs.warn("Cannot read metadata.");
            return null;
        }
        // The stored offset counts from the start of the file, so the gap from the current
        // position is skipped, then 12 bytes of table header, to reach the 32-bit entry count.
        int skip = (int) (metaOffset - buffer.position());
        ((Buffer) buffer).position(buffer.position() + skip);
        ((Buffer) buffer).position(buffer.position() + 12);
        long entryCount = buffer.getInt() & 4294967295L;
        int entryIndex = 0;
        // Each table entry is 12 bytes: a tag, a data offset relative to the table start, and one
        // ignored int. Either of the two tag constants is accepted, and the first match wins.
        while (entryIndex < entryCount) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 4294967295L;
            buffer.getInt();
            // An accepted entry's data starts at metaOffset + dataOffset; a table at 4096 with
            // data offset 64 puts the reader at 4160.
            if (1164798569 == tag || 1701669481 == tag) {
                ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                MetadataTable table = new MetadataTable();
                // From here reads are little-endian. The int at the data start is an offset from
                // that same position to the root. The signed int stored at the root is subtracted
                // from the root position to find the vtable, whose first 16-bit value becomes
                // vtableSize. Example: 12 stored at 4160 gives root 4172; 8 stored there gives
                // vtable 4164.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int rootPosition = buffer.getInt(buffer.position()) + buffer.position();
                table.buffer = buffer;
                table.position = rootPosition;
                int vtableStart = rootPosition - buffer.getInt(rootPosition);
                table.vtableStart = vtableStart;
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                return table;
            }
            entryIndex++;
        }
        // Reached when no entry carried an accepted tag, including when the entry count is zero.
        Logs.warn("Cannot read metadata.");
        return null;
    }

    /**
     * Returns a state object kept in the current remembered slot, creating it on the first
     * composition only. setValue runs on every call, so the state holds the latest value passed in
     * while its identity stays fixed. Lambdas that captured it earlier see the new value through
     * the same object.
     */
    public static final MutableValue rememberMutableState(Object value, ComposeState composeState) {
        Object remembered = composeState.rememberedValue();
        if (remembered == ComposerMarkers.EMPTY) {
            remembered = createMutableState(value);
            composeState.updateRememberedValue(remembered);
        }
        MutableValue state = (MutableValue) remembered;
        state.setValue(value);
        return state;
    }

    /**
     * Removes one value from a key that holds either a single value or a ValueSet. For a set, the
     * key itself is dropped once its last value is gone. A single value is removed only when it
     * equals value by equals(). Returns true only when something was removed; an absent key
     * returns false.
     */
    public static final boolean removeValue(KeyValueTable map, Object key, Object value) {
        Object stored = map.get(key);
        if (stored == null) {
            return false;
        }
        if (stored instanceof ValueSet) {
            ValueSet set = (ValueSet) stored;
            boolean removed = set.remove(value);
            if (removed && set.isEmpty()) {
                map.remove(key);
            }
            return removed;
        }
        if (!stored.equals(value)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    /**
     * Removes value from every key in the table. A set loses the value and its key goes once the
     * set is empty; a single value is removed only when it is the same object (==), unlike
     * removeValue's equals(). The scan reads the table's metadata words directly, eight one-byte
     * slot markers per long, and removes entries in place as it goes.
     */
    public static final void removeValuesByIdentity(KeyValueTable map, Object value) {
        long[] metadata = map.metadata;
        // lastGroup is the index of the final metadata word to scan, two less than the array
        // length; an array shorter than two words leaves nothing to visit.
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return;
        }
        int group = 0;
        // Walk every metadata group; a slot byte below 0x80 marks a full slot
        while (true) {
            long slots = metadata[group];
            // The mask test checks all eight marker bytes of the word at once; only words that
            // fail the equality are examined slot by slot.
            if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                // Earlier groups scan eight slots and the last group seven. For group < lastGroup,
                // ~(group - lastGroup) is non-negative, its top bit is 0 and the count stays 8. At
                // group == lastGroup it is ~0 = -1, whose unsigned shift by 31 gives 1, so 8 - 1 =
                // 7.
                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                for (int slot = 0; slot < slotCount; slot++) {
                    // The low byte of the shifted word is the current slot's marker; index = group
                    // × 8 + slot, so group 2, slot 5 is entry 21.
                    if ((slots & 255) < 128) {
                        int index = (group << 3) + slot;
                        Object key = map.keys[index];
                        Object stored = map.values[index];
                        boolean shouldRemove;
                        if (stored instanceof ValueSet) {
                            ValueSet set = (ValueSet) stored;
                            // Removal is tried without checking whether the set held the value;
                            // the key goes only when the set is now empty.
                            set.remove(value);
                            shouldRemove = set.isEmpty();
                        } else {
                            shouldRemove = stored == value;
                        }
                        if (shouldRemove) {
                            map.removeAt(index);
                        }
                    }
                    // Shifting the local copy brings the next slot's marker into the low byte;
                    // removeAt changes the table, not this copy, so the scan of the group
                    // continues as it began.
                    slots >>= 8;
                }
                // A group scanned with fewer than eight slots was the last one, so the walk ends
                // there.
                if (slotCount != 8) {
                    return;
                }
            }
            if (group == lastGroup) {
                return;
            }
            group++;
        }
    }

    /**
     * Builds a debug string for a continuation so that a failing toString does not escape.
     * DispatchedTaskContinuation instances use their own toString; others get their text, "@", and
     * the identity hash in hex. If building that string throws, the Throwable is wrapped in a
     * FailureHolder and the class name takes the text's place.
     */
    public static final String safeToString(TaskContinuation continuation) {
        Object result;
        if (continuation instanceof DispatchedTaskContinuation) {
            return continuation.toString();
        }
        try {
            result = continuation + "@" + identityHex(continuation);
        } catch (Throwable th) {
            result = new FailureHolder(th);
        }
        // On failure result holds a FailureHolder, and this fallback replaces it with the
        // class-name form so the cast below receives a String.
        if (ResultUtil.exceptionOrNull(result) != null) {
            result = continuation.getClass().getName() + '@' + identityHex(continuation);
        }
        return (String) result;
    }

    /**
     * Stores fraction clamped to [0, 1] at values[index] and returns 1 if accepted, 0 if not.
     * Overshoots within 1.05e-6 snap to the bound; anything further out is stored as NaN.
     * Examples: 1.0000005 stores 1.0 and returns 1; 1.1 and -0.5 both store NaN and return 0. A
     * NaN input passes every comparison unchanged and is stored as NaN with result 0.
     */
    public static final int clampFractionToArray(float fraction, float[] values, int index) {
        float clamped = fraction < 0.0f ? 0.0f : fraction;
        if (clamped > 1.0f) {
            clamped = 1.0f;
        }
        if (Math.abs(clamped - fraction) > 1.05e-6f) {
            clamped = Float.NaN;
        }
        values[index] = clamped;
        return !Float.isNaN(clamped) ? 1 : 0;
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size; valid input returns silently. A
     * negative index is reported before size is looked at. A negative size with a non-negative
     * index throws IllegalArgumentException instead. For index 5 and size 3 the message fills the
     * "must be less than size" template with "index", 5 and 3.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = Messages.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                message = Messages.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Accepts 0 <= start <= end <= size; anything else throws IndexOutOfBoundsException naming the
     * first bad bound. Start is blamed first when it lies outside [0, size], then end when it lies
     * outside [0, size]; when both are in range, the message is about their order. Example: start
     * 4, end 2, size 5 gives the "end index (2) must not be less than start index (4)" text; start
     * 6, end 7, size 5 blames start.
     */
    public static void checkFromToIndex(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = badPositionIndexMessage(start, size, "start index");
            } else {
                message = (end < 0 || end > size) ? badPositionIndexMessage(end, size, "end index") : Messages.format("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Builds the message for a position outside [0, size] under the given description. It assumes
     * the caller already knows the index is bad, so any non-negative index gets the "greater than
     * size" text. A negative size throws IllegalArgumentException instead of returning.
     */
    public static String badPositionIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return Messages.format("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return Messages.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        throw new IllegalArgumentException("negative size: " + size);
    }

    /**
     * Composes the alerts list as a lazy column tagged "alerts_screen", with 16 padding on every
     * side and 12 spacing between items. The item content is cached in a remembered slot and
     * rebuilt only when one of its inputs changed: the alerts load state, the enabled flag, the
     * view model, the delivery state or itemMapper. An unchanged recomposition reuses the previous
     * content.
     */
    public static final void AlertsScreen(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, ItemMapper itemMapper, ComposeState composeState, int changed) {
        // The getClass() calls fail fast with a NullPointerException on a null argument before any
        // composition group is opened.
        deliveryState.getClass();
        deliveryViewModel.getClass();
        itemMapper.getClass();
        composeState.startRestartGroup(-2096577613);
        // Each parameter adds a 3-bit field to dirty: 4 when its instance changed since the last
        // composition, 2 when it did not. The field shifts 3 bits per position, giving 4/2, 32/16
        // and 256/128, and the caller's own changed bits are ORed in.
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16) | (composeState.changedInstance(itemMapper) ? 256 : 128);
        // With all three parameters unchanged and nothing from the caller, dirty is 2 | 16 | 128 =
        // 146, so (dirty & 147) == 146 and shouldExecute may skip the body. A changed parameter
        // clears its "same" bit and breaks the equality. Bit 0 is passed on separately.
        if (composeState.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            LoadState alerts = deliveryState.alerts;
            boolean alertsEnabled = deliveryState.alertsEnabled;
            UiModifier modifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.b, "alerts_screen");
            PaddingSpec padding = new PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f);
            SpacedArrangement arrangement = new SpacedArrangement(12.0f, new ArrangementAnchor((byte) 1));
            // (dirty & 896) == 256 reads the third field directly; it is true when itemMapper
            // reported a changed instance.
            boolean invalid = ((dirty & 896) == 256) | composeState.changedInstance(alerts) | composeState.changedInstance(deliveryViewModel) | composeState.changedInstance(deliveryState) | composeState.changedBoolean(alertsEnabled);
            Object content = composeState.rememberedValue();
            if (invalid || content == ComposerMarkers.EMPTY) {
                content = new ListContent(alerts, deliveryViewModel, deliveryState, alertsEnabled, itemMapper, (byte) 3);
                composeState.updateRememberedValue(content);
            }
            Lists.LazyColumnList(modifier, null, padding, arrangement, null, null, false, null, (ItemMapper) content, composeState, 24966);
        } else {
            composeState.skipToGroupEnd();
        }
        // When a restart scope is returned, its update block replays this call with the original
        // arguments and the caller's changed value, not dirty, so the replay recomputes the change
        // bits.
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartWithMapper(deliveryState, deliveryViewModel, itemMapper, changed, (byte) 1);
        }
    }

    /**
     * Creates an AnimatedFloat starting at value, with the float converter, 0.01 as its third
     * argument and 8 as its last.
     */
    public static AnimatedFloat defaultSpringSpec(float value) {
        return new AnimatedFloat(Float.valueOf(value), Converters.floatConverter, Float.valueOf(0.01f), 8);
    }

    /**
     * Composes the cash view as a column, with a weighted lazy list of cash entries above a bottom
     * bar, then an optional handover dialog. The showHandover flag is a remembered state created
     * false on first composition, and the bottom bar's content captures it. When the flag is true
     * and the load state holds an entry, DeclareHandover is composed with a remembered dismiss
     * action on that same flag.
     */
    public static final void CashScreen(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, ComposeState composeState, int changed) {
        deliveryState.getClass();
        deliveryViewModel.getClass();
        composeState.startRestartGroup(1480974596);
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16);
        if (composeState.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            LoadState cashEntries = deliveryState.cashEntries;
            // data is cast without a check and may be null; the list and bar receive it as is, and
            // the dialog branch requires it non-null.
            CashEntry entry = (CashEntry) cashEntries.data;
            Object remembered = composeState.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (remembered == empty) {
                remembered = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(remembered);
            }
            MutableValue showHandover = (MutableValue) remembered;
            UiModifier modifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.b, "cash_screen");
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.top, UiDefaults.startHorizontal, composeState, 0);
            int keyHash = Long.hashCode(composeState.compoundKeyHash);
            LocalsMap locals = composeState.currentLocals();
            UiModifier materialized = UiSupport.materialize(composeState, modifier);
            NodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.constructor;
            // Emits the column layout node: a new node on first insertion, otherwise the existing
            // node at this slot is reused. Then measure policy, locals and modifier are applied.
            // The key hash is written only on insertion or when the remembered value differs,
            // which avoids an update on every recomposition.
            composeState.startReusableNode();
            if (composeState.inserting) {
                composeState.createNode(constructor);
            } else {
                composeState.useNode();
            }
            Updaters.set(composeState, NodeSetters.setMeasurePolicy, columnPolicy);
            Updaters.set(composeState, NodeSetters.setLocals, locals);
            NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
            if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(keyHash))) {
                Misc.setHash(keyHash, composeState, keyHash, setKeyHash);
            }
            Updaters.set(composeState, NodeSetters.setModifier, materialized);
            // Weight 1 with fill gives the list all the height left over in the column, so the
            // bottom bar stays below it.
            LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
            PaddingSpec padding = new PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f);
            SpacedArrangement arrangement = new SpacedArrangement(12.0f, new ArrangementAnchor((byte) 1));
            // The item content is rebuilt whenever the entry, the load state, the view model or
            // the delivery state changed identity.
            boolean invalid = composeState.changedInstance(entry) | composeState.changedInstance(cashEntries) | composeState.changedInstance(deliveryViewModel) | composeState.changedInstance(deliveryState);
            Object content = composeState.rememberedValue();
            if (invalid || content == empty) {
                ItemsContent items = new ItemsContent(cashEntries, entry, deliveryViewModel, deliveryState, (byte) 8);
                composeState.updateRememberedValue(items);
                content = items;
            }
            Lists.LazyColumnList(layoutWeightElement, null, padding, arrangement, null, null, false, null, (ItemMapper) content, composeState, 24960);
            Sheets.BottomBar(Lambdas.rememberContent(-1338173536, new FooterContent(deliveryViewModel, cashEntries, deliveryState, entry, showHandover, (byte) 5), composeState), composeState, 6);
            // Closes the column node opened by startReusableNode; the dialog below is composed
            // outside the column.
            composeState.endGroup(true);
            // The shown and hidden dialog branches use different replace-group keys, which keeps
            // their remembered slots apart as the flag toggles.
            if (((Boolean) showHandover.getValue()).booleanValue() && entry != null) {
                composeState.startReplaceGroup(1582508335);
                Object dismiss = composeState.rememberedValue();
                if (dismiss == empty) {
                    StateToggle toggle = new StateToggle(showHandover, (byte) 22);
                    composeState.updateRememberedValue(toggle);
                    dismiss = toggle;
                }
                // Change bits are remapped to DeclareHandover's parameter order. dirty & 14 passes
                // deliveryState's field through in position one. (dirty << 3) & 896 moves the view
                // model's field from position two to position three. 3072 fills position four for
                // the dismiss action.
                DeclareHandover(deliveryState, entry, deliveryViewModel, (Action) dismiss, composeState, (dirty & 14) | 3072 | ((dirty << 3) & 896));
            } else {
                composeState.startReplaceGroup(1805984318);
            }
            composeState.endGroup(false);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartScreen(deliveryState, deliveryViewModel, changed, (byte) 0);
        }
    }

    /**
     * Puts the raw bits of value into both 32-bit halves, so unpacking either half with
     * Float.intBitsToFloat gives value back.
     */
    public static long packFloats(float value) {
        return ((long) Float.floatToRawIntBits(value) << 32) | (Float.floatToRawIntBits(value) & 4294967295L);
    }

    /**
     * Composes the handover form sheet for one cash entry. Five remembered states are created in
     * fixed order on first composition: amount text, note text, confirmed flag, selection
     * (starting at EmptyChoice.INSTANCE) and picker flag. All five go to the sheet content.
     * Because remembered slots are read back in order, inserting another remember between them
     * would shift every later slot. The amount text is parsed through AmountParser on every
     * composition and the result passed to the content.
     */
    public static final void DeclareHandover(DeliveryState deliveryState, CashEntry entry, DeliveryViewModel deliveryViewModel, Action onDismiss, ComposeState composeState, int changed) {
        composeState.startRestartGroup(-1139793403);
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(entry) ? 32 : 16) | (composeState.changedInstance(deliveryViewModel) ? 256 : 128);
        if (composeState.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            Object remembered = composeState.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (remembered == empty) {
                remembered = createMutableState("");
                composeState.updateRememberedValue(remembered);
            }
            MutableValue amountText = (MutableValue) remembered;
            Object rememberedNote = composeState.rememberedValue();
            if (rememberedNote == empty) {
                rememberedNote = createMutableState("");
                composeState.updateRememberedValue(rememberedNote);
            }
            MutableValue noteText = (MutableValue) rememberedNote;
            Object rememberedConfirmed = composeState.rememberedValue();
            if (rememberedConfirmed == empty) {
                rememberedConfirmed = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(rememberedConfirmed);
            }
            MutableValue confirmed = (MutableValue) rememberedConfirmed;
            Object rememberedSelection = composeState.rememberedValue();
            if (rememberedSelection == empty) {
                rememberedSelection = createMutableState(EmptyChoice.INSTANCE);
                composeState.updateRememberedValue(rememberedSelection);
            }
            MutableValue selection = (MutableValue) rememberedSelection;
            Object rememberedPicker = composeState.rememberedValue();
            if (rememberedPicker == empty) {
                rememberedPicker = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(rememberedPicker);
            }
            MutableValue pickerOpen = (MutableValue) rememberedPicker;
            // The event counter seen at first composition is remembered and handed to the effect.
            // The current counter is passed to Effects.launch as its key. The effect object itself
            // is rebuilt when a new delivery state instance arrives.
            Object rememberedCounter = composeState.rememberedValue();
            if (rememberedCounter == empty) {
                rememberedCounter = deliveryState.eventCounter;
                composeState.updateRememberedValue(rememberedCounter);
            }
            int initialCounter = ((Number) rememberedCounter).intValue();
            Integer counterKey = Integer.valueOf(deliveryState.eventCounter);
            boolean stateChanged = composeState.changedInstance(deliveryState);
            Object effect = composeState.rememberedValue();
            if (stateChanged || effect == empty) {
                ResetEffect resetEffect = new ResetEffect(deliveryState, initialCounter, onDismiss, null, (byte) 1);
                composeState.updateRememberedValue(resetEffect);
                effect = resetEffect;
            }
            Effects.launch(composeState, (SuspendBlock) effect, counterKey);
            TextPattern amountPattern = AmountParser.pattern;
            Long amount = AmountParser.parse((String) amountText.getValue());
            // The sheet gets the busy flag and onDismiss directly; its content lambda receives
            // every state holder, so edits live in remembered state rather than in the lambda.
            Sheets.FormSheet("Declare handover", null, deliveryState.busy, onDismiss, Lambdas.rememberContent(-1260812700, new HandoverContent(entry, deliveryState, deliveryViewModel, amount, onDismiss, amountText, pickerOpen, selection, noteText, confirmed), composeState), composeState, 27654, 2);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartWithAction(deliveryState, entry, deliveryViewModel, onDismiss, changed, (byte) 1);
        }
    }

    /**
     * Composes the delivery history as a lazy column tagged "history_screen". The filter string is
     * compared by value with changed(), while the other inputs use changedInstance. Any difference
     * rebuilds the remembered item content, and the two-parameter test (dirty & 19) != 18 gates
     * the body as in the other screens.
     */
    public static final void HistoryScreen(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, ComposeState composeState, int changed) {
        deliveryState.getClass();
        deliveryViewModel.getClass();
        composeState.startRestartGroup(381336799);
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16);
        if (composeState.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            LoadState history = deliveryState.history;
            String historyFilter = deliveryState.historyFilter;
            UiModifier modifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.b, "history_screen");
            PaddingSpec padding = new PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f);
            SpacedArrangement arrangement = new SpacedArrangement(12.0f, new ArrangementAnchor((byte) 1));
            boolean invalid = composeState.changedInstance(deliveryState) | composeState.changedInstance(deliveryViewModel) | composeState.changed(historyFilter) | composeState.changedInstance(history);
            Object content = composeState.rememberedValue();
            if (invalid || content == ComposerMarkers.EMPTY) {
                ItemsContent items = new ItemsContent(history, deliveryState, deliveryViewModel, historyFilter, (byte) 9);
                composeState.updateRememberedValue(items);
                content = items;
            }
            Lists.LazyColumnList(modifier, null, padding, arrangement, null, null, false, null, (ItemMapper) content, composeState, 24966);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartScreen(deliveryState, deliveryViewModel, changed, (byte) 3);
        }
    }

    /**
     * Shows text inside a colored card: admin colors when profile.role equals "admin" exactly, the
     * default colors otherwise. Both parameters are compared with changed(), which compares by
     * equality, so a new but equal profile object does not mark its field as changed.
     */
    public static final void AdminRoleLabel(UserProfile profile, String text, ComposeState composeState, int changed) {
        composeState.startRestartGroup(49456962);
        int dirty = changed | (composeState.changed(profile) ? 4 : 2) | (composeState.changed(text) ? 32 : 16);
        if (composeState.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            AppComponents.ColoredCard(null, profile.role.equals("admin") ? AppComponents.adminCardColors : AppComponents.defaultCardColors, false, Lambdas.rememberContent(1962819473, new RoleContent(profile, text, (byte) 6), composeState), composeState, 3072, 5);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLabel((byte) 12, changed, profile, text);
        }
    }

    /**
     * Shows an alert dialog built from spec.body, with confirm and dismiss buttons wired to the
     * two actions; onDismiss is also the dialog's own dismiss request. (dirty >> 6) & 14 moves
     * onDismiss's change field from position three to position one, matching its place as the
     * first argument of AlertDialogs.Show.
     */
    public static final void ActionSheet(DialogSpec spec, Action onConfirm, Action onDismiss, ComposeState composeState, int changed) {
        onConfirm.getClass();
        onDismiss.getClass();
        composeState.startRestartGroup(-74660914);
        int dirty = changed | (composeState.changedInstance(spec) ? 4 : 2) | (composeState.changedInstance(onConfirm) ? 32 : 16) | (composeState.changedInstance(onDismiss) ? 256 : 128);
        if (composeState.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            DialogBody body = spec.body;
            AlertDialogs.Show(onDismiss, Lambdas.rememberContent(583348358, new DialogButton(onConfirm, (byte) 0), composeState), null, Lambdas.rememberContent(-1141259964, new DialogButton(onDismiss, (byte) 1), composeState), Lambdas.rememberContent(1429099010, new DialogText(body, (byte) 2), composeState), Lambdas.rememberContent(566794849, new DialogText(body, (byte) 3), composeState), null, 0L, 0L, 0L, 0L, null, composeState, ((dirty >> 6) & 14) | 1772592, 16276);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartDialog(spec, onConfirm, onDismiss, changed, (byte) 7);
        }
    }

    /**
     * Composes the support request form. It is a scrollable column with a category dropdown, an
     * optional linked-delivery dropdown, subject and description fields, an error banner, and
     * either a retry or a send button. Six remembered states hold the inputs and menu flags. The
     * linked delivery starts at linkedDeliveryId on first composition, and later changes to that
     * parameter do not reset it.
     */
    public static final void SupportForm(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, long linkedDeliveryId, Action onSubmitted, ComposeState composeState, int changed) {
        BoxAlignment topStart = UiDefaults.topStartAlignment;
        deliveryState.getClass();
        boolean busy = deliveryState.busy;
        int eventCounter = deliveryState.eventCounter;
        PendingRequest pending = deliveryState.pendingRequest;
        deliveryViewModel.getClass();
        onSubmitted.getClass();
        composeState.startRestartGroup(-322638603);
        // Four parameters give four fields. linkedDeliveryId is compared as a long, and
        // onSubmitted's field (bits 10 to 12) is read back below with (dirty & 7168) == 2048.
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16) | (composeState.changedLong(linkedDeliveryId) ? 256 : 128) | (composeState.changedInstance(onSubmitted) ? 2048 : 1024);
        if (composeState.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            Object remembered = composeState.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (remembered == empty) {
                remembered = createMutableState("");
                composeState.updateRememberedValue(remembered);
            }
            MutableValue categoryId = (MutableValue) remembered;
            Object rememberedLinked = composeState.rememberedValue();
            if (rememberedLinked == empty) {
                rememberedLinked = new LongState(linkedDeliveryId);
                composeState.updateRememberedValue(rememberedLinked);
            }
            LongState linkedDelivery = (LongState) rememberedLinked;
            Object rememberedSubject = composeState.rememberedValue();
            if (rememberedSubject == empty) {
                rememberedSubject = createMutableState("");
                composeState.updateRememberedValue(rememberedSubject);
            }
            MutableValue subject = (MutableValue) rememberedSubject;
            Object rememberedDescription = composeState.rememberedValue();
            if (rememberedDescription == empty) {
                rememberedDescription = createMutableState("");
                composeState.updateRememberedValue(rememberedDescription);
            }
            MutableValue description = (MutableValue) rememberedDescription;
            Object rememberedCategoryMenu = composeState.rememberedValue();
            if (rememberedCategoryMenu == empty) {
                rememberedCategoryMenu = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(rememberedCategoryMenu);
            }
            MutableValue categoryMenuOpen = (MutableValue) rememberedCategoryMenu;
            Object rememberedDeliveryMenu = composeState.rememberedValue();
            if (rememberedDeliveryMenu == empty) {
                rememberedDeliveryMenu = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(rememberedDeliveryMenu);
            }
            MutableValue deliveryMenuOpen = (MutableValue) rememberedDeliveryMenu;
            // Categories come from the loaded support info, else from the cached profile, else
            // from the shared empty list. Deliveries come only from the support info and stay the
            // empty list otherwise.
            SupportInfo supportInfo = (SupportInfo) deliveryState.supportInfo.data;
            Iterable deliveries = EmptyLists.INSTANCE;
            Iterable categories;
            if (supportInfo != null) {
                categories = supportInfo.categories;
            } else {
                Profile profile = deliveryState.cachedProfile;
                if (profile != null) {
                    categories = profile.categories;
                } else {
                    categories = deliveries;
                }
            }
            if (supportInfo != null) {
                deliveries = supportInfo.deliveries;
            }
            // The first-composition event counter is remembered and handed to the effect, while
            // the current counter is its launch key. The effect is rebuilt when the delivery state
            // instance or onSubmitted changed.
            Object rememberedCounter = composeState.rememberedValue();
            if (rememberedCounter == empty) {
                rememberedCounter = eventCounter;
                composeState.updateRememberedValue(rememberedCounter);
            }
            int initialCounter = ((Number) rememberedCounter).intValue();
            Integer counterKey = eventCounter;
            boolean effectChanged = composeState.changedInstance(deliveryState) | ((dirty & 7168) == 2048);
            Object effect = composeState.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ResetEffect(deliveryState, initialCounter, onSubmitted, null, (byte) 2);
                composeState.updateRememberedValue(effect);
            }
            Effects.launch(composeState, (SuspendBlock) effect, counterKey);
            // The column modifier chains InsetModifiers.padded and a scrollable wrapper with a
            // remembered scroll state around the base modifier.
            UiModifier columnModifier = androidx.compose.foundation.layout.b.f(LayoutUtil.scrollable(InsetModifiers.padded(androidx.compose.foundation.layout.c.b), LayoutUtil.rememberScroll(composeState)), 16.0f);
            ColumnPolicy columnPolicy = Columns.columnPolicy(new SpacedArrangement(16.0f, new ArrangementAnchor((byte) 1)), UiDefaults.startHorizontal, composeState, 6);
            int keyHash = Long.hashCode(composeState.compoundKeyHash);
            LocalsMap locals = composeState.currentLocals();
            UiModifier materialized = UiSupport.materialize(composeState, columnModifier);
            NodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.constructor;
            composeState.startReusableNode();
            if (composeState.inserting) {
                composeState.createNode(constructor);
            } else {
                composeState.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            Updaters.set(composeState, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            Updaters.set(composeState, setLocals, locals);
            NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
            if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(keyHash))) {
                Misc.setHash(keyHash, composeState, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeSetters.setModifier;
            Updaters.set(composeState, setModifier, materialized);
            Texts.Label("Tell dispatch what you need", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) composeState.consume(TypeScaleLocals.local)).body, composeState, 6, 0, 65534);
            // Each dropdown is wrapped in its own box node holding the selector field and its
            // menu. The box is emitted like the column and closed with endGroup(true) after the
            // menu.
            BoxPolicy categoryBoxPolicy = Boxes.measurePolicy(topStart, false);
            int categoryKeyHash = Long.hashCode(composeState.compoundKeyHash);
            LocalsMap categoryLocals = composeState.currentLocals();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier categoryModifier = UiSupport.materialize(composeState, emptyModifier);
            composeState.startReusableNode();
            if (composeState.inserting) {
                composeState.createNode(constructor);
            } else {
                composeState.useNode();
            }
            Updaters.set(composeState, setMeasurePolicy, categoryBoxPolicy);
            Updaters.set(composeState, setLocals, categoryLocals);
            if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(categoryKeyHash))) {
                Misc.setHash(categoryKeyHash, composeState, categoryKeyHash, setKeyHash);
            }
            Updaters.set(composeState, setModifier, categoryModifier);
            // Linear search for the first category whose id equals the selected id; when none
            // matches, the field shows "Choose a category".
            Iterator iterator = categories.iterator();
            Object found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                if (((Category) found).id.equals((String) categoryId.getValue())) {
                    break;
                }
            }
            Category selectedCategory = (Category) found;
            String categoryText = selectedCategory != null ? selectedCategory.title : "Choose a category";
            // The open and close actions capture only the state object, so they are remembered
            // once and never rebuilt.
            Object openCategoryMenu = composeState.rememberedValue();
            if (openCategoryMenu == empty) {
                StateToggle toggle = new StateToggle(categoryMenuOpen, (byte) 25);
                composeState.updateRememberedValue(toggle);
                openCategoryMenu = toggle;
            }
            Action onCategoryClick = (Action) openCategoryMenu;
            FillElement fillElement = androidx.compose.foundation.layout.c.a;
            AppComponents.SelectorField(categoryText, onCategoryClick, null, false, fillElement, composeState, 24624, 12);
            boolean categoryExpanded = ((Boolean) categoryMenuOpen.getValue()).booleanValue();
            Object closeCategoryMenu = composeState.rememberedValue();
            if (closeCategoryMenu == empty) {
                StateToggle toggle = new StateToggle(categoryMenuOpen, (byte) 26);
                composeState.updateRememberedValue(toggle);
                closeCategoryMenu = toggle;
            }
            Menus.Dropdown(categoryExpanded, (Action) closeCategoryMenu, null, null, null, null, 0L, 0.0f, Lambdas.rememberContent(2071856470, new MenuItems(categories, categoryId, categoryMenuOpen, (byte) 4), composeState), composeState, 48);
            composeState.endGroup(true);
            BoxPolicy deliveryBoxPolicy = Boxes.measurePolicy(topStart, false);
            int deliveryKeyHash = Long.hashCode(composeState.compoundKeyHash);
            LocalsMap deliveryLocals = composeState.currentLocals();
            UiModifier deliveryModifier = UiSupport.materialize(composeState, emptyModifier);
            NodeFactory.COMPANION.getClass();
            NodeConstructor deliveryConstructor = NodeSetters.constructor;
            composeState.startReusableNode();
            if (composeState.inserting) {
                composeState.createNode(deliveryConstructor);
            } else {
                composeState.useNode();
            }
            Updaters.set(composeState, NodeSetters.setMeasurePolicy, deliveryBoxPolicy);
            Updaters.set(composeState, NodeSetters.setLocals, deliveryLocals);
            NodeSetter deliveryKeyHashSetter = NodeSetters.setCompositeKeyHash;
            if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(deliveryKeyHash))) {
                Misc.setHash(deliveryKeyHash, composeState, deliveryKeyHash, deliveryKeyHashSetter);
            }
            Updaters.set(composeState, NodeSetters.setModifier, deliveryModifier);
            // A linked id of 0 or less counts as no link and shows the optional prompt; a positive
            // id is shown with the "Linked delivery #" prefix.
            String deliveryText = linkedDelivery.getLong() > 0L ? Misc.prefixed(linkedDelivery.getLong(), "Linked delivery #") : "Link a delivery · optional";
            Object openDeliveryMenu = composeState.rememberedValue();
            if (openDeliveryMenu == empty) {
                StateToggle toggle = new StateToggle(deliveryMenuOpen, (byte) 27);
                composeState.updateRememberedValue(toggle);
                openDeliveryMenu = toggle;
            }
            AppComponents.SelectorField(deliveryText, (Action) openDeliveryMenu, null, false, fillElement, composeState, 24624, 12);
            boolean deliveryExpanded = ((Boolean) deliveryMenuOpen.getValue()).booleanValue();
            Object closeDeliveryMenu = composeState.rememberedValue();
            if (closeDeliveryMenu == empty) {
                StateToggle toggle = new StateToggle(deliveryMenuOpen, (byte) 28);
                composeState.updateRememberedValue(toggle);
                closeDeliveryMenu = toggle;
            }
            Menus.Dropdown(deliveryExpanded, (Action) closeDeliveryMenu, null, null, null, null, 0L, 0.0f, Lambdas.rememberContent(2127439565, new MenuItems(deliveries, linkedDelivery, deliveryMenuOpen, (byte) 5), composeState), composeState, 48);
            composeState.endGroup(true);
            String subjectText = (String) subject.getValue();
            UiModifier subjectModifier = androidx.compose.ui.platform.a.a(fillElement, "support_subject");
            // Both text fields are enabled only while the state is not busy and no request is
            // pending.
            boolean subjectEnabled = !busy && pending == null;
            Object onSubjectChange = composeState.rememberedValue();
            if (onSubjectChange == empty) {
                StateUpdate update = new StateUpdate(subject, (byte) 13);
                composeState.updateRememberedValue(update);
                onSubjectChange = update;
            }
            AppComponents.InputField(subjectText, (ItemMapper) onSubjectChange, subjectModifier, UiSupport.subjectLabel, subjectEnabled, false, true, 0, 0, null, null, UiSupport.subjectHint, null, null, null, null, composeState, 1576368, 48, 63392);
            String descriptionText = (String) description.getValue();
            UiModifier descriptionModifier = androidx.compose.ui.platform.a.a(fillElement, "support_description");
            boolean descriptionEnabled = !busy && pending == null;
            Object onDescriptionChange = composeState.rememberedValue();
            if (onDescriptionChange == empty) {
                StateUpdate update = new StateUpdate(description, (byte) 14);
                composeState.updateRememberedValue(update);
                onDescriptionChange = update;
            }
            AppComponents.InputField(descriptionText, (ItemMapper) onDescriptionChange, descriptionModifier, UiSupport.descriptionLabel, descriptionEnabled, false, false, 3, 0, null, null, Lambdas.rememberContent(-1197810558, new LengthCaption(description, (byte) 2), composeState), null, null, null, null, composeState, 12586416, 48, 63328);
            String errorMessage = deliveryState.errorMessage;
            // The banner and no-banner branches use different replace-group keys, which keeps
            // their slots apart when an error appears or clears.
            if (errorMessage == null) {
                composeState.startReplaceGroup(-53065031);
            } else {
                composeState.startReplaceGroup(-53065030);
                AppComponents.MessageBanner(errorMessage, false, true, null, composeState, 384, 10);
            }
            composeState.endGroup(false);
            // With a pending request the form offers only a retry, bound as a method reference to
            // retryPending and rebuilt when the view model instance changes; otherwise it offers
            // the send button.
            if (pending != null) {
                composeState.startReplaceGroup(-832993766);
                boolean viewModelChanged = composeState.changedInstance(deliveryViewModel);
                Object retry = composeState.rememberedValue();
                if (viewModelChanged || retry == empty) {
                    MethodRefAction retryRef = new MethodRefAction(0, deliveryViewModel, DeliveryViewModel.class, "retryPending", "retryPending()V", 0, (byte) 16);
                    composeState.updateRememberedValue(retryRef);
                    retry = retryRef;
                }
                AppComponents.ActionButton("Retry original request safely", (Action) ((FunctionRef) retry), false, deliveryState.busy, null, null, composeState, 6, 52);
                composeState.endGroup(false);
            } else {
                composeState.startReplaceGroup(-832990462);
                boolean viewModelChanged = composeState.changedInstance(deliveryViewModel);
                Object send = composeState.rememberedValue();
                if (viewModelChanged || send == empty) {
                    // The send action receives the state holders rather than their current values,
                    // and it is rebuilt only when the view model instance changes.
                    SendSupportAction sendAction = new SendSupportAction(deliveryViewModel, categoryId, linkedDelivery, subject, description);
                    composeState.updateRememberedValue(sendAction);
                    send = sendAction;
                }
                Action onSend = (Action) send;
                // Sending requires a chosen category, at least 5 characters of trimmed subject, at
                // least 10 of trimmed description, and no submission in progress. A subject of "
                // Hi  " trims to 2 characters and keeps the button disabled.
                boolean canSend = !StringChecks.isBlank((String) categoryId.getValue()) && StringChecks.trimmed((String) subject.getValue()).toString().length() >= 5 && StringChecks.trimmed((String) description.getValue()).toString().length() >= 10 && !deliveryState.submitting;
                boolean sending = deliveryState.busy;
                UiModifier sendModifier = androidx.compose.ui.platform.a.a(emptyModifier, "send_support");
                AppComponents.ActionButton("Send request", onSend, canSend, sending, AppIcon.Chat, sendModifier, composeState, 221190, 0);
                composeState.endGroup(false);
            }
            // Closes the outer column node opened before the heading label.
            composeState.endGroup(true);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartSupportForm(deliveryState, deliveryViewModel, linkedDeliveryId, onSubmitted, changed);
        }
    }

    /**
     * Lets a SlotRenderer draw one item, passing a content lambda that carries the index, host and
     * item. The four parameters are compared by equality or as an int, and the restart block
     * replays the call with the same arguments.
     */
    public static final void RenderSlot(SlotHost slotHost, Object renderer, int index, Object item, ComposeState composeState, int changed) {
        composeState.startRestartGroup(1439843069);
        int dirty = changed | (composeState.changed(slotHost) ? 4 : 2) | (composeState.changed(renderer) ? 32 : 16) | (composeState.changedInt(index) ? 256 : 128) | (composeState.changed(item) ? 2048 : 1024);
        if (composeState.shouldExecute(1 & dirty, (dirty & 1171) != 1170)) {
            ((SlotRenderer) renderer).render(item, Lambdas.rememberContent(980966366, new SlotContent(index, slotHost, item), composeState), composeState, 48);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartSlot(slotHost, renderer, index, item, changed);
        }
    }

    /**
     * Composes the support overview as a lazy column tagged "support_screen". Contact details come
     * from the loaded support info, else the cached profile, else a ContactInfo of three empty
     * strings. The Context read from the composition local is part of the invalidation check. So
     * are the contact (by value), the enabled flag, the load state, the view model and both
     * callbacks' change fields. A change in any of them rebuilds the remembered content.
     */
    public static final void SupportScreen(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, Action onNavigate, ItemMapper itemMapper, ComposeState composeState, int changed) {
        deliveryState.getClass();
        deliveryViewModel.getClass();
        onNavigate.getClass();
        itemMapper.getClass();
        composeState.startRestartGroup(-423907701);
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16) | (composeState.changedInstance(onNavigate) ? 256 : 128) | (composeState.changedInstance(itemMapper) ? 2048 : 1024);
        if (composeState.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            LoadState supportState = deliveryState.supportInfo;
            SupportInfo supportInfo = (SupportInfo) supportState.data;
            ContactInfo contact;
            if (supportInfo != null) {
                contact = supportInfo.contact;
            } else {
                Profile profile = deliveryState.cachedProfile;
                if (profile != null) {
                    contact = profile.contact;
                } else {
                    contact = new ContactInfo("", "", "");
                }
            }
            Context context = (Context) composeState.consume(PlatformLocals.context);
            boolean supportEnabled = deliveryState.supportEnabled;
            UiModifier modifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.b, "support_screen");
            PaddingSpec padding = new PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f);
            SpacedArrangement arrangement = new SpacedArrangement(12.0f, new ArrangementAnchor((byte) 1));
            boolean invalid = composeState.changedInstance(context) | composeState.changed(contact) | composeState.changedInstance(deliveryState) | ((dirty & 896) == 256) | composeState.changedInstance(supportState) | composeState.changedBoolean(supportEnabled) | composeState.changedInstance(deliveryViewModel) | ((dirty & 7168) == 2048);
            Object content = composeState.rememberedValue();
            if (invalid || content == ComposerMarkers.EMPTY) {
                content = new SupportContent(supportState, contact, deliveryState, onNavigate, context, supportEnabled, deliveryViewModel, itemMapper);
                composeState.updateRememberedValue(content);
            }
            Lists.LazyColumnList(modifier, null, padding, arrangement, null, null, false, null, (ItemMapper) content, composeState, 24966);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartWithAction(deliveryState, deliveryViewModel, onNavigate, itemMapper, changed, (byte) 2);
        }
    }

    /**
     * Composes one support request. While no detail is loaded it shows a loading or error
     * placeholder. Otherwise it shows a weighted message list, a bottom reply bar and an optional
     * close confirmation. The reply draft is remembered per request id. IME visibility from the
     * window insets goes to both the list and the bar.
     */
    public static final void RequestScreen(DeliveryState deliveryState, DeliveryViewModel deliveryViewModel, ComposeState composeState, int changed) {
        HorizontalAlignment startAlignment = UiDefaults.startHorizontal;
        deliveryState.getClass();
        int eventCounter = deliveryState.eventCounter;
        deliveryViewModel.getClass();
        composeState.startRestartGroup(-1206558645);
        int dirty = changed | (composeState.changedInstance(deliveryState) ? 4 : 2) | (composeState.changedInstance(deliveryViewModel) ? 32 : 16);
        if (composeState.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            WeakHashMap viewInsets = InsetsRegistry.viewInsets;
            boolean keyboardVisible = ((Boolean) WindowInsetsAccess.current(composeState).ime.isVisible.getValue()).booleanValue();
            LoadState request = deliveryState.requestDetail;
            RequestDetail detail = (RequestDetail) request.data;
            // changed() compares the boxed id by value, so recomposing with the same request keeps
            // the draft. A different id, including a switch between null and a value, replaces it
            // with a fresh empty draft.
            boolean idChanged = composeState.changed(detail != null ? Long.valueOf(detail.id) : null);
            Object remembered = composeState.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (idChanged || remembered == empty) {
                remembered = createMutableState("");
                composeState.updateRememberedValue(remembered);
            }
            MutableValue reply = (MutableValue) remembered;
            Object rememberedConfirm = composeState.rememberedValue();
            if (rememberedConfirm == empty) {
                rememberedConfirm = createMutableState(Boolean.FALSE);
                composeState.updateRememberedValue(rememberedConfirm);
            }
            MutableValue confirmClose = (MutableValue) rememberedConfirm;
            Object rememberedCounter = composeState.rememberedValue();
            if (rememberedCounter == empty) {
                rememberedCounter = Integer.valueOf(eventCounter);
                composeState.updateRememberedValue(rememberedCounter);
            }
            int initialCounter = ((Number) rememberedCounter).intValue();
            Integer counterKey = Integer.valueOf(eventCounter);
            // The effect receives the remembered initial counter and the reply holder, and is
            // rebuilt when the delivery state or the reply holder changes identity; the current
            // counter is its launch key.
            boolean effectChanged = composeState.changedInstance(deliveryState) | composeState.changed(reply);
            Object effect = composeState.rememberedValue();
            if (effectChanged || effect == empty) {
                ResetEffect resetEffect = new ResetEffect(deliveryState, initialCounter, reply, null, (byte) 3);
                composeState.updateRememberedValue(resetEffect);
                effect = resetEffect;
            }
            Effects.launch(composeState, (SuspendBlock) effect, counterKey);
            VerticalArrangement topArrangement = Arrangements.top;
            // Placeholder path: a padded column shows a loading indicator while the request loads.
            // Otherwise it shows an error state with a refresh action, using "Request unavailable"
            // when there is no error text.
            if (detail == null) {
                composeState.startReplaceGroup(-6861449);
                UiModifier placeholderModifier = androidx.compose.foundation.layout.b.f(EmptyModifier.INSTANCE, 16.0f);
                ColumnPolicy columnPolicy = Columns.columnPolicy(topArrangement, startAlignment, composeState, 0);
                int keyHash = Long.hashCode(composeState.compoundKeyHash);
                LocalsMap locals = composeState.currentLocals();
                UiModifier materialized = UiSupport.materialize(composeState, placeholderModifier);
                NodeFactory.COMPANION.getClass();
                NodeConstructor constructor = NodeSetters.constructor;
                composeState.startReusableNode();
                if (composeState.inserting) {
                    composeState.createNode(constructor);
                } else {
                    composeState.useNode();
                }
                Updaters.set(composeState, NodeSetters.setMeasurePolicy, columnPolicy);
                Updaters.set(composeState, NodeSetters.setLocals, locals);
                NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(keyHash))) {
                    Misc.setHash(keyHash, composeState, keyHash, setKeyHash);
                }
                Updaters.set(composeState, NodeSetters.setModifier, materialized);
                if (request.loading) {
                    composeState.startReplaceGroup(661335457);
                    AppComponents.LoadingIndicator("Loading your request…", composeState, 6, 0);
                    composeState.endGroup(false);
                } else {
                    composeState.startReplaceGroup(661336821);
                    String error = request.error;
                    String message = error == null ? "Request unavailable" : error;
                    boolean viewModelChanged = composeState.changedInstance(deliveryViewModel);
                    Object refresh = composeState.rememberedValue();
                    if (viewModelChanged || refresh == empty) {
                        MethodRefAction refreshRef = new MethodRefAction(0, deliveryViewModel, DeliveryViewModel.class, "refresh", "refresh()V", 0, (byte) 18);
                        composeState.updateRememberedValue(refreshRef);
                        refresh = refreshRef;
                    }
                    AppComponents.ErrorState(message, (Action) ((FunctionRef) refresh), composeState, 0);
                    composeState.endGroup(false);
                }
                // This path returns early, so it closes the column node and the replace group,
                // ends the restart group and registers the restart block itself, keeping the group
                // structure balanced.
                composeState.endGroup(true);
                composeState.endGroup(false);
                RestartScope scope = composeState.endRestartGroup();
                if (scope != null) {
                    scope.updateBlock = new RestartScreen(deliveryState, deliveryViewModel, changed, (byte) 1);
                    return;
                }
                return;
            }
            // Opens and immediately closes an empty replace group, so the loaded path also has a
            // group where the placeholder path keeps its content.
            composeState.startReplaceGroup(-23266153);
            composeState.endGroup(false);
            UiModifier screenModifier = InsetModifiers.padded(androidx.compose.foundation.layout.c.b);
            ColumnPolicy columnPolicy = Columns.columnPolicy(topArrangement, startAlignment, composeState, 0);
            int keyHash = Long.hashCode(composeState.compoundKeyHash);
            LocalsMap locals = composeState.currentLocals();
            UiModifier materialized = UiSupport.materialize(composeState, screenModifier);
            NodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.constructor;
            composeState.startReusableNode();
            if (composeState.inserting) {
                composeState.createNode(constructor);
            } else {
                composeState.useNode();
            }
            Updaters.set(composeState, NodeSetters.setMeasurePolicy, columnPolicy);
            Updaters.set(composeState, NodeSetters.setLocals, locals);
            NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
            if (composeState.inserting || !Equality.areEqual(composeState.rememberedValue(), Integer.valueOf(keyHash))) {
                Misc.setHash(keyHash, composeState, keyHash, setKeyHash);
            }
            Updaters.set(composeState, NodeSetters.setModifier, materialized);
            LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
            PaddingSpec padding = new PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f);
            SpacedArrangement arrangement = new SpacedArrangement(12.0f, new ArrangementAnchor((byte) 1));
            // Keyboard visibility is part of the cache check, so showing or hiding the keyboard
            // rebuilds the list content.
            boolean invalid = composeState.changedInstance(detail) | composeState.changedInstance(request) | composeState.changedInstance(deliveryState) | composeState.changed(reply) | composeState.changedBoolean(keyboardVisible);
            Object content = composeState.rememberedValue();
            if (invalid || content == empty) {
                ListContent listContent = new ListContent(request, detail, deliveryState, keyboardVisible, reply, (byte) 2);
                composeState.updateRememberedValue(listContent);
                content = listContent;
            }
            Lists.LazyColumnList(layoutWeightElement, null, padding, arrangement, null, null, false, null, (ItemMapper) content, composeState, 24960);
            Sheets.BottomBar(Lambdas.rememberContent(-283549721, new RequestFooter(deliveryState, deliveryViewModel, detail, reply, keyboardVisible, confirmClose), composeState), composeState, 6);
            composeState.endGroup(true);
            // The close action is rebuilt when the view model or detail changes identity; the
            // dismiss action only needs the flag and is remembered once.
            if (((Boolean) confirmClose.getValue()).booleanValue()) {
                composeState.startReplaceGroup(138411200);
                boolean closeChanged = composeState.changedInstance(deliveryViewModel) | composeState.changedInstance(detail);
                Object close = composeState.rememberedValue();
                if (closeChanged || close == empty) {
                    close = new CloseRequestAction(deliveryViewModel, detail, confirmClose, (byte) 0);
                    composeState.updateRememberedValue(close);
                }
                Action onClose = (Action) close;
                Object dismiss = composeState.rememberedValue();
                if (dismiss == empty) {
                    dismiss = new StateToggle(confirmClose, (byte) 23);
                    composeState.updateRememberedValue(dismiss);
                }
                Sheets.ConfirmDialog("Close this request?", "You can reopen your own request if you still need help.", "Close request", "Keep open", onClose, (Action) dismiss, false, composeState, 200118, 64);
            } else {
                composeState.startReplaceGroup(-23266153);
            }
            composeState.endGroup(false);
        } else {
            composeState.skipToGroupEnd();
        }
        RestartScope scope = composeState.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartScreen(deliveryState, deliveryViewModel, changed, (byte) 2);
        }
    }

    /**
     * Adds value under key in a table whose values are single objects or ValueSets.
     * findInsertIndex returns the slot of a present key, or the bitwise complement of the slot to
     * fill for an absent one, so -4 means slot 3. A second, different object (by identity) turns
     * the entry into a ValueSet holding both. The same object again leaves the single value as it
     * is. An existing set just gains the value, and a stored null is overwritten.
     */
    public static final void putValue(KeyValueTable map, Object key, Object value) {
        int index = map.findInsertIndex(key);
        boolean absent = index < 0;
        Object existing = absent ? null : map.values[index];
        if (existing != null) {
            if (existing instanceof ValueSet) {
                ((ValueSet) existing).add(value);
                value = existing;
            } else if (existing != value) {
                ValueSet set = new ValueSet();
                set.add(existing);
                set.add(value);
                value = set;
            } else {
                value = existing;
            }
        }
        if (absent) {
            int slot = ~index;
            map.keys[slot] = key;
            map.values[slot] = value;
        } else {
            map.values[index] = value;
        }
    }

    /**
     * Adds the platform page up, down, left and right accessibility actions to info, one for each
     * page action present in the node's semantic properties, each with its own label. Nothing is
     * added when Messages.allowsPageActions rejects the node, or when its state entry exists with
     * code 8.
     */
    public static final void addPageActions(NodeInfo info, SemanticNode node) {
        SemanticConfig config = node.config;
        KeyValueTable props = config.props;
        SemanticKey stateKey = SemanticKeys.stateKey;
        Object stateValue = config.props.get(stateKey);
        StateInfo state = (StateInfo) stateValue;
        if (Messages.allowsPageActions(node) && (state == null || state.code != 8)) {
            Object pageUpValue = props.get(ActionKeys.pageUp);
            LabeledAction pageUp = (LabeledAction) pageUpValue;
            if (pageUp != null) {
                info.addAction(new NodeAction(null, android.R.id.accessibilityActionPageUp, pageUp.label, null));
            }
            Object pageDownValue = props.get(ActionKeys.pageDown);
            LabeledAction pageDown = (LabeledAction) pageDownValue;
            if (pageDown != null) {
                info.addAction(new NodeAction(null, android.R.id.accessibilityActionPageDown, pageDown.label, null));
            }
            Object pageLeftValue = props.get(ActionKeys.pageLeft);
            LabeledAction pageLeft = (LabeledAction) pageLeftValue;
            if (pageLeft != null) {
                info.addAction(new NodeAction(null, android.R.id.accessibilityActionPageLeft, pageLeft.label, null));
            }
            Object pageRightValue = props.get(ActionKeys.pageRight);
            LabeledAction pageRight = (LabeledAction) pageRightValue;
            if (pageRight != null) {
                info.addAction(new NodeAction(null, android.R.id.accessibilityActionPageRight, pageRight.label, null));
            }
        }
    }

    /**
     * True exactly when this change moves the pointer from not pressed to pressed, whether or not
     * it was consumed.
     */
    public static final boolean isCollapsed(PointerChange change) {
        return !change.previousPressed && change.pressed;
    }

    /**
     * True when the pointer was released in this change, pressed before and not pressed now, and
     * nothing has consumed the change.
     */
    public static final boolean isPending(PointerChange change) {
        return !change.isConsumed() && change.previousPressed && !change.pressed;
    }

    /**
     * True when the pointer was released in this change, whether or not the change has been
     * consumed.
     */
    public static final boolean isActiveDrag(PointerChange change) {
        return change.previousPressed && !change.pressed;
    }

    /**
     * Closes the resource at the end of a block that may have failed; a null closeable does
     * nothing. With no failure (cause null), a close error reaches the caller through sneakyThrow,
     * even a checked one. With a failure, a close error is attached to cause as suppressed and
     * swallowed, so the original failure stays the one the caller sees.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                    return;
                } catch (Throwable closeError) {
                    UiSupport.addSuppressed(cause, closeError);
                    return;
                }
            }
        } catch (Throwable e) {
            // close() may throw a checked exception that this method does not declare
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a new empty KeyValueTable built by its no-argument constructor.
     */
    public static KeyValueTable createEmptyMap() {
        long[] emptyMetadata = MapDefaults.emptyMetadata;
        return new KeyValueTable();
    }

    /**
     * Tests whether a root-relative position lies inside this node's bounds, inclusive on every
     * edge. It is false when the node or its inner coordinator's tail is not attached. The origin
     * is the root position of the coordinator's local (0, 0). size packs integer width in the high
     * half and height in the low half. Example: origin (10, 20) with size 100 × 50 accepts x from
     * 10 to 110 and y from 20 to 70.
     */
    public static final boolean isPointInBounds(AttachedNode attachedNode, long position) {
        if (attachedNode.nodeRef.attached) {
            Coordinator coordinator = Nodes.requireLayoutNode(attachedNode).nodes.innerCoordinator;
            if (coordinator.tail.attached) {
                long origin = coordinator.positionInRoot(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 4294967295L));
                long size = attachedNode.size;
                float bottom = (int) (size & 4294967295L) + top;
                float x = Float.intBitsToFloat((int) (position >> 32));
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = Float.intBitsToFloat((int) (position & 4294967295L));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the next view to focus for direction 1 (View.FOCUS_BACKWARD) or 2
     * (View.FOCUS_FORWARD), returning null for any other direction. Backward needs view to have an
     * id and searches with a ViewPredicate. Forward needs an explicit next-focus-forward id and
     * searches for the view carrying it. The search covers view's subtree, then climbs one
     * ancestor at a time. It stops at a match, after root is searched, or when a parent is not a
     * View.
     */
    public static final View findNextFocus(int direction, View view, ViewGroup root) {
        if (direction != 1) {
            if (direction == 2) {
                int nextFocusForwardId = view.getNextFocusForwardId();
                if (nextFocusForwardId != -1) {
                    IdMatcher matcher = new IdMatcher(nextFocusForwardId);
                    View skipped = null;
                    while (true) {
                        View found = findFocusable(view, matcher, skipped);
                        if (found != null || view == root) {
                            return found;
                        }
                        ViewParent parent = view.getParent();
                        if (parent == null || !(parent instanceof View)) {
                            break;
                        }
                        View parentView = (View) parent;
                        // The subtree just searched is excluded from the parent's pass so it is
                        // not walked again.
                        skipped = view;
                        view = parentView;
                    }
                    return null;
                }
            }
        } else if (view.getId() != -1) {
            ViewPredicate predicate = new ViewPredicate(root, view, (byte) 9);
            View skipped = null;
            while (true) {
                View found = findFocusable(view, predicate, skipped);
                if (found != null || view == root) {
                    return found;
                }
                ViewParent parent = view.getParent();
                if (parent == null || !(parent instanceof View)) {
                    break;
                }
                View parentView = (View) parent;
                skipped = view;
                view = parentView;
            }
            return null;
        }
        return null;
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child in index
     * order, and the first match is returned. The skipped child is excluded at every level of the
     * recursion, not only directly under the starting view.
     */
    public static final View findFocusable(View view, ItemMapper matcher, View skipped) {
        if (((Boolean) matcher.map(view)).booleanValue()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                if (childAt != skipped) {
                    View found = findFocusable(childAt, matcher, skipped);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns how far an ellipsized left-to-right line (paragraph direction 1) must shift when its
     * left edge starts at a negative x, or 0 otherwise. measuredWidth is the width of the visible
     * text up to the ellipsis plus the ellipsis glyph. The shift is the overhang plus the unused
     * width, halved when the alignment maps to case 1 of the switch table. Example: lineLeft -20,
     * width 200, measuredWidth 150 give 20 + 50 = 70, or 20 + 25 = 45 in case 1.
     */
    public static final float getEllipsisOffsetLeft(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        LayoutCompatImpl compat = LayoutCompat.instance;
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
            float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + layout.getLineStart(line)) - lineLeft;
            float measuredWidth = paint.measureText("…") + primaryHorizontal;
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
            if ((paragraphAlignment != null ? et0.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()] : -1) == 1) {
                return Math.abs(lineLeft) + ((layout.getWidth() - measuredWidth) / 2);
            }
            return Math.abs(lineLeft) + (layout.getWidth() - measuredWidth);
        }
        return 0.0f;
    }

    /**
     * Mirror case for right-to-left lines (paragraph direction -1) whose right edge extends past
     * the layout width; the result is negative. measuredWidth is the distance from the ellipsis
     * start to the line's right edge plus the ellipsis glyph. Example: width 200, lineRight 230,
     * measuredWidth 150 give -30 - 50 = -80, or -30 - 25 = -55 in case 1.
     */
    public static final float getEllipsisOffsetRight(Layout layout, int line, Paint paint) {
        LayoutCompatImpl compat = LayoutCompat.instance;
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == -1 && layout.getWidth() < layout.getLineRight(line)) {
            float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + layout.getLineStart(line));
            float measuredWidth = paint.measureText("…") + (layout.getLineRight(line) - primaryHorizontal);
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
            if ((paragraphAlignment != null ? et0.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()] : -1) == 1) {
                return (layout.getWidth() - layout.getLineRight(line)) - ((layout.getWidth() - measuredWidth) / 2);
            }
            return (layout.getWidth() - layout.getLineRight(line)) - (layout.getWidth() - measuredWidth);
        }
        return 0.0f;
    }

    /**
     * Hex form of the identity hash, which ignores any overridden hashCode; safeToString uses it
     * to label continuations.
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Reports whether the pointer lies outside a box of the given integer size placed at the
     * origin. Only changes of type 1 get the extra padding on each side. Other types use factor 0,
     * so their bounds are exactly [0, width] × [0, height]. Example: with size 100 × 50 and
     * padding 10 × 10, position (105, 20) is inside for type 1 but outside for any other type.
     */
    public static final boolean isOutOfBounds(PointerChange change, long size, long extendedTouchPadding) {
        boolean isTouch = change.type == 1;
        long position = change.position;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 4294967295L));
        float factor = isTouch ? 1.0f : 0.0f;
        float paddingX = Float.intBitsToFloat((int) (extendedTouchPadding >> 32)) * factor;
        float paddingY = Float.intBitsToFloat((int) (extendedTouchPadding & 4294967295L)) * factor;
        return (x < (-paddingX) || x > ((int) (size >> 32)) + paddingX) | (y < (-paddingY) || y > ((int) (size & 4294967295L)) + paddingY);
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the cast to T is erased at
     * runtime. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
     * statement reads as ending the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
