package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Carries a database, a query and a program to one of two static callbacks. Index 0 picks the
 * first and every other index the second.
 */
public final class QueryCallbackRunnable implements Runnable {
    public final int index;
    public final QueryInterceptorDatabase database;
    public final QueryInterceptorProgram program;
    public final SupportSQLiteQuery query;

    public QueryCallbackRunnable(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program, int index) {
        this.index = index;
        this.database = database;
        this.query = query;
        this.program = program;
    }

    @Override
    public final void run() {
        // index selects which query callback runs
        switch (index) {
            case 0:
                QueryInterceptorDatabase.OooOo0O(database, query, program);

                break;
            default:
                QueryInterceptorDatabase.OooOOO0(database, query, program);

                break;
        }
    }
}
