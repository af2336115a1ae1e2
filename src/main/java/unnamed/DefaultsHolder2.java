/*
 * Keeps one shared PathCodec, built once with kind code 11.
 */
package unnamed;

public abstract class DefaultsHolder2 {
   public static final PathCodec defaults = new PathCodec((byte) 11);
}
