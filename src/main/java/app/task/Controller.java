package app.task;

/**
 * A playable item (title, name, url, volume, speed, position) that Jobs act on.
 */
public class Controller {

    /** One action on a Controller. */
    public interface Job extends Runnable {
    }

    private boolean started;
    private String title;
    private String name;
    private String url;
    private float volume = 1f;
    private float speed = 1f;
    private float position;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public float getPosition() {
        return position;
    }
}
