/*
 * Declares an insert of a Key2 that returns a long, a prepare of a Key2 that yields a
 * MeasureResult, and a database accessor.
 */
package unnamed;

public interface EventStore {
    long insert(Key2 key2);

    MeasureResult prepare(Key2 key2);

    ClickAction getDatabase();
}
