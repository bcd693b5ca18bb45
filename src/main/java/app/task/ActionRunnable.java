/*
 * Packages a deferred start or stop call on a Controller as a job.
 */
package app.task;

public final class ActionRunnable implements Controller.Job {
    public final int kind;
    public final Controller target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            target.onStart();
            break;
            // Any kind other than 0 stops.
            default:
            target.onStop();
        }
    }

    public ActionRunnable(Controller target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
