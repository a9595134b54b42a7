package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

/**
 * A utility class that tries to ensure an object has not been accidentally reused after it was
 * intentionally reclaimed.
 */
public abstract class StateVerifier {

    /**
     * The private constructor means only nested subclasses can extend this class.
     */
    private StateVerifier() {
        // Do nothing.
    }

    /**
     * Used for most objects.
     */
    @NonNull
    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    /**
     * @param isRecycled Whether or not the object has been recycled.
     */
    abstract void setRecycled(boolean isRecycled);

    /** Throws an exception if the current object has been recycled. */
    public abstract void throwIfRecycled();

    private static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release on one thread is visible to a check on another.
         */
        private volatile boolean isReleased;

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
