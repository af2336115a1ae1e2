/*
 * Abstract base whose one field a holds, depending on the constructor, the result of
 * l30.C(Boolean.FALSE), a new list, or nothing until an Unsafe is stored there. Subclasses supply
 * the abstract methods, most of which take an object and a long offset. The method o reports
 * whether a holds an Unsafe that exposes the reflective methods it checks. The method b walks a
 * tree of ko0 groups looking for an l3 child by identity.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;

import sun.misc.Unsafe;

public abstract class kv {
    /**
     * o needs this to be null or an Unsafe. Its cast comes before the try block, so any other type
     * throws ClassCastException out of o.
     */
    public Object a;

    public kv(byte kind) {
        // Only kind 2 is special. Every other byte, including 0 and negatives, gets a fresh empty
        // ArrayList.
        switch (kind) {
            case 2:
                a = l30.C(Boolean.FALSE);
                return;
            default:
                a = new ArrayList<>();
                return;
        }
    }

    public abstract void a(n72 item);

    // Searches the source-info tree below the group for the given child.
    public final boolean b(ko0 group, Object target) {
        ArrayList children = group.a;
        // A group with no child list holds no target.
        if (children == null) {
            return false;
        }
        int size = children.size();
        // Depth-first search. An l3 child matches only if it is the same object as target. A ko0
        // child is searched recursively, and a hit there returns true at once, so a target nested
        // two groups down is found as the inner calls return true.
        for (int i = 0; i < size; i++) {
            Object child = children.get(i);
            if (child instanceof l3) {
                if (child != target) {
                    continue;
                }
            } else {
                if (!(child instanceof ko0)) {
                    // Any other child type is passed to on0.n and ends this group's search with
                    // false. An enclosing call treats that as no match and moves on to its next
                    // child.
                    on0.n(child, "Unexpected child source info ");
                    return false;
                }
                if (!b((ko0) child, target)) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    public abstract boolean c(long offset, Object target);

    public String d() {
        // Default string; subclasses may override it.
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    public abstract Object e();

    public abstract double f(long offset, Object target);

    public abstract float g(long offset, Object target);

    public abstract Object h();

    /**
     * Ignores both arguments and does nothing.
     */
    public final void i(ko0 group, Object target) {}

    public abstract void j(Object target, long offset, boolean value);

    public abstract void k(Object target, long offset, byte value);

    public abstract void l(Object target, long offset, double value);

    public abstract void m(Object target, long offset, float value);

    public abstract void n(Object value);

    // Checks that the held Unsafe instance exposes the methods this accessor relies on.
    public boolean o() {
        Unsafe unsafe = (Unsafe) this.a;
        // With no Unsafe held, the answer is false without any reflection.
        if (unsafe == null) {
            return false;
        }
        // getMethod throws NoSuchMethodException when a signature is missing. The catch turns
        // that, or any other Throwable, into false after passing it to ks2.i.
        try {
            Class unsafeClass = unsafe.getClass();
            unsafeClass.getMethod("objectFieldOffset", Field.class);
            unsafeClass.getMethod("arrayBaseOffset", Class.class);
            unsafeClass.getMethod("arrayIndexScale", Class.class);
            // The parameter arrays fill in interleaved order, but each is complete before its own
            // lookup: getInt(Object, long), putInt(Object, long, int), getLong(Object, long),
            // putLong(Object, long, long), getObject(Object, long) and putObject(Object, long,
            // Object).
            Class[] putObjectParams = new Class[3];
            putObjectParams[0] = Object.class;
            Class[] getObjectParams = new Class[2];
            getObjectParams[0] = Object.class;
            Class[] putLongParams = new Class[3];
            putLongParams[0] = Object.class;
            Class[] getLongParams = new Class[2];
            getLongParams[0] = Object.class;
            Class[] putIntParams = new Class[3];
            putIntParams[0] = Object.class;
            Class[] getIntParams = new Class[2];
            getIntParams[0] = Object.class;
            Class<Long> longType = long.class;
            getIntParams[1] = longType;
            putIntParams[1] = longType;
            unsafeClass.getMethod("getInt", getIntParams);
            putIntParams[2] = int.class;
            getLongParams[1] = longType;
            unsafeClass.getMethod("putInt", putIntParams);
            putLongParams[1] = longType;
            putLongParams[2] = longType;
            unsafeClass.getMethod("getLong", getLongParams);
            getObjectParams[1] = longType;
            unsafeClass.getMethod("putLong", putLongParams);
            putObjectParams[1] = longType;
            putObjectParams[2] = Object.class;
            unsafeClass.getMethod("getObject", getObjectParams);
            unsafeClass.getMethod("putObject", putObjectParams);
            return true;
        } catch (Throwable e) {
            ks2.i(e);
            return false;
        }
    }

    public abstract boolean p();

    public void q(bq2 builder) {}

    public void r() {}

    /**
     * Leaves a null, so o returns false until an Unsafe is stored in a.
     */
    public kv() {}
}
