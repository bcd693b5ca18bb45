package androidx.room;

/**
 * Carries a database and an SQL string to one of two static callbacks. Index 0 picks the first and
 * any other index the second.
 */
public final class OooOo_2 implements Runnable {
    public final int OooO0o0;
    public final QueryInterceptorDatabase OooO0o;
    public final String OooO0oO;

    public OooOo_2(QueryInterceptorDatabase database, String sql, int index) {
        OooO0o0 = index;
        OooO0o = database;
        OooO0oO = sql;
    }

    @Override
    public final void run() {
        // OooO0o0 selects which SQL callback runs
        switch (OooO0o0) {
            case 0:
                QueryInterceptorDatabase.OooOOOo(OooO0o, OooO0oO);

                break;
            default:
                QueryInterceptorDatabase.OooOO0o(OooO0o, OooO0oO);

                break;
        }
    }
}
