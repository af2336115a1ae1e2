/*
 * Lays out a multi-paragraph text input under width and height constraints and answers geometry
 * queries about the result. The constructor builds one TextParagraph per paragraph info, in order,
 * and stacks each one below the last. For each it records a Range with its character span, global
 * line span and top and bottom, and it stops early once the line budget is used up. Painting walks
 * those ranges from top to bottom, moving the canvas down by each paragraph's height. Queries find
 * the owning Range, turn a global line, offset or position into paragraph-local terms, ask that
 * paragraph's layout, and convert the answer back by adding the range's start line, start index or
 * top.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class LineMetrics {
    public final RequestBuilder layoutInput;
    public final int maxLines;
    public final float height;
    public final float width;
    public final int lineCount;
    /**
     * True when some paragraph's layout exceeded its line limit, or when the line budget ran out
     * with paragraphs still left; paragraphs after the stopping point are then absent from
     * paragraphs.
     */
    public final boolean truncated;
    /**
     * Range entries in input order; tops are cumulative, so the first top is 0 and each later top
     * equals the previous bottom.
     */
    public final ArrayList paragraphs;
    /**
     * One entry per placeholder, each a rect in whole-text coordinates or null, padded with nulls
     * up to the input's placeholder count.
     */
    public final ArrayList placeholders;

    public LineMetrics(RequestBuilder layoutInput, long constraints, int maxLines, int ellipsisCharCount) {
        int lineCount;
        float currentHeight;

        this.layoutInput = layoutInput;
        this.maxLines = maxLines;
        // Only zero minimums are accepted; each paragraph is sized from the maximums alone.
        if (Constraints.getMinWidth(constraints) != 0 || Constraints.getMinHeight(constraints) != 0) {
            Checks.fail("Setting Constraints.minWidth and Constraints.minHeight is not supported, these should be the default zero values instead.");
        }

        ArrayList paragraphs = new ArrayList();
        ArrayList infos = (ArrayList) layoutInput.paragraphInfos;
        int size = infos.size();
        currentHeight = 0.0f;
        lineCount = 0;
        int index = 0;
        boolean truncated;
        while (true) {
            if (index >= size) {
                truncated = false;
                break;
            }
            ParagraphInfo info = (ParagraphInfo) infos.get(index);
            ParagraphIntrinsicData intrinsics = info.intrinsics;
            int maxWidth = Constraints.getMaxWidth(constraints);
            int maxHeight;
            if (Constraints.hasBoundedHeight(constraints)) {
                // height left over for this paragraph
                maxHeight = Constraints.getMaxHeight(constraints) - ((int) ((float) Math.ceil(currentHeight)));
                // Clamps to zero once earlier paragraphs overflow the limit: a max of 100 with
                // 103.4 already used gives 100 - 104 = -4, which becomes 0.
                if (maxHeight < 0) {
                    maxHeight = 0;
                }
            } else {
                // Unbounded height is passed to every paragraph unchanged.
                maxHeight = Constraints.getMaxHeight(constraints);
            }
            long constructedConstraints = Offset.createConstraints(maxWidth, maxHeight, 5);
            // Each paragraph may only use the lines not yet consumed: with maxLines 5 and 3 lines
            // used so far, it gets 2.
            TextParagraph paragraph = new TextParagraph(intrinsics, this.maxLines - lineCount, ellipsisCharCount, constructedConstraints);
            float bottom = paragraph.getHeight() + currentHeight;
            LayoutWrapper layout = paragraph.layout;
            int endLineIndex = lineCount + layout.lineCount;
            paragraphs.add(new Range(paragraph, info.startIndex, info.endIndex, lineCount, endLineIndex, currentHeight, bottom));
            lineCount = endLineIndex;
            currentHeight = bottom;
            // Continues only if this paragraph fit its line limit and either lines remain or it is
            // the last paragraph. Example: maxLines 3 with paragraphs of 2, 1 and 4 lines stops
            // after the second at exactly 3 lines, sets truncated, and never lays out the third.
            if (!layout.didExceedMaxLines && (endLineIndex != this.maxLines || index == ArrayUtil.lastIndex((ArrayList) this.layoutInput.paragraphInfos))) {
                index++;
                continue;
            }
            truncated = true;
            break;
        }
        this.height = currentHeight;
        this.lineCount = lineCount;
        this.truncated = truncated;
        this.paragraphs = paragraphs;
        // Width is the constraint's maximum, not the widest laid-out line.
        this.width = Constraints.getMaxWidth(constraints);
        // Gathers placeholder rects paragraph by paragraph in order, keeping null entries in their
        // slots.
        ArrayList arrayList = new ArrayList(this.paragraphs.size());
        int paragraphCount = this.paragraphs.size();
        for (int i = 0; i < paragraphCount; i++) {
            Range range = (Range) this.paragraphs.get(i);
            List rects = range.paragraph.placeholderRects;
            ArrayList translatedRects = new ArrayList(rects.size());
            int rectCount = rects.size();
            for (int j = 0; j < rectCount; j++) {
                MeasureResult measureResult = (MeasureResult) rects.get(j);
                // moves the rect down by the paragraph's top
                translatedRects.add(measureResult != null ? measureResult.translate(Float.floatToRawIntBits(range.top) & 0xffffffffL) : null);
            }
            CollectionsExt.addAllTo(translatedRects, arrayList);
        }
        // Placeholders in paragraphs that were never laid out have no rect, so nulls fill the gap:
        // 5 input placeholders with 3 collected entries gets 2 nulls.
        if (arrayList.size() < ((List) this.layoutInput.placeholders).size()) {
            int missing = ((List) this.layoutInput.placeholders).size() - arrayList.size();
            ArrayList nulls = new ArrayList(missing);
            for (int i = 0; i < missing; i++) {
                nulls.add(null);
            }
            arrayList = CollectionUtil.plus(arrayList, nulls);
        }
        this.placeholders = arrayList;
    }

    public static void paint(LineMetrics lineMetrics, DrawCanvas canvas, long color, TextShadow shadow, TextDecorationSpec decoration, DrawStyleSpec drawStyle) {
        // Each paragraph paints at the current origin, then the canvas moves down by its height so
        // the next one starts at its range top; restore removes the accumulated shift.
        canvas.save();
        ArrayList arrayList = lineMetrics.paragraphs;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Range range = (Range) arrayList.get(i);
            range.paragraph.paint(canvas, color, shadow, decoration, drawStyle);
            canvas.translate(0.0f, range.paragraph.getHeight());
        }
        canvas.restore();
    }

    public static void paintWithBrush(LineMetrics lineMetrics, DrawCanvas canvas, BrushSpec brush, float alpha, TextShadow shadow, TextDecorationSpec decoration, DrawStyleSpec drawStyle) {
        canvas.save();
        ArrayList arrayList = lineMetrics.paragraphs;
        // A single paragraph or a SolidBrush is handed whole to ResultKt.paintParagraphsWithBrush;
        // only a ShaderBrushSpec across several paragraphs is painted paragraph by paragraph here.
        if (arrayList.size() <= 1) {
            ResultKt.paintParagraphsWithBrush(lineMetrics, canvas, brush, alpha, shadow, decoration, drawStyle);
        } else if (brush instanceof SolidBrush) {
            ResultKt.paintParagraphsWithBrush(lineMetrics, canvas, brush, alpha, shadow, decoration, drawStyle);
        } else if (brush instanceof ShaderBrushSpec) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Range) arrayList.get(i)).paragraph.getHeight();
            }
            // The same shader is wrapped in a new ShaderBrushSpec for every paragraph. Its local
            // matrix is first read into matrix, and after each paragraph it is replaced with a
            // vertical shift of minus that paragraph's height.
            Shader shader = ((ShaderBrushSpec) brush).shader;
            Matrix matrix = new Matrix();
            shader.getLocalMatrix(matrix);
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                TextParagraph paragraph = ((Range) arrayList.get(i2)).paragraph;
                paragraph.paintWithBrush(canvas, new ShaderBrushSpec(shader), alpha, shadow, decoration, drawStyle);
                canvas.translate(0.0f, paragraph.getHeight());
                matrix.setTranslate(0.0f, -paragraph.getHeight());
                shader.setLocalMatrix(matrix);
            }
        } else {
            Assert.unreachable();
            return;
        }
        canvas.restore();
    }

    public final void getPathForRange(long range, float[] path) {
        // The range start must lie in [0, length) and its end in [0, length].
        checkOffset(BitUtils.getMin(range));
        checkOffsetInclusive(BitUtils.getMax(range));
        IntRef intRef = new IntRef();
        intRef.value = 0;
        FloatRef floatRef = new FloatRef();
        // intRef and floatRef are created once and handed to the action, so their values carry
        // over from one paragraph's call to the next.
        PathForRangeAction action = new PathForRangeAction(range, path, intRef, floatRef);
        ResultKt.forEachParagraphInRange(this.paragraphs, range, action);
    }

    public final float getLineTop(int lineIndex) {
        checkLineIndex(lineIndex);
        ArrayList arrayList = this.paragraphs;
        Range range = (Range) arrayList.get(ResultKt.findParagraphByLineIndex(lineIndex, arrayList));
        TextParagraph paragraph = range.paragraph;
        int startLine = range.startLineIndex;
        int localLine = lineIndex - startLine;
        return paragraph.layout.getLineTop(localLine) + range.top;
    }

    public final int getLineEndOffset(int lineIndex, boolean visibleEnd) {
        checkLineIndex(lineIndex);
        ArrayList arrayList = this.paragraphs;
        Range range = (Range) arrayList.get(ResultKt.findParagraphByLineIndex(lineIndex, arrayList));
        TextParagraph paragraph = range.paragraph;
        int startLine = range.startLineIndex;
        int localLine = lineIndex - startLine;
        LayoutWrapper layoutWrapper = paragraph.layout;
        int end;
        if (visibleEnd) {
            Layout layout = layoutWrapper.layout;
            SharedLayoutState sharedState = LayoutStatics.shared;
            // With END ellipsizing on this line, the visible end is where the ellipsis begins;
            // Layout.getEllipsisStart counts from the line start, hence the addition.
            if (layout.getEllipsisCount(localLine) > 0 && layoutWrapper.ellipsize == TextUtils.TruncateAt.END) {
                int lineStart = layout.getLineStart(localLine);
                end = layout.getEllipsisStart(localLine) + lineStart;
            } else {
                // Otherwise the helper works out the visible end from the line's raw end and
                // start.
                RequestBuilder helper = layoutWrapper.getLayoutHelper();
                Layout helperLayout = (Layout) helper.source;
                end = helper.visibleLineEnd(helperLayout.getLineEnd(localLine), helperLayout.getLineStart(localLine));
            }
        } else {
            // Raw line end from the wrapper, without the visible-end handling.
            end = layoutWrapper.getLineEnd(localLine);
        }
        // Local offsets become global by adding the paragraph's first character index.
        return end + range.startIndex;
    }

    public final int getLineForOffset(int offset) {
        int length = ((TextLayout) this.layoutInput.source).text.length();
        ArrayList paragraphs = this.paragraphs;
        // Offsets at or past the text length map to the last paragraph and negative ones to the
        // first, so out-of-range input is clamped rather than rejected.
        Range range = (Range) paragraphs.get(offset >= length ? paragraphs.size() - 1 : offset < 0 ? 0 : ResultKt.findParagraphByIndex(offset, paragraphs));
        TextParagraph paragraph = range.paragraph;
        int localOffset = range.toLocalIndex(offset);
        return paragraph.layout.layout.getLineForOffset(localOffset) + range.startLineIndex;
    }

    public final int getLineForVertical(float vertical) {
        ArrayList arrayList = this.paragraphs;
        Range range = (Range) arrayList.get(ResultKt.findParagraphByY(arrayList, vertical));
        int end = range.endIndex;
        int start = range.startIndex;
        int length = end - start;
        int startLine = range.startLineIndex;
        // An empty character span returns its start line without consulting the layout.
        if (length == 0) {
            return startLine;
        }
        TextParagraph paragraph = range.paragraph;
        float localY = vertical - range.top;
        LayoutWrapper layoutWrapper = paragraph.layout;
        // The y is made local by subtracting the paragraph top and the layout's top padding: y 130
        // with top 100 and padding 4 asks for 26.
        return layoutWrapper.layout.getLineForVertical(((int) localY) - layoutWrapper.topPadding) + startLine;
    }

    public final float getLineBottom(int lineIndex) {
        checkLineIndex(lineIndex);
        ArrayList arrayList = this.paragraphs;
        Range range = (Range) arrayList.get(ResultKt.findParagraphByLineIndex(lineIndex, arrayList));
        TextParagraph paragraph = range.paragraph;
        int startLine = range.startLineIndex;
        int localLine = lineIndex - startLine;
        return paragraph.layout.getLineBottom(localLine) + range.top;
    }

    public final int getOffsetForPosition(long position) {
        ArrayList arrayList = this.paragraphs;
        // The low 32 bits hold y as float bits and pick the paragraph; the high 32 bits hold x.
        Range range = (Range) arrayList.get(ResultKt.findParagraphByY(arrayList, Float.intBitsToFloat((int) (position & 0xffffffffL))));
        int end = range.endIndex;
        int start = range.startIndex;
        // An empty paragraph answers its start index directly.
        if (end - start == 0) {
            return start;
        }
        TextParagraph paragraph = range.paragraph;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float top = range.top;
        // position relative to the paragraph, x in the high and y in the low bits
        long pack = ((long) Float.floatToRawIntBits(x)) << 32 | (((long) Float.floatToRawIntBits(y - top)) & 0xffffffffL);
        LayoutWrapper layoutWrapper = paragraph.layout;
        int currentPoint = (int) (pack & 0xffffffffL);
        float lineNumber = Float.intBitsToFloat(currentPoint);
        int line = layoutWrapper.layout.getLineForVertical((int) lineNumber - layoutWrapper.topPadding);
        float column = Float.intBitsToFloat((int) (pack >> 32));
        // x has the line's horizontal padding subtracted before getOffsetForHorizontal. Example: y
        // 130 in a paragraph with top 100 and padding 4 uses the line at 26, and x 50 with padding
        // 8 queries 42.
        return layoutWrapper.layout.getOffsetForHorizontal(line, layoutWrapper.getHorizontalPadding(line) * -1.0f + column) + start;
    }

    /**
     * Returns the global character range covered by the rect, combining the first and last
     * paragraphs that report a range.
     */
    public final long getRangeForRect(MeasureResult result, int granularity, Assert strategy) {
        float top = result.top;
        ArrayList paragraphs = this.paragraphs;
        int firstIndex = ResultKt.findParagraphByY(paragraphs, top);
        float firstBottom = ((Range) paragraphs.get(firstIndex)).bottom;
        float bottom = result.bottom;
        // A rect that ends within the first paragraph it touches, or that starts in the last
        // paragraph, needs only that paragraph's answer, given by the final return.
        if (!(firstBottom >= bottom) && firstIndex != paragraphs.size() - 1) {
            int lastIndex = ResultKt.findParagraphByY(paragraphs, bottom);
            long startRange = BitUtils.ZERO;
            long endRange;
            // first paragraph from the top that yields a range
            while (true) {
                endRange = BitUtils.ZERO;
                if (!BitUtils.areEqual(startRange, endRange) || firstIndex > lastIndex) {
                    break;
                }
                Range range = (Range) paragraphs.get(firstIndex);
                // The rect is shifted up by the paragraph top into local coordinates, and the
                // paragraph's range is mapped back to global offsets.
                startRange = range.toGlobalRange(range.paragraph.getRangeForRect(result.translate(Float.floatToRawIntBits(-range.top) & 0xffffffffL), granularity, strategy), true);
                firstIndex++;
            }
            // No paragraph in the span produced a range, so the empty range is returned.
            if (BitUtils.areEqual(startRange, endRange)) {
                return endRange;
            }
            // last paragraph from the bottom that yields a range
            long zero;
            // The scan stops at firstIndex, which is already past the paragraph that gave
            // startRange, so that paragraph is never queried twice.
            while (true) {
                zero = BitUtils.ZERO;
                if (!BitUtils.areEqual(endRange, zero) || firstIndex > lastIndex) {
                    break;
                }
                Range range = (Range) paragraphs.get(lastIndex);
                endRange = range.toGlobalRange(range.paragraph.getRangeForRect(result.translate(Float.floatToRawIntBits(-range.top) & 0xffffffffL), granularity, strategy), true);
                lastIndex--;
            }
            // Only the top scan found a range, so it is returned on its own.
            if (BitUtils.areEqual(endRange, zero)) {
                return startRange;
            }
            // Takes the high half of startRange and the low half of endRange: [5, 9) from the top
            // and [12, 20) from the bottom give [5, 20).
            return IntType.rangeOf((int) (startRange >> 32), (int) (endRange & 0xffffffffL));
        }
        Range range = (Range) paragraphs.get(firstIndex);
        return range.toGlobalRange(range.paragraph.getRangeForRect(result.translate(Float.floatToRawIntBits(-range.top) & 0xffffffffL), granularity, strategy), true);
    }

    /**
     * Accepts 0 through length - 1; any other value goes to Checks.fail with the bounds in the
     * message.
     */
    public final void checkOffset(int offset) {
        TextLayout textLayout = (TextLayout) layoutInput.source;
        if (offset >= 0) {
            int length = textLayout.text.length();
            if (offset < length) {
                return;
            }
        }
        int length2 = textLayout.text.length();
        Checks.fail(ErrorMapper.startMessage(offset, "offset(", ") is out of bounds [0, ").append(length2).append(')').toString());
    }

    /**
     * Like checkOffset, but also admits an offset equal to the length, the position after the last
     * character.
     */
    public final void checkOffsetInclusive(int offset) {
        TextLayout textLayout = (TextLayout) layoutInput.source;
        if (offset >= 0) {
            int length = textLayout.text.length();
            if (offset <= length) {
                return;
            }
        }
        int length2 = textLayout.text.length();
        Checks.fail(ErrorMapper.startMessage(offset, "offset(", ") is out of bounds [0, ").append(length2).append(']').toString());
    }

    public final void checkLineIndex(int lineIndex) {
        // Valid indices run from 0 to lineCount - 1 and count only the lines actually laid out.
        int count = this.lineCount;
        if (!(lineIndex >= 0 && lineIndex < count)) {
            Checks.fail("lineIndex(" + lineIndex + ") is out of bounds [0, " + count + ")");
        }
    }
}
