/*
 * Value holder for a frame's Integer group offset. Equality depends on the offset alone, compared
 * with ObjectUtils.equal after an identity shortcut.
 */
package unnamed;

public final class StackTraceFrame {
    public final Integer groupOffset;

    public StackTraceFrame(SourceInfo sourceInfo, Integer groupOffset) {
        this.groupOffset = groupOffset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StackTraceFrame)) {
            return false;
        }
        StackTraceFrame stackTraceFrame = (StackTraceFrame) obj;
        return ObjectUtils.equal(this.groupOffset, stackTraceFrame.groupOffset);
    }

    public final int hashCode() {
        throw null;
    }

    public final String toString() {
        return "ComposeStackTraceFrame(sourceInfo=" + ((Object) null) + ", groupOffset=" + this.groupOffset + ')';
    }
}
