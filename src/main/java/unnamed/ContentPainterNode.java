/*
 * Modifier node that paints behind its content. With the default shape it fills a rectangle;
 * otherwise it draws an outline whose state is rebuilt only when the canvas size, layout direction
 * or painter changes. The cached fields record the key the current state was built for. reset
 * clears them and invalidates drawing.
 */
package unnamed;

public final class ContentPainterNode extends ModifierNodeBase implements DrawNode, ObserverNode, SemanticsHandler {
    public OutlineShape painter;
    public long size;
    public long cachedSizeKey;
    public LayoutDirection cachedLayoutDirection;
    public HtmlWriter pendingPainterState;
    public HtmlWriter cachedPainterState;
    public OutlineShape cachedPainter;

    @Override
    public boolean clipsContent() {
        return false;
    }

    @Override
    public void onAttach(NodeCoordinates coordinates) {
    }

    @Override
    public void reset() {
        // The cache key, direction, state and painter are cleared, and a redraw is requested.
        cachedSizeKey = 9205357640488583168L;
        cachedLayoutDirection = null;
        cachedPainterState = null;
        cachedPainter = null;
        DrawInvalidation.invalidateDraw(this);
    }

    @Override
    public void draw(LayoutScope scope) {
        Canvas2 canvas = scope.drawScope;
        // The painter is compared to DEFAULT_SHAPE by identity. In both branches nothing is
        // painted while size equals Colors.UNSPECIFIED.
        if (painter == HtmlWriter.DEFAULT_SHAPE) {
            if (!ColorValues.equal(size, Colors.UNSPECIFIED)) {
                Canvas2.drawRect(scope, size, 0L, 0.0f, 126);
            }
        } else {
            HtmlWriter painterState;
            // The cached outline is reused while size, layout direction and shape are unchanged.
            boolean painterCacheMiss = !MathUtil.sizesEqual(canvas.size(), cachedSizeKey) ||
                    scope.getLayoutDirection() != cachedLayoutDirection ||
                    !Equality.areEqual(cachedPainter, painter);

            if (painterCacheMiss) {
                // After the callback runs through observeReads, whatever pendingPainterState holds
                // is taken and the field is cleared, so each pending state is used only once.
                IntType.observeReads(this, new ClickCallback(this, scope, (byte) 3));
                painterState = pendingPainterState;
                pendingPainterState = null;
            } else {
                painterState = cachedPainterState;
                painterState.getClass();
            }

            cachedPainterState = painterState;
            cachedSizeKey = canvas.size();
            cachedLayoutDirection = scope.getLayoutDirection();
            cachedPainter = painter;

            // getClass throws NullPointerException if no painter state was produced.
            painterState.getClass();

            if (!ColorValues.equal(size, Colors.UNSPECIFIED)) {
                MathUtil2.drawOutline(scope, painterState, size);
            }
        }

        // Content is drawn after the node's own rectangle or outline, so it appears on top.
        scope.drawContent();
    }
}
