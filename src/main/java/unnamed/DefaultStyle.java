/*
 * A concrete ThemeBase that adds no members, so it behaves just like its base.
 */
package unnamed;

public final class DefaultStyle extends ThemeBase {
}
