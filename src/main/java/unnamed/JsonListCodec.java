/*
 * Contract for loading and saving a List through a Persistor, plus a shared default Placeholder
 * built with kind code 5.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

public interface JsonListCodec {
   Placeholder DEFAULT = new Placeholder((byte) 5);

   List load(Persistor persistor);

   /**
    * Implementations may throw JSONException while writing.
    */
   void save(Persistor persistor, List values) throws JSONException;
}
