/*
 * Replacement of the fragment framework's global config (f.c.a.b_2 and its builder b_2.a_2), not served
 * under these names: holds the debug flag and the exception handler; d is the installed config.
 */
package f.c.a;

public class b_2 {
    public static b_2 d;

    public boolean a;
    public f.c.a.r.a_2 c;

    public b_2(a_2 builder) {
        this.a = builder.a;
        this.c = builder.c;
    }

    public static class a_2 {
        /** debug flag */
        public boolean a;
        /** exception handler */
        public f.c.a.r.a_2 c;
    }
}
