/*
 * Supplies a selection handle position snapped to word boundaries. It finds the word around
 * offset, clamps both ends of the word to the current line, and resolves one end through the
 * layout holder. When either end equals anchorOffset, the other end is returned; otherwise the
 * handle kind and the cross status decide.
 */
package unnamed;

public final class TextSelectionOffsetProvider implements ValueSupplier {
   public final LayoutResultHolder layoutHolder;
   public final int offset;
   public final int anchorOffset;
   public final SelectionState selection;
   public final OffsetState currentLine;

   public TextSelectionOffsetProvider(LayoutResultHolder layoutHolder, int offset, int anchorOffset, SelectionState selection, OffsetState currentLine) {
      this.layoutHolder = layoutHolder;
      this.offset = offset;
      this.anchorOffset = anchorOffset;
      this.selection = selection;
      this.currentLine = currentLine;
   }

   @Override
   public final Object get() {
      LayoutResultHolder holder = this.layoutHolder;
      ParagraphInfo layout = (ParagraphInfo) holder.layoutResult;
      int line = ((Number) this.currentLine.getValue()).intValue();
      SelectionState selection = this.selection;
      boolean isStartHandle = selection.isStartHandle;
      boolean crossed = selection.getCrossStatus() == CrossStatus.CROSSED;
      int offset = this.offset;
      long wordRange = layout.wordBoundary(offset);
      LineMetrics lines = layout.lines;
      int rangeFlag = TextRangeConstants.emptyValue;
      // wordBoundary packs the range into one long, with the start in the high 32 bits and the end
      // in the low 32; a word spanning 5 to 9 is (5L << 32) | 9.
      int start = (int) (wordRange >> 32);
      int lineCount = lines.lineCount;
      // Clamp the word start to the current line.
      if (lines.lineForOffset(start) != line) {
         // A line index past the last line falls back to the last line.
         if (line >= lineCount) {
            start = layout.lineStart(lineCount - 1);
         } else {
            start = layout.lineStart(line);
         }
      }

      int end = (int) (wordRange & 4294967295L);
      // Clamp the word end to the current line.
      if (lines.lineForOffset(end) != line) {
         if (line >= lineCount) {
            end = lines.lineEnd(lineCount - 1, false);
         } else {
            end = lines.lineEnd(line, false);
         }
      }

      int anchor = this.anchorOffset;
      if (start == anchor) {
         return holder.resolve(end);
      }
      if (end == anchor) {
         return holder.resolve(start);
      }
      // Take a word spanning 5 to 9, offset 7 and a distant anchor. An uncrossed start handle gets
      // 5 because 7 > 9 fails, and an uncrossed end handle gets 9 because 7 >= 5 holds; crossing
      // swaps the two rules.
      return holder.resolve((isStartHandle ^ crossed ? offset > end : offset >= start) ? end : start);
   }
}
