/*
 * Packages a deferred title, name or URL update on a Controller, carrying the text, as a job to
 * run later.
 */
package app.task;

public final class StringActionRunnable implements Controller.Job {
    public final int kind;
    public final Controller target;
    public final String text;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                target.setTitle(text);
                break;
            }
            case 1: {
                target.setName(text);
                break;
            }
            // Any kind other than 0 or 1 sets the URL.
            default:
            target.setUrl(text);
        }
    }

    public StringActionRunnable(Controller target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }
}
