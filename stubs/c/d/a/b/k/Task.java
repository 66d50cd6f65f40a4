/* Stand-in for the tasks library's Task: the outcome of a database write, already complete. */
package c.d.a.b.k;

public class Task {
    private final Exception failure;

    /** A finished task; failure is null when it succeeded. */
    public Task(Exception failure) {
        this.failure = failure;
    }

    /** Calls the listener now if the task succeeded. */
    public Task e(e_2 listener) {
        if (failure == null) {
            listener.d(null);
        }
        return this;
    }

    /** Calls the listener now if the task failed. */
    public Task c(d_2 listener) {
        if (failure != null) {
            listener.c(failure);
        }
        return this;
    }
}
