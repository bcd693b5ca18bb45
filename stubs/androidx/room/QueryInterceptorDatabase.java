/*
 * Every callback has an empty body, unlike Room, which hands each query to the registered query
 * callback.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Stand-in for Room's query-interceptor database: only the static callbacks that the given
 * androidx/room runnables call. With no interceptor to tell, each does nothing.
 */
public final class QueryInterceptorDatabase {

    public static void OooO00o(QueryInterceptorDatabase database) {
    }

    public static void OooO0O0(QueryInterceptorDatabase database) {
    }

    public static void OooO0o0(QueryInterceptorDatabase database) {
    }

    public static void OooOO0(QueryInterceptorDatabase database) {
    }

    public static void OooOo(QueryInterceptorDatabase database) {
    }

    public static void OooOo0o(QueryInterceptorDatabase database) {
    }

    public static void OooOO0o(QueryInterceptorDatabase database, String sql) {
    }

    public static void OooOOOo(QueryInterceptorDatabase database, String sql) {
    }

    public static void OooOOO0(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program) {
    }

    public static void OooOo0O(QueryInterceptorDatabase database, SupportSQLiteQuery query, QueryInterceptorProgram program) {
    }
}
