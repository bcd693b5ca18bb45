package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Carries a database, a query and a program to one of two static callbacks. Index 0 picks the
 * first and every other index the second.
 */
public final class OooOo00_2 implements Runnable {
    public final int OooO0o0;
    public final QueryInterceptorDatabase OooO0o;
    public final QueryInterceptorProgram OooO0oo;
    public final SupportSQLiteQuery OooO0oO;

    public OooOo00_2(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program, int index) {
        OooO0o0 = index;
        OooO0o = database;
        OooO0oO = query;
        OooO0oo = program;
    }

    @Override
    public final void run() {
        // OooO0o0 selects which query callback runs
        switch (OooO0o0) {
            case 0:
                QueryInterceptorDatabase.OooOo0O(OooO0o, OooO0oO, OooO0oo);

                break;
            default:
                QueryInterceptorDatabase.OooOOO0(OooO0o, OooO0oO, OooO0oo);

                break;
        }
    }
}
