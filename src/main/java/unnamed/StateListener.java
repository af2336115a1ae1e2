/*
 * Callback for start, stop and destroy lifecycle events.
 */
package unnamed;

public interface StateListener {
    void onDestroy();

    void onStart();

    void onStop();
}
