/*
 * Holds one shared ExtraDefaults built from BaseDefaults.standard with flag byte zero.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final ExtraDefaults defaultSpec = new ExtraDefaults(BaseDefaults.standard, (byte) 0);
}
