/*
 * Drives one main-thread Runnable that calls every registered listener each second and reposts
 * itself while any listeners remain. Each listener is added only once; adding schedules the next
 * tick one interval later, and removing the last listener cancels the tick through stopTimer. The
 * stopped flag records an explicit stop so that addListener knows to restart.
 */
package com.brinodor.common.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared 1-second tick on the main thread, used by countdowns. It runs while listeners are
 * registered and the timer has not been stopped.
 */
public class TickManager {

    private static final long INTERVAL = 1000;

    private static final TickManager INSTANCE = new TickManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TickListener> listeners = new ArrayList<>();
    private boolean stopped = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A copy, so listeners may remove themselves while being called.
            for (TickListener listener : new ArrayList<>(listeners)) {
                listener.onTick();
            }
            // The tick stops reposting on its own once the list is empty.
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    private TickManager() {
    }

    public static TickManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener is kept once however often it is added. Adding a new listener, or adding after
     * stopTimer, (re)starts the timer.
     */
    public void addListener(TickListener listener) {
        if (listener == null) {
            return;
        }
        boolean added = !listeners.contains(listener);
        if (added) {
            listeners.add(listener);
        }
        if (added || stopped) {
            stopped = false;
            // Removing before posting keeps only one tick pending, but a new listener also resets
            // the wait for all listeners to a full interval from now.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, INTERVAL);
        }
    }

    /**
     * The timer stops when the last listener is removed.
     */
    public void removeListener(TickListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopTimer();
        }
    }

    public void stopTimer() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    public interface TickListener {
        void onTick();
    }
}
