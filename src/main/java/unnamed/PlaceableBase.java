/*
 * A base for placement scopes that pack an x and y offset into one long and place a measured child
 * through l0. Every placement helper first calls applyLayer to pass on isLayerApplied. The
 * RTL-aware helpers mirror x inside the parent width when the direction is not left-to-right.
 */
package unnamed;

public abstract class PlaceableBase implements x60 {
    public boolean isLayerApplied;

    public float minIntrinsicWidth(IntrinsicScope scope) {
        // NaN is returned unless a subclass overrides this method.
        return Float.NaN;
    }

    public abstract sy0 layoutDirection();

    public abstract int width();

    public final void applyLayer(fq1 measured) {
        // Only measured children of type LayerMeasured receive the flag; others are placed without
        // it.
        if (measured instanceof LayerMeasured) {
            ((LayerMeasured) measured).setLayer(this.isLayerApplied);
        }
    }

    public static void placeAt(PlaceableBase placeableBase, fq1 measured, int x, int y) {
        // x goes in the high 32 bits and y in the low 32 bits. The mask stops a negative y from
        // filling the high bits: x=3, y=-1 packs to 0x00000003FFFFFFFF.
        long pos = ((long) x << 32) | (y & 0xFFFFFFFFL);
        placeableBase.applyLayer(measured);
        measured.l0(LongValue.pack(pos, measured.i), 0.0f, null);
    }

    public static void placeAtOffset(PlaceableBase placeableBase, fq1 measured, long offset) {
        placeableBase.applyLayer(measured);
        measured.l0(LongValue.pack(offset, measured.i), 0.0f, null);
    }

    public static void placeRtlAware(PlaceableBase placeableBase, fq1 measured, int x, int y) {
        long offset = ((long) x << 32) | (y & 0xFFFFFFFFL);
        // A width of 0 skips mirroring even when the direction is not left-to-right, so the offset
        // is used as given.
        if (placeableBase.layoutDirection() != sy0.Ltr && placeableBase.width() != 0) {
            // mirror the x position inside the parent width
            long xi = ((long) (placeableBase.width() - measured.e - (int) (offset >> 32)) << 32) | ((int) (offset & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            placeableBase.applyLayer(measured);
            measured.l0(LongValue.pack(xi, measured.i), 0.0f, null);
        } else {
            placeableBase.applyLayer(measured);
            measured.l0(LongValue.pack(offset, measured.i), 0.0f, null);
        }
    }

    public static void placeRtlAwareWithLayer(PlaceableBase placeableBase, fq1 measured, int x, int y) {
        int flags = Flags.DEFAULT_FLAGS;
        PlacementSpec mapper = PlacementSpec.UNSPECIFIED;
        long offset = ((long) x << 32) | (y & 0xFFFFFFFFL);
        // This version matches placeRtlAware but passes the UNSPECIFIED placement spec to l0
        // instead of null.
        if (placeableBase.layoutDirection() != sy0.Ltr && placeableBase.width() != 0) {
            // mirror the x position inside the parent width
            long xi = ((long) (placeableBase.width() - measured.e - (int) (offset >> 32)) << 32) | ((int) (offset & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            placeableBase.applyLayer(measured);
            measured.l0(LongValue.pack(xi, measured.i), 0.0f, mapper);
        } else {
            placeableBase.applyLayer(measured);
            measured.l0(LongValue.pack(offset, measured.i), 0.0f, mapper);
        }
    }

    public static void placeWithLayer(PlaceableBase placeableBase, fq1 measured, Mapper mapper) {
        placeableBase.applyLayer(measured);
        // The child is placed at offset 0, with the given mapper passed to l0.
        measured.l0(LongValue.pack(0L, measured.i), 0.0f, mapper);
    }
}
