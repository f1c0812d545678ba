/*
 * Stand-in for the player library's entry point (obfuscated c.t.b.d_2): a(...) keeps the config and
 * reports the connection on the main thread, f() is the one player control.
 */
package c.t.b;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public static Context context;
    public static e_2 config = new e_2(new e_2.a_2());
    public static final PlayerControl control = new PlayerControl();

    public static void a(Context ctx, e_2 cfg, final ServiceConnection connection) {
        context = ctx.getApplicationContext();
        config = cfg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connection.onServiceConnected(new ComponentName(context, d_2.class), null);
            }
        });
    }

    public static PlayerControl f() {
        return control;
    }
}
