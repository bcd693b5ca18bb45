/*
 * Packages a deferred volume, speed or position update on a Controller, carrying one float value,
 * as a job.
 */
package app.task;

public final class FloatActionRunnable implements Controller.Job {
    public final int kind;
    public final Controller target;
    public final float value;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
            target.setVolume(this.value);
            break;
            }
            case 1: {
            target.setSpeed(this.value);
            break;
            }
            // Any kind other than 0 or 1 sets position, e.g. kind 2 or -1.
            default:
            target.setPosition(this.value);
        }
    }

    public FloatActionRunnable(Controller target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
