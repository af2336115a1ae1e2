/*
 * Renders an object with a composable lambda and composer; update accepts a new object.
 */
package unnamed;

public interface SlotRenderer {
    void render(Object obj, ComposableLambda composableLambda, Composer composer, int i);

    void update(Object obj);
}
