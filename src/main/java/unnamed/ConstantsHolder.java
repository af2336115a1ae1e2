/*
 * Holds one shared au instance built from a fixed key, false and the default lambda spec.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final au COMPOSABLE_LAMBDA = new au(127448943, false, LambdaSpec.DEFAULT);
}
