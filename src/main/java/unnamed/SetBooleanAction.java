/*
 * Mapper that asks a semantics configuration to request focus using the stored index, then records
 * the Boolean result in target.value before returning it.
 */
package unnamed;

public final class SetBooleanAction extends LambdaBase implements ItemMapper {
    public final ValueHolder target;
    public final byte index;

    public SetBooleanAction(ValueHolder target, int index) {
        super(1);
        this.target = target;
        // The index is narrowed to byte, so a value above 127 wraps to a negative number.
        this.index = (byte) index;
    }

    @Override
    public final Object map(Object obj) {
        SemanticsConfiguration semanticsConfiguration = (SemanticsConfiguration) obj;
        Boolean booleanValue = semanticsConfiguration.requestFocus(this.index);
        this.target.value = booleanValue;
        return booleanValue;
    }
}
