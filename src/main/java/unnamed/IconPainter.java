/*
 * Implements a Mapper whose behavior is chosen by the byte id fixed at construction. Id 0 draws a
 * highlight layer when a LayoutCache reports focus or press, id 1 draws one line icon picked by an
 * IconType onto a canvas, and every other id forwards a string to FcmRiderBinding.acceptToken. The
 * constructor stores one target object and one long, and each branch reads both in its own way, so
 * the caller must pair each id with the matching target type or apply fails with a
 * ClassCastException. The icon branch saves the render state, scales a 24-unit grid to the canvas
 * and restores the state in a finally block. Every branch that completes returns Unit.INSTANCE.
 */
package unnamed;

import java.util.List;

/**
 * All three fields are final and apply only reads them, so one instance can be applied any number
 * of times with the same outcome.
 */
public final class IconPainter implements Mapper {
    /**
     * Branch selector read by apply: 0 for the highlight layer, 1 for icon drawing, anything else
     * for token forwarding.
     */
    public final byte id;

    /**
     * Meaning depends on id: the first long passed to Canvas2.drawLayer for 0, the color of every
     * shape for 1, and the first argument to acceptToken otherwise.
     */
    public final long longArg;
    /**
     * Holds the target the id calls for, a LayoutCache, an IconType or a FcmRiderBinding; apply
     * casts it without any check.
     */
    public final Object colorResp;

    /**
     * Arguments come in a different order than the fields are declared; nothing is validated here,
     * so a mismatch between id and target shows up only when apply casts.
     */
    public IconPainter(Object target, long longArg, byte id) {
        this.id = id;
        this.colorResp = target;
        this.longArg = longArg;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                // The target must be a LayoutCache and obj a Canvas2; any other type throws
                // ClassCastException before anything is drawn.
                LayoutCache layoutCache = (LayoutCache) this.colorResp;
                Canvas2 highlightCanvas = (Canvas2) obj;
                // Unboxing a null from either state would throw NullPointerException; pressedState
                // is read only when focus is false, because || short-circuits.
                Boolean bool = (Boolean) layoutCache.focusedState.getValue();
                if (bool.booleanValue() || ((Boolean) layoutCache.pressedState.getValue()).booleanValue()) {
                    // Drawn when either state is true; when both are false the canvas is left
                    // untouched and the branch still returns Unit.
                    Canvas2.drawLayer(highlightCanvas, this.longArg, 0L, 0.0f, 126);
                }
                return Unit.INSTANCE;
            case 1:
                IconType icon = (IconType) this.colorResp;
                Canvas2 canvas = (Canvas2) obj;
                // icons are drawn on a 24x24 grid, scaled to the canvas
                float k = MathUtil.minDimension(canvas.getSize()) / 24.0f;
                RenderScope renderScope = canvas.getRenderScope();
                // Saved before the scale below, so the caller's transform comes back in the
                // finally block, even when a draw call or the unknown-ordinal branch throws.
                long prevState = renderScope.saveState();
                try {
                    ((ServiceConfig) renderScope.config).scale(k, k, 0L);
                    // One stroke style is shared by every shape below; the drawCircle calls in
                    // cases 2, 8, 13 and 22 that pass null get no stroke style.
                    StrokeStyle strokeStyle = new StrokeStyle(1.7f, 0.0f, 1, 0, 26);
                    long iconColor = this.longArg;
                    // Dispatches on the ordinal, so reordering or inserting IconType constants
                    // changes which drawing each constant gets; ordinals without a case reach the
                    // default and throw.
                    switch (icon.ordinal()) {
                        case 0:
                        case 19:
                            // Ordinals 0 and 19 share this drawing: a six-point outline, a V from
                            // (4, 7) through the center (12, 12) to (20, 7), and a vertical line
                            // from the center down to the bottom vertex (12, 21).
                            PagingComponents.drawClosablePath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(4.0f, 7.0f), HtmlWriter.point(12.0f, 3.0f), HtmlWriter.point(20.0f, 7.0f), HtmlWriter.point(20.0f, 17.0f), HtmlWriter.point(12.0f, 21.0f), HtmlWriter.point(4.0f, 17.0f)}, true);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(4.0f, 7.0f), HtmlWriter.point(12.0f, 12.0f), HtmlWriter.point(20.0f, 7.0f)});
                            PagingComponents.drawHairline(canvas, iconColor, 12.0f, 12.0f, 12.0f, 21.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 8.0f, 5.0f, 16.0f, 10.0f);
                            break;
                        case 1:
                            Canvas2.drawCircle(canvas, iconColor, 8.5f, 4701758012069511168L, strokeStyle, 104);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(12.0f, 7.0f), HtmlWriter.point(12.0f, 12.0f), HtmlWriter.point(16.0f, 14.0f)});
                            break;
                        case 2:
                            Canvas2.drawArc(canvas, iconColor, 4629700418021097472L, 4724276010209509376L, 4611686019501129728L, strokeStyle, 224);
                            Canvas2.drawArc(canvas, iconColor, 4715268810949525504L, 4674736414296899584L, 4575657222473777152L, strokeStyle, 224);
                            Canvas2.drawCircle(canvas, iconColor, 0.9f, 4724276010207412224L, null, 120);
                            PagingComponents.drawHairline(canvas, iconColor, 5.0f, 5.0f, 18.0f, 3.0f);
                            break;
                        case 3:
                            // Built point by point; the cubic from (7, 9) to (17, 9) with both
                            // control points at y 2 bulges toward y 2, and out.close() ends the
                            // contour before drawIconPath receives the builder.
                            PathBuilder bellPath = PathBuilderFactory.create();
                            bellPath.moveTo(5.0f, 17.0f);
                            bellPath.lineTo(7.0f, 14.0f);
                            bellPath.lineTo(7.0f, 9.0f);
                            bellPath.cubicTo(7.0f, 2.0f, 17.0f, 2.0f, 17.0f, 9.0f);
                            bellPath.lineTo(17.0f, 14.0f);
                            bellPath.lineTo(19.0f, 17.0f);
                            bellPath.out.close();
                            Canvas2.drawIconPath(canvas, bellPath, iconColor, strokeStyle);
                            Canvas2.drawSweep(canvas, iconColor, 0.0f, 180.0f, 4692750812820013056L, 4647714816524288000L, strokeStyle);
                            break;
                        case 4:
                            Canvas2.drawSweep(canvas, iconColor, 180.0f, 180.0f, 4647714816528482304L, 4719772410583187456L, strokeStyle);
                            Canvas2.drawArc(canvas, iconColor, 4629700418030534656L, 4647714816534773760L, 4593671620987453440L, strokeStyle, 224);
                            Canvas2.drawArc(canvas, iconColor, 4722024210391629824L, 4647714816534773760L, 4593671620987453440L, strokeStyle, 224);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(19.0f, 18.0f), HtmlWriter.point(17.0f, 21.0f), HtmlWriter.point(12.0f, 21.0f)});
                            break;
                        case 5:
                            // The last point repeats the first, (3, 10), so the outline returns to
                            // its start.
                            PagingComponents.drawClosablePath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(3.0f, 10.0f), HtmlWriter.point(21.0f, 3.0f), HtmlWriter.point(14.0f, 21.0f), HtmlWriter.point(11.0f, 13.0f), HtmlWriter.point(3.0f, 10.0f)}, true);
                            break;
                        case 6:
                            // The three cubics end back at the start point (12, 22), so the
                            // outline is continuous before close().
                            PathBuilder pinPath = PathBuilderFactory.create();
                            pinPath.moveTo(12.0f, 22.0f);
                            pinPath.cubicTo(10.0f, 19.0f, 4.0f, 14.0f, 4.0f, 9.0f);
                            pinPath.cubicTo(4.0f, 0.0f, 20.0f, 0.0f, 20.0f, 9.0f);
                            pinPath.cubicTo(20.0f, 14.0f, 14.0f, 19.0f, 12.0f, 22.0f);
                            pinPath.out.close();
                            Canvas2.drawIconPath(canvas, pinPath, iconColor, strokeStyle);
                            Canvas2.drawCircle(canvas, iconColor, 2.5f, 4701758012066365440L, strokeStyle, 104);
                            break;
                        case 7:
                            // Thirteen points, the last equal to the first (5, 3), so the outline
                            // returns to its start.
                            PagingComponents.drawClosablePath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(5.0f, 3.0f), HtmlWriter.point(9.0f, 3.0f), HtmlWriter.point(10.0f, 8.0f), HtmlWriter.point(8.0f, 10.0f), HtmlWriter.point(14.0f, 16.0f), HtmlWriter.point(16.0f, 14.0f), HtmlWriter.point(21.0f, 15.0f), HtmlWriter.point(21.0f, 19.0f), HtmlWriter.point(18.0f, 21.0f), HtmlWriter.point(12.0f, 18.0f), HtmlWriter.point(6.0f, 12.0f), HtmlWriter.point(3.0f, 6.0f), HtmlWriter.point(5.0f, 3.0f)}, true);
                            break;
                        case 8:
                            Float[] dotPositions = {5.0f, 12.0f, 19.0f};
                            // Walks the three boxed positions through a List view and draws one
                            // dot of radius 1.5 for each, with a null stroke style.
                            for (Number position : (List<Number>) ArrayUtil.asList(dotPositions)) {
                                // 12.0f in the high word, the position in the low word
                                Canvas2.drawCircle(canvas, iconColor, 1.5f, 0x4140000000000000L | Float.floatToRawIntBits(position.floatValue()) & 0xffffffffL, null, 120);
                            }
                            break;
                        case 9:
                            Canvas2.drawSweep(canvas, iconColor, 45.0f, 285.0f, 4647714816528482304L, 4719772410583187456L, strokeStyle);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(20.0f, 4.0f), HtmlWriter.point(20.0f, 10.0f), HtmlWriter.point(14.0f, 10.0f)});
                            break;
                        case 10:
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(14.0f, 5.0f), HtmlWriter.point(7.0f, 12.0f), HtmlWriter.point(14.0f, 19.0f)});
                            PagingComponents.drawHairline(canvas, iconColor, 7.0f, 12.0f, 21.0f, 12.0f);
                            break;
                        case 11:
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(5.0f, 12.0f), HtmlWriter.point(10.0f, 17.0f), HtmlWriter.point(20.0f, 6.0f)});
                            break;
                        case 12:
                            // The two diagonals, (6, 6) to (18, 18) and (18, 6) to (6, 18), cross
                            // at the grid center (12, 12).
                            PagingComponents.drawHairline(canvas, iconColor, 6.0f, 6.0f, 18.0f, 18.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 18.0f, 6.0f, 6.0f, 18.0f);
                            break;
                        case 13:
                            PagingComponents.drawClosablePath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(12.0f, 3.0f), HtmlWriter.point(22.0f, 21.0f), HtmlWriter.point(2.0f, 21.0f)}, true);
                            PagingComponents.drawHairline(canvas, iconColor, 12.0f, 9.0f, 12.0f, 14.0f);
                            Canvas2.drawCircle(canvas, iconColor, 0.8f, 4701758012074754048L, null, 120);
                            break;
                        case 14:
                        case 15:
                            // Ordinals 14 and 15 share this outline: two cubics run from (2, 12)
                            // to (22, 12) and back, then a circle of radius 3 is drawn.
                            PathBuilder eyePath = PathBuilderFactory.create();
                            eyePath.moveTo(2.0f, 12.0f);
                            eyePath.cubicTo(7.0f, 3.0f, 17.0f, 3.0f, 22.0f, 12.0f);
                            eyePath.cubicTo(17.0f, 21.0f, 7.0f, 21.0f, 2.0f, 12.0f);
                            eyePath.out.close();
                            Canvas2.drawIconPath(canvas, eyePath, iconColor, strokeStyle);
                            Canvas2.drawCircle(canvas, iconColor, 3.0f, 4701758012069511168L, strokeStyle, 104);
                            // Only EyeOff gets the diagonal from (3, 3) to (21, 21); the other
                            // ordinal in this branch keeps the plain shape.
                            if (icon == IconType.EyeOff) {
                                PagingComponents.drawHairline(canvas, iconColor, 3.0f, 3.0f, 21.0f, 21.0f);
                            }
                            break;
                        case 16:
                            Canvas2.drawCircle(canvas, iconColor, 4.0f, 4701758012063219712L, strokeStyle, 104);
                            Canvas2.drawSweep(canvas, iconColor, 180.0f, 180.0f, 4647714816542113792L, 4719772410583187456L, strokeStyle);
                            break;
                        case 17:
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(10.0f, 3.0f), HtmlWriter.point(4.0f, 3.0f), HtmlWriter.point(4.0f, 21.0f), HtmlWriter.point(10.0f, 21.0f)});
                            PagingComponents.drawHairline(canvas, iconColor, 9.0f, 12.0f, 22.0f, 12.0f);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(17.0f, 7.0f), HtmlWriter.point(22.0f, 12.0f), HtmlWriter.point(17.0f, 17.0f)});
                            break;
                        case 18:
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(9.0f, 5.0f), HtmlWriter.point(16.0f, 12.0f), HtmlWriter.point(9.0f, 19.0f)});
                            break;
                        case 20:
                            PagingComponents.drawClosablePath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(12.0f, 2.0f), HtmlWriter.point(21.0f, 6.0f), HtmlWriter.point(19.0f, 16.0f), HtmlWriter.point(12.0f, 22.0f), HtmlWriter.point(5.0f, 16.0f), HtmlWriter.point(3.0f, 6.0f)}, true);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(8.0f, 12.0f), HtmlWriter.point(11.0f, 15.0f), HtmlWriter.point(17.0f, 9.0f)});
                            break;
                        case 21:
                            Canvas2.drawArc(canvas, iconColor, 4629700418014806016L, 4724276010209509376L, 4629700418014806016L, strokeStyle, 224);
                            PagingComponents.drawOpenPath(canvas, iconColor, strokeStyle, new PathPoint[]{HtmlWriter.point(6.0f, 18.0f), HtmlWriter.point(6.0f, 22.0f), HtmlWriter.point(11.0f, 18.0f)});
                            PagingComponents.drawHairline(canvas, iconColor, 7.0f, 8.0f, 17.0f, 8.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 7.0f, 12.0f, 14.0f, 12.0f);
                            break;
                        case 22:
                            Canvas2.drawCircle(canvas, iconColor, 7.0f, 4701758012069511168L, strokeStyle, 104);
                            Canvas2.drawCircle(canvas, iconColor, 2.0f, 4701758012069511168L, null, 120);
                            // Four lines of length 4 lie on the grid's center lines, each reaching
                            // 1 unit from an edge (1 or 23).
                            PagingComponents.drawHairline(canvas, iconColor, 12.0f, 1.0f, 12.0f, 5.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 12.0f, 19.0f, 12.0f, 23.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 1.0f, 12.0f, 5.0f, 12.0f);
                            PagingComponents.drawHairline(canvas, iconColor, 19.0f, 12.0f, 23.0f, 12.0f);
                            break;
                        default:
                            // Reached for any ordinal without a case; the finally block still
                            // restores the render state before the exception leaves apply.
                            throw new Timeout2();
                    }
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both the normal return and any exception, using the handle saved
                    // before the scale.
                    ErrorMapper.restore(renderScope, prevState);
                }
            default:
                ((FcmRiderBinding) this.colorResp).acceptToken(this.longArg, (String) obj);
                return Unit.INSTANCE;
        }
    }
}
