/*
 * A two-argument function reference for min that unboxes both Numbers to int and returns the
 * smaller as an Integer. MIN is the shared instance.
 */
package unnamed;

public final class MinFunction extends FunctionReference implements ComposableFunction {
    public static final MinFunction MIN = new MinFunction(2, IntType.class, "min", "min(II)I", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Integer.valueOf(Math.min(((Number) obj).intValue(), ((Number) obj2).intValue()));
    }

    public MinFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
