/*
 * Holds enabled, the result of l30.C(Boolean.FALSE), created once per instance.
 */
package unnamed;

public final class EnabledHolder implements nv2 {
   public final bo1 enabled;

   public EnabledHolder() {
      bo1 state = l30.C(Boolean.FALSE);
      this.enabled = state;
   }
}
