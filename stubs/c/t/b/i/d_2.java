/*
 * Stand-in for the player library's image loader (obfuscated c.t.b.i.d_2): loads a cover uri and
 * answers through the callback.
 */
package c.t.b.i;

import android.content.Context;

public interface d_2 {
    void a(Context context, String uri, c_2 callback);
}
