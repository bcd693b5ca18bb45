package androidx.room;

/** Stand-in for Room's query-interceptor program: the bound arguments of one query. */
public final class QueryInterceptorProgram {
}
