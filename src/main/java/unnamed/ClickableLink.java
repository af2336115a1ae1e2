/*
 * Value object that pairs a tag string with an optional LinkStyles. Equality and hashing use both
 * fields, so equal links always hash alike, while toString reports only the tag.
 */
package unnamed;

public final class ClickableLink extends LinkTarget {
   public final String tag;
   public final LinkStyles style;

   public ClickableLink(String tag, LinkStyles style) {
      this.tag = tag;
      this.style = style;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof ClickableLink) {
            ClickableLink link = (ClickableLink)other;
            if (this.tag.equals(link.tag) && Equality.areEqual(this.style, link.style)) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int tagHash = this.tag.hashCode();
      LinkStyles style = this.style;
      int styleHash;
      if (style != null) {
         styleHash = style.hashCode();
      } else {
         styleHash = 0;
      }

      return (tagHash * 31 + styleHash) * 31;
   }

   @Override
   public final String toString() {
      return "LinkAnnotation.Clickable(tag=" + this.tag + ')';
   }
}
