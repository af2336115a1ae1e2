/*
 * A continuation that keeps the value it is resumed with, sets the sign bit of label, and passes
 * itself back to the owner's resume method. The owner can then read result and label from it.
 */
package unnamed;

public final class ResumeContinuation extends az {
    public int label;
    public final Owner owner;
    public Mapper block;
    public Object result;

    public ResumeContinuation(Owner owner, yy completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the lower bits of label stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
