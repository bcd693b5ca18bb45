/*
 * Small int helpers built around a fixed sequence 1 to 10.
 */
package app.task;

public final class IntArrays {
    public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    public static boolean matches(int v1, int v2) {
        // A zero first argument throws NullPointerException instead of comparing.
        if (v1 == 0) {
            throw null;
        }
        return (v1 == v2);
    }

    public static int decrement(int i1) {
        if (i1 == 0) {
            throw null;
        }
        return i1 - 1;
    }

    public static int[] firstOfSequence(int count) {
        // Count 3 yields {1,2,3}; a count above 10 makes arraycopy throw, and a negative count
        // fails here.
        int[] result = new int[count];
        System.arraycopy(SEQUENCE, 0, result, 0, count);
        return result;
    }
}
