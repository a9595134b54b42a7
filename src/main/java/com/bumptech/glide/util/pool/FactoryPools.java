package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for {@link androidx.core.util.Pools.Pool}s that create objects on demand and
 * reset them when they are released.
 */
public final class FactoryPools {
    /**
     * Objects are reset and flagged in FactoryPool.release before the underlying pool decides
     * whether to keep them. Objects returned by acquire are created on demand, so acquire never
     * returns null.
     */
    private static final String TAG = "FactoryPools";

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // The default capacity is 20 lists. Lists released while the pool is full are not kept.
        return threadSafeList(20);
    }

    // Public API.
    @SuppressWarnings({"WeakerAccess", "unchecked"})
    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // Every released list is cleared, so a reused list comes back empty, provided it was
        // returned through release.
        return FactoryPools.build(
                new Pools.SynchronizedPool<List<T>>(size),
                new FactoryPools.Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new FactoryPools.Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simple(
            int size, @NonNull Factory<T> factory) {
        // SimplePool has no locking, so this pool must stay on one thread. Use threadSafe for
        // shared access.
        return build(new Pools.SimplePool<T>(size), factory);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // Poolable objects get the shared no-op resetter. Their only state change on release is
        // the recycled flag.
        return build(pool, factory, FactoryPools.<T>emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> build(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPools.FactoryPool<T>(pool, factory, resetter);
    }

    // Public API.
    @SuppressWarnings({"WeakerAccess", "unused"})
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(
            int size, @NonNull Factory<T> factory) {
        return build(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * One shared no-op instance serves every type. The unchecked cast in emptyResetter() cannot fail at
     * runtime because reset never touches its argument.
     */
    private static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Wraps a pool so an empty pool falls back to the factory, and release always resets before
     * storing.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        FactoryPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null rather than blocking, and the factory then supplies a
            // fresh object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The class lookup and string building only run when verbose logging is enabled.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Clears the recycled flag before handing the object out, so throwIfRecycled passes
            // for the new owner.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Marks the object recycled first, so any later use by the releasing caller fails in
            // throwIfRecycled. This happens even if the pool is full and drops it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            resetter.reset(instance);
            // Returns false when the pool is full; the object was still reset and marked.
            return pool.release(instance);
        }
    }

    /**
     * An interface that can create objects for a pool.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        /**
         * Returns a new instance of an object for the given pool.
         */
        T create();
    }

    /**
     * An interface to implement to reset state/make objects sharable.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the given object's state so the object can be reused.
         */
        void reset(@NonNull T object);
    }

    /**
     * Allows an object to check if it has been recycled when debugging and asserts that objects aren't
     * used again after they have been recycled.
     */
    public interface Poolable {

        /**
         * Returns a StateVerifier for debugging.
         */
        @NonNull
        StateVerifier getVerifier();
    }
}
