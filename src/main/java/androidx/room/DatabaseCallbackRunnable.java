package androidx.room;

/**
 * A Runnable that calls one of six static callbacks with the stored database. Indices 0 to 4 each
 * have a case, and 5 or any other value runs the last one.
 */
public final class DatabaseCallbackRunnable implements Runnable {
    public final int index;
    public final QueryInterceptorDatabase database;

    public DatabaseCallbackRunnable(QueryInterceptorDatabase database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final void run() {
        // index selects which callback runs for the database
        switch (index) {
            case 0:
                QueryInterceptorDatabase.OooO0O0(database);

                break;
            case 1:
                QueryInterceptorDatabase.OooO0o0(database);

                break;
            case 2:
                QueryInterceptorDatabase.OooOO0(database);

                break;
            case 3:
                QueryInterceptorDatabase.OooOo0o(database);

                break;
            case 4:
                QueryInterceptorDatabase.OooO00o(database);

                break;
            default:
                QueryInterceptorDatabase.OooOo(database);

                break;
        }
    }
}
