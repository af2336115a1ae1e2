/*
 * A markup node for a processing instruction: it keeps a target name and raw data, and exposes the
 * data as attributes. parse runs a new parser, copied from the owner document's parser when there
 * is one, while holding that parser's lock. When position tracking applies, it shifts the parsed
 * element's offsets by indexOffset. outerHtml and outerHtmlHead render the data either raw or as
 * serialized attributes, depending on whether the parent is an element.
 */
package unnamed;

import java.io.StringReader;
import java.util.concurrent.locks.ReentrantLock;

public final class ProcessingInstruction extends ContentNode {
    public int indexOffset;
    public final String target;

    public ProcessingInstruction(final String name, final String data) {
        super(data);
        // indexOffset starts at -1, which keeps position tracking off in parse until a
        // non-negative offset is set.
        this.indexOffset = -1;
        Checks.notNull(name);
        this.target = name;
    }

    @Override
    public final MarkupElement parse(String name) {
        MarkupDocument doc = this.ownerDocument();
        MarkupParser b;
        if (doc != null) {
            MarkupParser parser = doc.parser;
            java.util.Objects.requireNonNull(parser);
            b = new MarkupParser(parser);
        } else {
            b = new MarkupParser(new ParserBackend());
        }
        // The position stays NONE unless this node has a location whose line is known, meaning not
        // -1.
        SourcePosition range = SourcePosition.NONE;
        SourceLocation r = this.location();
        if (r != null) {
            int line = r.line;
            int column = r.column;
            if (line != -1) {
                range = new SourcePosition(r.offset, line, column);
            }
        }
        // Tracking needs both a non-negative indexOffset and a known line; otherwise the parsed
        // positions are left as the parser produced them.
        boolean track = this.indexOffset >= 0 && range.line != -1;
        b.trackPosition = track;
        ReentrantLock res = b.lock;
        MarkupElement ele;
        try {
            // unlock sits in the finally block so the lock is released even when parsing throws.
            res.lock();
            ele = b.treeBuilder.parse(new StringReader(name), b);
        } finally {
            res.unlock();
        }
        if (track) {
            SourceLocation sec = ele.trackedLocation();
            if (sec != null) {
                int a4 = this.indexOffset;
                // The tracked location's base offset is replaced with this node's own offset
                // before the per-position shift.
                sec.offset = range.offset;
                int[] elements = sec.offsets;
                // shift every known position by this node's offset
                for (int i = 0; i < elements.length; i++) {
                    int value = elements[i];
                    // Negative entries mean an unknown position and are left alone. For example,
                    // with indexOffset 10, offsets {3, -1} become {13, -1}.
                    if (value >= 0) {
                        elements[i] = value + a4;
                    }
                }
            }
        }
        return ele;
    }

    @Override
    public final String attributeValue(final String key) {
        // ensureAttributes runs before the lookup so that the key is looked up in populated
        // attributes.
        this.ensureAttributes();
        return super.attributeValue(key);
    }

    @Override
    public final Object clone() {
        return (ProcessingInstruction) super.copy();
    }

    @Override
    public final int childNodeSize() {
        // The child count reports the number of attributes.
        return this.attributes().size();
    }

    @Override
    public final MarkupNode copy() {
        return (ProcessingInstruction) super.copy();
    }

    @Override
    public final String nodeName() {
        return "#processing-instruction";
    }

    @Override
    public final String outerHtml() {
        // Without an element parent, the raw data is returned unchanged. With one, the attributes
        // are serialized using the document's output settings, or default settings when there is
        // no document.
        if (!(this.parentNode instanceof MarkupElement)) {
            return this.rawData();
        }
        MarkupDocument doc = this.ownerDocument();
        OutputOptions s = doc != null ? doc.outputSettings : new OutputOptions();
        StringBuilder sb = BuilderPool.borrow();
        this.attributes().html(TextAppender.wrap(sb), s);
        // drop the leading separator before the first attribute
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return BuilderPool.release(sb);
    }

    @Override
    public final void outerHtmlHead(final TextAppender accum, final OutputOptions out) {
        String data;
        if (this.parentNode instanceof MarkupElement) {
            StringBuilder sb = BuilderPool.borrow();
            this.attributes().html(TextAppender.wrap(sb), out);
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            data = BuilderPool.release(sb);
        } else {
            data = this.rawData();
        }
        // The output has the form <?target data?>, with exactly one space between the target and
        // the data.
        accum.append("<?").append(this.target);
        accum.append(' ');
        accum.append(data).append("?>");
    }
}
