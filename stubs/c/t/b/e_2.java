/*
 * Stand-in for the player library's config (obfuscated c.t.b.e_2 and its builder a_2): flags a and
 * d, notification config b, interceptors h and the cover image loader i.
 */
package c.t.b;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public boolean a;
    public c.t.b.k.b_2 b;
    public boolean d;
    public List<c.t.b.j.f_2> h;
    public c.t.b.i.d_2 i;

    public e_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
        d = builder.d;
        h = new ArrayList<>(builder.h);
        i = builder.i;
    }

    public static class a_2 {
        public boolean a;
        public c.t.b.k.b_2 b;
        public boolean d;
        public List<c.t.b.j.f_2> h = new ArrayList<>();
        public c.t.b.i.d_2 i;

        public a_2() {
        }

        public a_2(e_2 config) {
            a = config.a;
            b = config.b;
            d = config.d;
            h = new ArrayList<>(config.h);
            i = config.i;
        }
    }
}
