/*
 * Contract with one required arrange call, which receives a density, an int, two int arrays and a
 * layout direction, plus a spacing that defaults to zero.
 */
package unnamed;

public interface ArrangementStrategy {
    default float getSpacing() {
        return 0f;
    }

    void arrange(Density density, int i, int[] iArr, LayoutDirection layoutDirection, int[] iArr2);
}
