/*
 * Merges two TextSink values by appending the right sink's buffered text to the left sink's buffer
 * and returning the left sink. The right sink's buffer is set to null after it is read.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class StringBuilderMerger implements BinaryOperator {
    @Override
    public final Object apply(Object left, Object right) {
        TextSink textSink = (TextSink) left;
        TextSink content = (TextSink) right;
        String text = TextBuilders.asString(content.buffer);
        content.buffer = null;
        Checks.requireNonNull(textSink.buffer);
        textSink.buffer.append(text);
        return textSink;
    }
}
