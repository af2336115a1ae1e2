/*
 * Keeps a JSON registry's type adapters in two maps: ready per-class adapters and registered
 * factories. The constructor seeds String, Boolean and Date with static adapters that every
 * instance shares. registerTypeAdapter adds a factory and drops any adapter for the same class.
 * Because both paths remove the class from the other map, a class sits in at most one map, and the
 * latest registration wins.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class JsonTypeAdapters implements TypeAdapterRegistry {
    public static final FallbackAdapter ROOT_ADAPTER;
    public static final ValueAdapter STRING_ADAPTER;
    public static final ValueAdapter BOOLEAN_ADAPTER;
    public static final DateAdapter DATE_ADAPTER;

    public final HashMap factories;
    public final HashMap adapters;
    public final FallbackAdapter fallbackAdapter;
    public boolean nullsAllowed;

    static {
        byte b = 0;
        ROOT_ADAPTER = new FallbackAdapter(b);
        STRING_ADAPTER = new ValueAdapter((byte) 0);
        BOOLEAN_ADAPTER = new ValueAdapter((byte) 1);
        DATE_ADAPTER = new DateAdapter();
    }

    public JsonTypeAdapters() {
        super();
        HashMap hashMap = new HashMap();
        this.factories = hashMap;
        HashMap hashMap2 = new HashMap();
        this.adapters = hashMap2;
        this.fallbackAdapter = JsonTypeAdapters.ROOT_ADAPTER;
        this.nullsAllowed = false;
        hashMap2.put(String.class, JsonTypeAdapters.STRING_ADAPTER);
        this.factories.remove(String.class);
        this.adapters.put(Boolean.class, JsonTypeAdapters.BOOLEAN_ADAPTER);
        this.factories.remove(Boolean.class);
        this.adapters.put(Date.class, JsonTypeAdapters.DATE_ADAPTER);
        this.factories.remove(Date.class);
    }

    /**
     * Returns this so calls can be chained; registering String, Boolean or Date here replaces its
     * built-in adapter.
     */
    public final TypeAdapterRegistry registerTypeAdapter(Class clazz, ObjectAdapter adapter) {
        this.factories.put(clazz, adapter);
        this.adapters.remove(clazz);
        return this;
    }
}
