package com.obmedor.Utility;

/**
 * Told by {@link GarbageManager} when a scan of the app caches ends and when they were cleaned.
 * The callers know each event under two names (GarbageCleanLayout: onCleanFinished(int) and
 * onCleanStarted(); StabilityActivity: onCleanProgress(int) and onCleanFinished()), so each event
 * has both, the first passing on to the second: an implementer overrides the name it uses.
 */
public interface GarbageCleanCallback {

    /** A scan ended with garbageSize bytes of cache (capped at Integer.MAX_VALUE; 0: none). */
    default void onCleanFinished(int garbageSize) {
        onCleanProgress(garbageSize);
    }

    /** Same event as {@link #onCleanFinished(int)}. */
    default void onCleanProgress(int garbageSize) {
    }

    /** The caches were cleaned. */
    default void onCleanStarted() {
        onCleanFinished();
    }

    /** Same event as {@link #onCleanStarted()}. */
    default void onCleanFinished() {
    }
}
