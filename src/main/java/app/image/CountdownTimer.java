package app.image;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task every period on a background timer thread, the first time one period after start.
 * A stopped timer cannot be started again; a new one is made instead.
 */
public class CountdownTimer {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public CountdownTimer(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        // Start does nothing if a timer exists. After stop the timer stays set, so a later start
        // is ignored.
        if (timer == null) {
            timer = new Timer();
            // Fixed-delay scheduling: the first run comes after one period, then one period after
            // each run.
            timer.schedule(task, period, period);
        }
    }

    public void stop() {
        // A cancelled TimerTask cannot be scheduled again, so a stopped instance is spent.
        task.cancel();
        if (timer != null) {
            timer.cancel();
        }
    }
}
