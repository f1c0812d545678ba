/*
 * Stand-in for the player library's notification config (obfuscated c.t.b.k.b_2 and its builder
 * a_2): field a names the activity a notification opens. The notification itself is not drawn.
 */
package c.t.b.k;

public class b_2 {
    public String a;

    public b_2(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public String a;
    }
}
