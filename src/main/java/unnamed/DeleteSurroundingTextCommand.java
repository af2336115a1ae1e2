package unnamed;

/**
 * Deletes the specified length of text around the cursor or selection.
 */
public final class DeleteSurroundingTextCommand implements EditCommand {
   public final int lengthBeforeCursor;
   public final int lengthAfterCursor;

   /**
    * @param lengthBeforeCursor how many characters before the cursor to be deleted. Must be non-negative.
    * @param lengthAfterCursor  how many characters after the cursor to be deleted. Must be non-negative.
    */
   public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor) {
      this.lengthBeforeCursor = lengthBeforeCursor;
      this.lengthAfterCursor = lengthAfterCursor;
      if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
         InlineErrors.throwIllegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
      }
   }

   @Override
   public final void apply(EditBuffer buffer) {
      // Text after the cursor is deleted first, so selectionStart still marks where the deletion
      // before the cursor ends.
      int cursor = buffer.selectionEnd;
      TextGapBuffer text = buffer.text;
      int lengthAfter = this.lengthAfterCursor;
      int end = cursor + lengthAfter;
      // On int overflow, delete up to the end of the text.
      if (((cursor ^ end) & (lengthAfter ^ end)) < 0) {
         end = text.length();
      }

      // Clamped to the text length. For example, cursor 5 in a 10-character text with
      // lengthAfterCursor 20 deletes 5..10.
      buffer.delete(buffer.selectionEnd, Math.min(end, text.length()));
      int start = buffer.selectionStart;
      int lengthBefore = this.lengthBeforeCursor;
      int selectionStart = start - lengthBefore;
      // On int overflow, delete from the start of the text.
      if (((lengthBefore ^ start) & (start ^ selectionStart)) < 0) {
         selectionStart = 0;
      }

      // max(0, …) stops at the start of the text. For example, selectionStart 3 with
      // lengthBeforeCursor 5 deletes 0..3.
      buffer.delete(Math.max(0, selectionStart), buffer.selectionStart);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof DeleteSurroundingTextCommand)) return false;

      DeleteSurroundingTextCommand that = (DeleteSurroundingTextCommand) other;

      if (lengthBeforeCursor != that.lengthBeforeCursor) return false;
      return lengthAfterCursor == that.lengthAfterCursor;
   }

   @Override
   public final int hashCode() {
      int result = lengthBeforeCursor;
      return 31 * result + lengthAfterCursor;
   }

   @Override
   public final String toString() {
      return ErrorMapper.appendClosing(new StringBuilder("DeleteSurroundingTextCommand(lengthBeforeCursor=").append(lengthBeforeCursor)
              .append(", lengthAfterCursor="), lengthAfterCursor, ')');
   }
}
