/*
 * Generic callback that receives one result value of type T.
 */
package app.task;

public interface ResultCallback<T> {
    void onResult(T result);
}
