/*
 * Combines a start sum with an adjustment into a long.
 */
package unnamed;

public interface TimeCombiner {
    long combine(long startSum, long adjustment);
}
