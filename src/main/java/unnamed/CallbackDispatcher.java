/*
 * Implements one mapping callback that does one of many unrelated jobs, chosen by the kind byte
 * fixed at construction and applied to the stored target and the item passed to dispatch. Some
 * branches build display strings for collections, maps and edit commands while guarding against
 * self-reference. Others return a new AppState for route items and location status, and some act
 * on the target, such as invalidation, counter increments, scroll handling and recomposer
 * shutdown. The largest branch draws a border around a shape outline and keeps its path, bitmap,
 * canvas and offscreen scope on the node between passes. Other branches restore navigation
 * controller state from a saved Bundle and assemble the app's dependencies around a lazily created
 * shared holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;

import com.ralsalio.deliverypartner.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Each instance pairs a branch selector with the object that branch works on, so one class can
 * serve as many distinct mapping callbacks; the item passed to dispatch is the per-call input.
 */
public final class CallbackDispatcher implements ItemMapper {
    /**
     * Selects the switch branch in dispatch; 0 to 28 have dedicated cases and every other value,
     * including negative bytes, falls to the default filter branch.
     */
    public final byte kind;
    /**
     * Each branch casts this to the type it expects, so a kind paired with a target of another
     * type fails with ClassCastException at the cast.
     */
    public final Object target;

    public CallbackDispatcher(Object invocation, Object callback, byte kind) {
        this.kind = kind;
        this.target = invocation;
    }

    public CallbackDispatcher(Object invocation, byte kind) {
        this.kind = kind;
        this.target = invocation;
    }

    @Override
    public final Object dispatch(Object item) {
        // These locals serve branches that build their result conditionally: consumed for kind 17,
        // resultEntry for kind 24, and accepted for kind 18 and the default.
        float consumed = 0.0F;
        BackStackEntry resultEntry = null;
        boolean accepted;
        switch (this.kind) {
            case 0:
                // Comparing by identity with the target collection prints a placeholder for a
                // collection that contains itself, which keeps a recursive toString from looping
                // forever.
                return item == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(item);
            case 1: {
                BaseMap map = (BaseMap) this.target;
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                // The same self-reference guard as kind 0 is applied to both key and value, so an
                // entry renders as key=value, for example "a=(this Map)".
                String keyText = key == map ? "(this Map)" : String.valueOf(key);
                StringBuilder stringBuilder = new StringBuilder(keyText).append('=');
                Object value = entry.getValue();
                return stringBuilder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                ObserverNode node = (ObserverNode) this.target;
                ObservedScope scope = (ObservedScope) item;
                // The callback gets the scope together with the node's current value for the
                // PRIMARY local key.
                node.callback.notifyChange(scope, NodeLocals.current(node, LocalKeys.PRIMARY));
                return UnitResult.INSTANCE;
            }
            case 3: {
                CursorPosition cursor = (CursorPosition) this.target;
                PropertyReceiver receiver = (PropertyReceiver) item;
                PropertyKey key = SelectionKeys.HANDLE_INFO;
                HandleKind handleKind = HandleKind.Cursor;
                long position = cursor.getPosition();
                HandleAnchor anchor = HandleAnchor.Middle;
                // Publishes a cursor handle at the cursor's current position with a middle anchor
                // and the flag set to true.
                receiver.set(key, new HandleInfo(handleKind, position, anchor, true));
                return UnitResult.INSTANCE;
            }
            case 4: {
                RouteItem added = (RouteItem) this.target;
                AppState state = (AppState) item;
                // The item is merged only when the state is active, a session with a route exists,
                // and that route's id matches the item's route id; in every other case the
                // incoming state is returned unchanged.
                if (state.active) {
                    Session session = state.session;
                    if (session != null) {
                        Route route = session.route;
                        if (route != null && route.routeId == added.routeId) {
                            // The new item is appended after the existing ones, so when its key
                            // already appears the deduplication below keeps the existing item and
                            // drops the new one.
                            ArrayList list = CollectionUtils.plus(state.items, added);
                            // keep only the first item for each key
                            HashSet seen = new HashSet<>();
                            ArrayList distinct = new ArrayList<>();
                            int size = list.size();
                            int i = 0;
                            while (i < size) {
                                Object element = list.get(i);
                                i++;
                                if (seen.add(((RouteItem) element).key())) {
                                    distinct.add(element);
                                }
                            }
                            // The new state is built from the old one, with the deduplicated list
                            // passed in the items position.
                            state = AppState.copy(state, false, false, null, false, null, false, null, null, null, null, null,
                                    null, null, false, null, null, null, null, 0, null, distinct, null, null, 0L,
                                    false, false, 132120575);
                        }
                    }
                }
                return state;
            }
            case 5: {
                RouteGroup group = (RouteGroup) this.target;
                AppState state = (AppState) item;
                Session session = state.session;
                if (session != null) {
                    Route route = session.route;
                    // Removal applies only when the session's route matches the group's route id;
                    // without a session, or on another route, the state is returned as it was.
                    if (route != null && route.routeId == group.routeId) {
                        Iterable items = state.items;
                        ArrayList list = new ArrayList<>();
                        for (Object element : items) {
                            // Keeps every item whose group differs from the target group, so all
                            // items of that group are dropped; an empty result list is allowed.
                            if (!((RouteItem) element).group().equals(group)) {
                                list.add(element);
                            }
                        }
                        state = AppState.copy(state, false, false, null, false, null, false, null, null, null, null, null, null,
                                null, false, null, null, null, null, 0, null, list, null, null, 0L, false, false,
                                132120575);
                    }
                }
                return state;
            }
            case 6: {
                LocationUpdate update = (LocationUpdate) this.target;
                AppState state = (AppState) item;
                LocationStatus status = state.locationStatus;
                Float accuracy = update.accuracy;
                boolean tracking = status.tracking;
                long updatedAt = status.updatedAt;
                // The new LocationStatus keeps the old tracking flag and timestamp, and takes a
                // fixed message text and the update's accuracy as given.
                return AppState.copy(state, false, false, null, false, null, false, null, null, null, null, null, null, null,
                        false, null, null, null, null, 0,
                        new LocationStatus(tracking, updatedAt, "Waiting for a fresh, accurate fix", accuracy),
                        null, null, null, 0L, false, false, 133693439);
            }
            case 7:
                // Returns a disposal callback wrapping the target and ignores the item.
                return new DisposeCallback((ScopedResource) this.target, (byte) 5);
            case 8: {
                // Builds the cached draw step for a border around the node's shape outline.
                int reusable = 1;
                BorderNode node = (BorderNode) this.target;
                DrawCacheScope scope = (DrawCacheScope) item;
                float borderWidth = node.width;
                ResultHolder result;
                // Drawing goes ahead only when the scaled width is not negative and the smaller
                // side of the size is positive; otherwise an IndexedCallback is drawn in place of
                // the border.
                if (scope.getDensity() * borderWidth >= 0.0F && SizeUtils.minDimension(scope.params.getSize()) > 0.0F) {
                    float widthPx;
                    // A width equal to zero is drawn as a one-pixel line rather than skipped;
                    // other widths are scaled by density and rounded up, for example 2 at density
                    // 2.5 gives ceil(5.0) = 5 pixels.
                    if (Dimensions.areEqual(node.width, 0.0F)) {
                        widthPx = 1.0F;
                    } else {
                        float width = node.width;
                        widthPx = (float) Math.ceil(scope.getDensity() * width);
                    }
                    // The stroke is capped at half the smaller side, rounded up: for a 100 by 40
                    // size the cap is 20, so a 5 pixel width stays 5 while a 30 pixel width
                    // becomes 20.
                    float strokeWidth = Math.min(widthPx, (float) Math.ceil(SizeUtils.minDimension(scope.params.getSize()) / 2.0F));
                    // halfStroke, topLeft and borderSize describe a rectangle inset by half the
                    // stroke; with stroke 5 on 100 by 40 that is origin (2.5, 2.5) and size 95 by
                    // 35, so a centred stroke stays inside the bounds.
                    float halfStroke = strokeWidth / 2.0F;
                    // Packs two floats into one long, x in the high 32 bits and y in the low 32,
                    // the same layout the size value is read with below.
                    long topLeft = (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
                    float insetWidth = Float.intBitsToFloat((int) (scope.params.getSize() >> 32)) - strokeWidth;
                    float insetHeight = Float.intBitsToFloat((int) (scope.params.getSize() & 0xffffffffL)) - strokeWidth;
                    long borderSize = (long) Float.floatToRawIntBits(insetWidth) << 32 | Float.floatToRawIntBits(insetHeight) & 0xffffffffL;
                    float doubleStroke = strokeWidth * 2.0F;
                    boolean fillArea;
                    // fillArea is set when two strokes do not fit across the smaller side; for
                    // example stroke 5 on a side of 9 gives 10 > 9, and the whole shape is then
                    // filled instead of outlined.
                    if (doubleStroke > SizeUtils.minDimension(scope.params.getSize())) {
                        fillArea = true;
                    } else {
                        fillArea = false;
                    }
                    // The outline type picks one of three drawing strategies: a general path, a
                    // rounded rectangle, or a plain rectangle.
                    ShapeOutline outline = node.shape.createOutline(scope.params.getSize(), scope.params.getLayoutDirection(), scope);
                    if (outline instanceof PathOutline) {
                        SolidFill brush = node.brush;
                        PathOutline pathOutline = (PathOutline) outline;
                        PathWrapper outlinePath = pathOutline.path;
                        // When the strokes would overlap, the outline path itself is drawn through
                        // a PairedCallback, with no offscreen bitmap.
                        if (fillArea) {
                            result = scope.drawWith(new PairedCallback(pathOutline, brush, (byte) 4));
                        } else {
                            TintFilter tint;
                            int configValue;
                            // With a brush, a tint filter is built from its colour at full alpha
                            // and the bitmap config value becomes 1; without one there is no tint
                            // and the config value is 0.
                            if (brush != null) {
                                long color = Colors.withAlpha(1.0F, brush.color);
                                tint = new TintFilter(5, color);
                                configValue = 1;
                            } else {
                                tint = null;
                                configValue = 0;
                            }
                            Bounds bounds = outlinePath.getBounds();
                            float top = bounds.top;
                            float left = bounds.left;
                            // The cache and its path are created once and kept on the node, so
                            // later passes reuse the same objects; reset clears what the previous
                            // pass left in the path.
                            BorderCache cache = node.cache;
                            if (cache == null) {
                                cache = new BorderCache();
                                node.cache = cache;
                            }
                            PathWrapper borderPath = cache.borderPath;
                            if (borderPath == null) {
                                borderPath = Paths.create();
                                cache.borderPath = borderPath;
                            }
                            borderPath.reset();
                            float rectLeft = bounds.left;
                            float rectBottom = bounds.bottom;
                            float rectRight = bounds.right;
                            float rectTop = bounds.top;
                            // Bounds containing NaN are reported through Paths.invalidArgument
                            // before they are written into the rectangle.
                            if (Float.isNaN(rectLeft) || Float.isNaN(rectTop) || Float.isNaN(rectRight) || Float.isNaN(rectBottom)) {
                                Paths.invalidArgument("Invalid rectangle, make sure no value is NaN");
                            }
                            RectF rect = borderPath.rect;
                            if (rect == null) {
                                rect = new RectF();
                                borderPath.rect = rect;
                            }
                            // The rectangle object is also created lazily and reused; the bounds
                            // rectangle is added counter-clockwise and then combined with the
                            // outline path using operation 0.
                            rect.set(rectLeft, rectTop, rectRight, rectBottom);
                            Path nativePath = borderPath.path;
                            RectF pathRect = borderPath.rect;
                            nativePath.addRect(pathRect, Path.Direction.CCW);
                            borderPath.op(borderPath, outlinePath, 0);
                            ValueRef bitmapRef = new ValueRef();
                            // The bitmap size is the bounds width and height, each rounded up to
                            // whole pixels and packed as ints with width high; bounds from 0.5 to
                            // 100.2 wide give ceil(99.7) = 100.
                            long bitmapSize = (long) (int) (float) Math.ceil(bounds.right - left) << 32
                                    | (int) (float) Math.ceil(bounds.bottom - top) & 0xffffffffL;
                            BorderCache currentCache = node.cache;
                            BitmapImage image = currentCache.bitmap;
                            NativeCanvasWrapper canvas = currentCache.canvas;
                            BitmapConfig config;
                            // A null config here means there is no cached bitmap, and the check
                            // below then rules out reuse.
                            if (image != null) {
                                int value = image.configValue();
                                config = new BitmapConfig(value);
                            } else {
                                config = null;
                            }
                            // reusable is cleared when there is no cached bitmap or its config
                            // differs from the requested value, except that a cached config of 0
                            // passes regardless of the request; a cached config of 1 with a
                            // request of 0 forces a new bitmap.
                            if (config == null || config.value != 0) {
                                BitmapConfig currentConfig;
                                if (image != null) {
                                    int value = image.configValue();
                                    currentConfig = new BitmapConfig(value);
                                } else {
                                    currentConfig = null;
                                }
                                if (currentConfig == null || configValue != currentConfig.value) {
                                    reusable = 0;
                                }
                            }
                            // reuse the cached bitmap only when it is large enough and has the right config
                            reuseBitmap: {
                                // Both the bitmap and its canvas must already be cached. The size
                                // test compares against bitmapSize. A
                                // new bitmap and canvas replace both cache fields together.
                                if (image != null && canvas != null) {
                                    int requiredWidth = (int) (bitmapSize >> 32);
                                    Bitmap cachedBitmap = image.bitmap;
                                    // A cached bitmap at least as large in both directions is
                                    // reused even when larger than needed; otherwise a bitmap of
                                    // exactly the required size replaces it.
                                    if (!(requiredWidth > cachedBitmap.getWidth()) && !((int) (bitmapSize
                                            & 0xffffffffL) > cachedBitmap.getHeight()) && reusable != 0) {
                                        break reuseBitmap;
                                    }
                                }
                                // The new bitmap gets the chosen config, and a fresh canvas bound
                                // to it is stored in the cache alongside it.
                                image = BitmapImages.create((int) (bitmapSize >> 32), (int) (bitmapSize & 0xffffffffL), configValue);
                                currentCache.bitmap = image;
                                Canvas emptyCanvas = CanvasHolder.EMPTY;
                                canvas = new NativeCanvasWrapper();
                                Bitmap bitmap = BitmapAccess.toBitmap(image);
                                canvas.nativeCanvas = new Canvas(bitmap);
                                currentCache.canvas = canvas;
                            }
                            // The offscreen draw scope is also cached on the node and created only
                            // on first use.
                            OffscreenScope offscreen = currentCache.drawScope;
                            if (offscreen == null) {
                                offscreen = new OffscreenScope();
                                currentCache.drawScope = offscreen;
                            }
                            ContextHolder drawContext = offscreen.drawContext;
                            ScopeParams params = offscreen.params;
                            long size = IntSizes.toSize(bitmapSize);
                            Direction layoutDirection = scope.params.getLayoutDirection();
                            DrawingScope drawingScope = offscreen;
                            // The scope's density, direction, canvas and size are saved here and
                            // written back after drawing, so the cached scope points at the bitmap
                            // canvas for this pass only.
                            DensityScope previousDensity = params.density;
                            Direction previousDirection = params.layoutDirection;
                            DrawCanvas previousCanvas = params.canvas;
                            long previousSize = params.size;
                            params.density = scope;
                            params.layoutDirection = layoutDirection;
                            params.canvas = canvas;
                            params.size = size;
                            // canvas.save pairs with canvas.restore after drawing; the first draw
                            // is a BASE_COLOR rectangle covering the full bitmap size.
                            canvas.save();
                            DrawingScope.drawRectDefaults(drawingScope, Colors.BASE_COLOR, size, 0.0F, 58);
                            // Translating by the negated bounds origin maps the path's top-left
                            // corner to the bitmap origin; the outer finally translates back even
                            // if drawing throws.
                            float offsetX = -left;
                            float offsetY = -top;
                            ((DrawTransform) drawContext.transform).translate(offsetX, offsetY);
                            try {
                                // The outline path is stroked at twice the stroke width; a stroke
                                // is centred on its path, so this lays one full stroke width on
                                // each side of the outline.
                                DrawingScope.drawPathDefaults(drawingScope, pathOutline.path, brush, 0.0F, new StrokeStyle(doubleStroke, 0.0F, 0, 0, 30), 52);
                                // The scale factors enlarge the drawing by one pixel in each
                                // direction around the centre, for example (100 + 1) / 100 = 1.01
                                // for a width of 100.
                                float scaleX = (Float.intBitsToFloat((int) (drawingScope.getSize() >> 32)) + 1.0F)
                                        / Float.intBitsToFloat((int) (drawingScope.getSize() >> 32));
                                float scaleY = (Float.intBitsToFloat((int) (drawingScope.getSize() & 0xffffffffL)) + 1.0F)
                                        / Float.intBitsToFloat((int) (drawingScope.getSize() & 0xffffffffL));
                                long center = drawingScope.getCenter();
                                long savedSize = drawContext.getSize();
                                drawContext.getCanvas().save();
                                try {
                                    ((DrawTransform) drawContext.transform).scale(scaleX, scaleY, center);
                                    // The border path is drawn under that scale; the inner finally
                                    // restores the canvas and the saved draw size whether or not
                                    // this draw succeeds.
                                    DrawingScope.drawPathDefaults(drawingScope, borderPath, brush, 0.0F, null, 28);
                                } finally {
                                    drawContext.getCanvas().restore();
                                    drawContext.setSize(savedSize);
                                }
                            } finally {
                                ((DrawTransform) drawContext.transform).translate(-offsetX, -offsetY);
                            }
                            // Once the offscreen pass ends, the bitmap canvas is restored and the
                            // scope's saved density, direction, canvas and size are put back.
                            canvas.restore();
                            params.density = previousDensity;
                            params.layoutDirection = previousDirection;
                            params.canvas = previousCanvas;
                            params.size = previousSize;
                            // prepareToDraw lets Android build the bitmap's drawing caches ahead
                            // of use; the image then goes through bitmapRef to the draw that
                            // places it at the bounds with the optional tint.
                            image.bitmap.prepareToDraw();
                            bitmapRef.value = image;
                            result = scope.drawWith(new PathBorderDraw(bounds, bitmapRef, bitmapSize, tint));
                        }
                    } else if (outline instanceof RoundedOutline) {
                        SolidFill brush = node.brush;
                        RoundRectSpec roundRect = ((RoundedOutline) outline).roundRect;
                        // A round rect that counts as simple is drawn directly from its top-left
                        // radius, the inset rectangle and the stroke; any other round rect is
                        // built as a path.
                        if (RoundRects.isSimple(roundRect)) {
                            long cornerRadius = roundRect.topLeftRadius;
                            StrokeStyle stroke = new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
                            result = scope.drawWith(new RoundRectBorderDraw(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke));
                        } else {
                            BorderCache cache = node.cache;
                            if (cache == null) {
                                cache = new BorderCache();
                                node.cache = cache;
                            }
                            PathWrapper borderPath = cache.borderPath;
                            if (borderPath == null) {
                                borderPath = Paths.create();
                                cache.borderPath = borderPath;
                            }
                            borderPath.reset();
                            PathWrapper.addRoundRect(borderPath, roundRect);
                            // Unless filling, an inner round rect inset by the stroke on every
                            // side, with each corner radius reduced through CornerRadii.shrink, is
                            // combined with the outer one using operation 0; for a rect from 0 to
                            // 100 with stroke 5 the inner one spans 5 to 95.
                            if (!fillArea) {
                                // Unlike borderPath, innerPath is created fresh on each pass and
                                // is not cached.
                                PathWrapper innerPath = Paths.create();
                                float innerRight = roundRect.right - roundRect.left - strokeWidth;
                                float innerBottom = roundRect.bottom - roundRect.top - strokeWidth;
                                long topLeftRadius = CornerRadii.shrink(strokeWidth, roundRect.topLeftRadius);
                                long topRightRadius = CornerRadii.shrink(strokeWidth, roundRect.topRightRadius);
                                long bottomLeftRadius = CornerRadii.shrink(strokeWidth, roundRect.bottomLeftRadius);
                                long bottomRightRadius = CornerRadii.shrink(strokeWidth, roundRect.bottomRightRadius);
                                PathWrapper.addRoundRect(innerPath, new RoundRectSpec(strokeWidth, strokeWidth, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                                borderPath.op(borderPath, innerPath, 0);
                            }
                            result = scope.drawWith(new PairedCallback(borderPath, brush, (byte) 3));
                        }
                    } else if (outline instanceof RectOutline) {
                        SolidFill brush = node.brush;
                        DrawStyle style;
                        // When filling, the rectangle becomes the full size at origin 0 with a
                        // fill style; otherwise the half-stroke inset is stroked, for example a 95
                        // by 35 rect at (2.5, 2.5) on a 100 by 40 area.
                        if (fillArea) {
                            borderSize = scope.params.getSize();
                            FillStyle fill = FillStyle.INSTANCE;
                            topLeft = 0L;
                            style = fill;
                        } else {
                            style = new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
                        }
                        result = scope.drawWith(new RectBorderDraw(brush, topLeft, borderSize, style));
                    } else {
                        // Any other outline type is treated as unreachable, and result is left
                        // null.
                        Errors.unreachable();
                        result = null;
                    }
                } else {
                    result = scope.drawWith(new IndexedCallback((byte) 5));
                }
                return result;
            }
            case 9: {
                BooleanFlag flag = (BooleanFlag) this.target;
                TraversableNode node = (TraversableNode) item;
                boolean found;
                // Once the flag is set it stays set; while it is clear, it takes the node's
                // attached state, so the node must be an AttachableNode at that point.
                if (!flag.value) {
                    if (!((AttachableNode) node).isAttached) {
                        found = false;
                    } else {
                        found = true;
                    }
                } else {
                    found = true;
                }
                flag.value = found;
                // Returns the opposite of the flag, so the result is false from the first attached
                // node on.
                return !found;
            }
            // Invalidates the target and ignores the item.
            case 10:
                ((Invalidator) this.target).invalidate();
                return UnitResult.INSTANCE;
            case 11: {
                EditCommand current = (EditCommand) this.target;
                EditCommand editCommand = (EditCommand) item;
                // The current command is marked with " > " and every other one gets three spaces,
                // so lines stay aligned in a listing.
                String prefix = current == editCommand ? " > " : "   ";
                String description;
                StringBuilder stringBuilder;
                int newCursorPosition;
                if (editCommand instanceof CommitTextCommand) {
                    // Text commands show only the text length, not the content, for example
                    // "CommitTextCommand(text.length=5, newCursorPosition=1)".
                    stringBuilder = new StringBuilder("CommitTextCommand(text.length=");
                    CommitTextCommand commit = (CommitTextCommand) editCommand;
                    stringBuilder.append(commit.text.value.length());
                    stringBuilder.append(", newCursorPosition=");
                    newCursorPosition = commit.newCursorPosition;
                    description = Strings.appendIntAndChar(stringBuilder, newCursorPosition, ')');
                } else if (editCommand instanceof SetComposingTextCommand) {
                    stringBuilder = new StringBuilder("SetComposingTextCommand(text.length=");
                    SetComposingTextCommand composing = (SetComposingTextCommand) editCommand;
                    stringBuilder.append(composing.text.value.length());
                    stringBuilder.append(", newCursorPosition=");
                    newCursorPosition = composing.newCursorPosition;
                    description = Strings.appendIntAndChar(stringBuilder, newCursorPosition, ')');
                } else if (!(editCommand instanceof ComposingRegionCommand)) {
                    if (editCommand instanceof DeleteSurroundingTextCommand) {
                        description = ((DeleteSurroundingTextCommand) editCommand).toString();
                    } else if (editCommand instanceof CodePointDeleteCommand) {
                        description = ((CodePointDeleteCommand) editCommand).toString();
                    } else if (editCommand instanceof SelectionCommand) {
                        description = ((SelectionCommand) editCommand).toString();
                    } else if (editCommand instanceof FinishComposingTextCommand) {
                        description = "FinishComposingTextCommand()";
                    } else if (editCommand instanceof DeleteAllCommand) {
                        description = "DeleteAllCommand()";
                    } else {
                        // A class whose simple name is null is shown as "{anonymous EditCommand}".
                        String simpleName = ClassNames.of(editCommand.getClass()).simpleName();
                        description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                    }
                } else {
                    description = ((ComposingRegionCommand) editCommand).toString();
                }
                return prefix.concat(description);
            }
            case 12: {
                ObjectVector vector = (ObjectVector) this.target;
                Object[] content = vector.content;
                int size = vector.size;
                // Only the first size slots of content are released, each cast to Releasable.
                for (int i = 0; i < size; i++) {
                    ((Releasable) content[i]).release();
                }
                return UnitResult.INSTANCE;
            }
            case 13: {
                KeyEventHandler handler = (KeyEventHandler) this.target;
                KeyInput input = (KeyInput) item;
                KeyCode key = input.key;
                int pressed = input.pressed ? 1 : 0;
                char character = input.character;
                // A new KeyInput is built with its first field null and the key, the pressed flag
                // as 1 or 0, and the character copied over; only the outcome of processing is
                // returned.
                return handler.process(new KeyInput(null, key, pressed, character)).outcome;
            }
            case 14:
                // Like kind 7, this wraps the target in a disposal callback, with a different
                // selector, and ignores the item.
                return new DisposeCallback((ScopedObserver) this.target, (byte) 7);
            case 15:
                return new DisposeCallback((ScopedListener) this.target, (byte) 9);
            case 16:
                // Returns the target and ignores the item.
                return this.target;
            case 17: {
                ScrollState state = (ScrollState) this.target;
                // The incoming value is negated on entry and the consumed amount negated again on
                // return, so the caller sees its own sign.
                float delta = -(Float) item;
                // A delta toward a direction the state cannot scroll is not consumed at all and
                // the result is 0; a delta of 0 passes both tests.
                if ((!(delta < 0.0F) || state.canScrollBackward()) && (!(delta > 0.0F) || state.canScrollForward())) {
                    // On entry any pending scroll must be within half a pixel of zero, else
                    // Checks.fail is called.
                    if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                        Checks.fail("entered drag with non-zero pending scroll");
                    }
                    state.dragging = true;
                    // The delta accumulates in pendingScroll, and the layout changes only once the
                    // total exceeds half a pixel; smaller amounts stay pending and still count as
                    // consumed.
                    if (Math.abs(state.pendingScroll += delta) > 0.5F) {
                        float pending = state.pendingScroll;
                        // The pending amount is rounded to whole pixels, so 3.6 becomes 4, and the
                        // current layout is shifted by that count.
                        int round = Math.round(pending);
                        LayoutSnapshot shifted = ((LayoutSnapshot) state.layoutState.getValue()).shiftedBy(round, !state.reversed);
                        // The shift is used only when the main layout and any secondary layout can
                        // both be shifted; if either fails, shifted is dropped and a remeasure is
                        // requested instead.
                        if (shifted != null) {
                            LayoutSnapshot secondary = state.secondaryLayout;
                            if (secondary != null) {
                                LayoutSnapshot shiftedSecondary = secondary.shiftedBy(round, true);
                                if (shiftedSecondary != null) {
                                    state.secondaryLayout = shiftedSecondary;
                                } else {
                                    shifted = null;
                                }
                            }
                        }
                        if (shifted != null) {
                            state.applyLayout(shifted, state.reversed, true);
                            state.remeasureTrigger.setValue(UnitResult.INSTANCE);
                            // notifyScroll gets the amount pending before the layout was applied
                            // minus whatever is still pending afterwards.
                            state.notifyScroll(pending - state.pendingScroll, shifted);
                        } else {
                            Remeasurement remeasurement = state.remeasurement;
                            if (remeasurement != null) {
                                remeasurement.request();
                            }
                            state.notifyScroll(pending - state.pendingScroll, state.currentLayout());
                        }
                    }
                    // Any amount still pending beyond half a pixel is taken out of the consumed
                    // delta and discarded: with an incoming 10 and -3 left pending, delta -10
                    // becomes -7 and the method returns 7.
                    if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                        delta -= state.pendingScroll;
                        state.pendingScroll = 0.0F;
                    }
                    consumed = delta;
                }
                return -consumed;
            }
            case 18: {
                ValueFilter filter = (ValueFilter) this.target;
                // A null filter accepts every item; the result reaches the final return through
                // break.
                if (filter != null) {
                    accepted = filter.accepts(item);
                    break;
                }
                accepted = true;
                break;
            }
            case 19: {
                // Builds the app's dependency graph from the creation parameters and the
                // activity's application context; every helper receives the application context
                // rather than the activity.
                Context activity = (MainActivity) this.target;
                CreationParams params = (CreationParams) item;
                Context applicationContext = activity.getApplicationContext();
                AppContextBinding binding = new AppContextBinding(applicationContext, (byte) 0);
                LocalStore store = new LocalStore(binding);
                SyncManager syncManager = new SyncManager(new BackoffPolicy(Backoff.of(store, 20L, 35L, 45L)), store, new ContextService(binding));
                Context applicationContext1 = activity.getApplicationContext();
                AppContextService service = new AppContextService(applicationContext1, (byte) 0);
                SavedStateStore savedState = SavedStateFactory.create(params);
                // The shared holder is created lazily with double-checked locking on the registry
                // instance; the second read inside the lock stops two threads from each creating
                // one.
                SingletonRegistry lock = SingletonRegistry.INSTANCE;
                Context applicationContext2 = activity.getApplicationContext();
                ResultHolder shared = SingletonRegistry.holder;
                if (shared == null) {
                    synchronized (lock) {
                        shared = SingletonRegistry.holder;
                        if (shared == null) {
                            ResultHolder base = new ResultHolder(applicationContext2);
                            ContextHolder contextHolder = new ContextHolder(base);
                            shared = new ResultHolder(contextHolder, (byte) 11);
                            SingletonRegistry.holder = shared;
                        }
                    }
                }
                Context applicationContext3 = activity.getApplicationContext();
                ContextHelper helper = new ContextHelper(applicationContext3, binding);
                // Only the shared holder is reused across calls; the sync manager, services, saved
                // state and helper are built new each time.
                return new AppDependencies(syncManager, service, savedState, shared, helper);
            }
            case 20:
                // The item must be an Integer; it is unboxed as the lookup index.
                return ((IndexedLookup) this.target).get((Integer) item);
            // Completes the task with null and ignores the item.
            case 21:
                ((CompletableTask) this.target).complete(null);
                return UnitResult.INSTANCE;
            case 22: {
                Counter counter = (Counter) this.target;
                // Read-then-write increment of the counter by one.
                counter.setCount(counter.getCount() + 1);
                return UnitResult.INSTANCE;
            }
            case 23: {
                Context context = (Context) this.target;
                Bundle bundle = (Bundle) item;
                NavigationController controller = NavigationControllers.create(context);
                // The class loader is set before any parcelable values are read, so the bundle can
                // rebuild those classes from the controller's context.
                if (bundle != null) {
                    bundle.setClassLoader(controller.context.getClassLoader());
                }
                NavigationState state = controller.state;
                LinkedHashMap savedStates = state.savedBackStackStates;
                if (bundle != null) {
                    Bundle navigatorState;
                    // A key that is present but whose bundle reads as null goes to
                    // BundleErrors.missingKey followed by throw null, so this branch never
                    // continues with a null value.
                    if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = bundle.getBundle("android-support-nav:controller:navigatorState");
                        if (navigatorState == null) {
                            BundleErrors.missingKey("android-support-nav:controller:navigatorState");
                            throw null;
                        }
                    } else {
                        navigatorState = null;
                    }
                    state.navigatorStateToRestore = navigatorState;
                    // The saved back stack is restored as an array of bundles, or null when the
                    // key is absent.
                    state.backStackToRestore = bundle.containsKey("android-support-nav:controller:backStack")
                            ? (Bundle[]) BundleReader.parcelableList("android-support-nav:controller:backStack", bundle)
                            .toArray(new Bundle[0]) : null;
                    // Saved back-stack states are cleared before restoring, so only states from
                    // this bundle remain.
                    savedStates.clear();
                    // Destination ids and back-stack ids are paired by position and read only when
                    // both keys exist; ids [7, 9] with ["a", ""] map 7 to "a" and 9 to null, an
                    // empty string standing for no id.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                            && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds");
                        if (destIds == null) {
                            BundleErrors.missingKey("android-support-nav:controller:backStackDestIds");
                            throw null;
                        }
                        List backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds");
                        if (backStackIds == null) {
                            BundleErrors.missingKey("android-support-nav:controller:backStackIds");
                            throw null;
                        }
                        int index = 0;
                        for (int destId : destIds) {
                            int next = index + 1;
                            Integer key = destId;
                            state.backStackIdMap.put(key,
                                    !Equality.areEqual(backStackIds.get(index), "") ? (String) backStackIds.get(index) : null);
                            index = next;
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        ArrayList<String> stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates");
                        if (stateIds == null) {
                            BundleErrors.missingKey("android-support-nav:controller:backStackStates");
                            throw null;
                        }
                        int size = stateIds.size();
                        int i = 0;
                        while (i < size) {
                            Object element = stateIds.get(i);
                            i++;
                            String stateId = (String) element;
                            // Each listed state id whose own key is present becomes a deque of
                            // saved entries in bundle order; ids without that key are skipped.
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:" + stateId)) {
                                ArrayList list = BundleReader.parcelableList("android-support-nav:controller:backStackStates:" + stateId,
                                        bundle);
                                int capacity = list.size();
                                EntryDeque deque = new EntryDeque(capacity);
                                int count = list.size();
                                int j = 0;
                                while (j < count) {
                                    Object saved = list.get(j);
                                    j++;
                                    Bundle entryBundle = (Bundle) saved;
                                    deque.addLast(new SavedEntryState(entryBundle));
                                }
                                savedStates.put(stateId, deque);
                            }
                        }
                    }
                }
                if (bundle != null) {
                    boolean handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    Boolean deepLinkHandled;
                    // a missing key reads as false with one default and true with the other
                    if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        deepLinkHandled = null;
                    } else {
                        deepLinkHandled = handled;
                    }
                    // deepLinkHandled ends up false when the key is absent and otherwise equals
                    // the stored value.
                    controller.deepLinkHandled = deepLinkHandled != null ? deepLinkHandled.booleanValue() : false;
                }
                return controller;
            }
            case 24: {
                DestinationNavigator navigator = (DestinationNavigator) this.target;
                BackStackEntry entry = (BackStackEntry) item;
                EntryArguments arguments = entry.arguments;
                Destination destination = entry.destination;
                // A null destination, or a navigate call that returns null, yields null.
                if (destination != null) {
                    arguments.toBundle();
                    Destination navigated = navigator.navigate(destination);
                    if (navigated != null) {
                        // When navigation lands on the same destination the original entry is
                        // reused; otherwise a new entry is created for the returned destination,
                        // with its arguments merged with the old ones.
                        resultEntry = navigated.equals(destination) ? entry
                                : navigator.getState().createEntry(navigated, navigated.mergeArguments(arguments.toBundle()));
                    }
                }
                return resultEntry;
            }
            case 25:
                ((ValueSink) this.target).accept(item);
                return UnitResult.INSTANCE;
            case 26: {
                CompositionRunner runner = (CompositionRunner) this.target;
                Throwable cause = (Throwable) item;
                // The cancellation wraps the item throwable as its cause and is built before the
                // lock is taken.
                CancellationException cancellation = new CancellationException("Recomposer effect job completed");
                cancellation.initCause(cause);
                // Every change to the runner in this branch happens while holding
                // runner.stateLock.
                synchronized (runner.stateLock) {
                    RunnerJob job = runner.runnerJob;
                    // With a job, the phase is moved to ShuttingDown through compareAndSet with
                    // null as the expected value, the job is cancelled, pending work is dropped,
                    // and a completion callback holding the runner and cause is registered.
                    if (job != null) {
                        PhaseFlow phase = runner.phase;
                        RunnerPhase shuttingDown = RunnerPhase.ShuttingDown;
                        phase.compareAndSet(null, shuttingDown);
                        job.cancel(cancellation);
                        runner.pendingWork = null;
                        job.onCompletion(new PairedCallback(runner, cause, (byte) 23));
                    } else {
                        // Without a job, the cancellation is kept as the close cause and the phase
                        // is moved to ShutDown through the same compareAndSet.
                        runner.closeCause = cancellation;
                        PhaseFlow phase = runner.phase;
                        RunnerPhase shutDown = RunnerPhase.ShutDown;
                        phase.compareAndSet(null, shutDown);
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 27: {
                InboxItem message = (InboxItem) this.target;
                PropertyReceiver receiver = (PropertyReceiver) item;
                // Sets the STATE description to "Read" or "Unread" from the message's read flag.
                String readState = message.read ? "Read" : "Unread";
                PropertyKey key = DescriptionKeys.STATE;
                receiver.set(key, readState);
                return UnitResult.INSTANCE;
            }
            // Forwards the item to the sink as an EditCommand.
            case 28:
                ((EditCommandSink) this.target).apply((EditCommand) item);
                return UnitResult.INSTANCE;
            default: {
                // Same rule as kind 18, but the filter is read from a FilterHolder target; a null
                // filter accepts every item.
                ValueFilter filter = ((FilterHolder) this.target).filter;
                if (filter != null) {
                    accepted = filter.accepts(item);
                    break;
                }
                accepted = true;
                break;
            }
        }
        // Reached only from kind 18 and the default branch; every other branch has already
        // returned.
        return accepted;
    }
}
