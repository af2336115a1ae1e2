/*
 * Wraps an Android RenderNode and keeps the layer's drawing properties next to it: clip flags,
 * shadow colours and elevation, alpha, scale, rotation, paint and layer settings. The constructor
 * sets defaults and configures the node for layer type 0. updateClip and updateLayerType push the
 * stored flags down to the node. The applied* fields remember what was last sent, so updateClip
 * only calls the node when a clip value actually changes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RenderNode;

public final class GraphicsLayer {
    public final DrawParams drawParams;
    public final MatrixCache matrixCache;
    public final RenderNode renderNode;
    public long size;
    public boolean clip;
    public boolean appliedClipToBounds;
    public boolean appliedClipToOutline;
    public float shadowElevation;
    public long ambientShadowColor;
    public long spotShadowColor;
    public float rotationZ;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public Matrix matrix;
    public boolean hasOutline;
    public byte layerType;
    public byte compositingStrategy;
    public Paint paint;

    public GraphicsLayer() {
        this.drawParams = new DrawParams((byte) 4);
        this.matrixCache = new MatrixCache();
        this.renderNode = new RenderNode("graphicsLayer");
        this.size = 0L;
        this.renderNode.setClipToBounds(false);
        this.configureLayer(this.renderNode, 0);
        this.alpha = 1.0f;
        this.compositingStrategy = 3;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        long defaultColor = ColorValues.DEFAULT;
        this.spotShadowColor = defaultColor;
        this.ambientShadowColor = defaultColor;
        this.shadowElevation = 8.0f;
        this.layerType = 0;
    }

    public final void updateClip() {
        // Clipping goes to at most one place: to the bounds when there is no outline, and to the
        // outline when there is one. With clip false, both are off.
        boolean clipToBounds = this.clip && !this.hasOutline;
        boolean clipToOutline = this.clip && this.hasOutline;
        if (clipToBounds != this.appliedClipToBounds) {
            this.appliedClipToBounds = clipToBounds;
            this.renderNode.setClipToBounds(clipToBounds);
        }
        if (clipToOutline != this.appliedClipToOutline) {
            this.appliedClipToOutline = clipToOutline;
            this.renderNode.setClipToOutline(clipToOutline);
        }
    }

    /**
     * Type 1 forces a compositing layer using the paint. Type 2 uses no compositing layer and
     * declares no overlapping rendering. Any other value, including 0, uses no compositing layer
     * but keeps overlapping rendering on.
     */
    public final void configureLayer(final RenderNode layer, final int type) {
        Paint paint = this.paint;
        if (type == 1) {
            layer.setUseCompositingLayer(true, paint);
            layer.setHasOverlappingRendering(true);
        } else if (type == 2) {
            layer.setUseCompositingLayer(false, paint);
            layer.setHasOverlappingRendering(false);
        } else {
            layer.setUseCompositingLayer(false, paint);
            layer.setHasOverlappingRendering(true);
        }
    }

    public final void updateLayerType() {
        // A layerType of 1, or any compositingStrategy other than 3, forces type 1. For example,
        // layerType 2 with strategy 3 keeps type 2.
        if (this.layerType == 1 || this.compositingStrategy != 3) {
            this.configureLayer(this.renderNode, 1);
        } else {
            this.configureLayer(this.renderNode, this.layerType);
        }
    }
}
