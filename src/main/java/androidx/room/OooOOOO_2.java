package androidx.room;

/**
 * A Runnable that calls one of six static callbacks with the stored database. Indices 0 to 4 each
 * have a case, and 5 or any other value runs the last one.
 */
public final class OooOOOO_2 implements Runnable {
    public final int OooO0o0;
    public final QueryInterceptorDatabase OooO0o;

    public OooOOOO_2(QueryInterceptorDatabase queryInterceptorDatabase, int index) {
        OooO0o0 = index;
        OooO0o = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        // OooO0o0 selects which callback runs for the database
        switch (OooO0o0) {
            case 0:
                QueryInterceptorDatabase.OooO0O0(OooO0o);

                break;
            case 1:
                QueryInterceptorDatabase.OooO0o0(OooO0o);

                break;
            case 2:
                QueryInterceptorDatabase.OooOO0(OooO0o);

                break;
            case 3:
                QueryInterceptorDatabase.OooOo0o(OooO0o);

                break;
            case 4:
                QueryInterceptorDatabase.OooO00o(OooO0o);

                break;
            default:
                QueryInterceptorDatabase.OooOo(OooO0o);

                break;
        }
    }
}
