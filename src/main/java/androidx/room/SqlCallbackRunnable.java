package androidx.room;

/**
 * Carries a database and an SQL string to one of two static callbacks. Index 0 picks the first and
 * any other index the second.
 */
public final class SqlCallbackRunnable implements Runnable {
    public final int index;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public SqlCallbackRunnable(QueryInterceptorDatabase database, String sql, int index) {
        this.index = index;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final void run() {
        // index selects which SQL callback runs
        switch (index) {
            case 0:
                QueryInterceptorDatabase.OooOOOo(database, sql);

                break;
            default:
                QueryInterceptorDatabase.OooOO0o(database, sql);

                break;
        }
    }
}
