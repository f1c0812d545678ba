/*
 * Stand-in for the player library's image callback (obfuscated c.t.b.i.c_2): a(Bitmap) the loaded
 * cover, a(Drawable) the error drawable.
 */
package c.t.b.i;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c_2 {
    void a(Bitmap bitmap);

    void a(Drawable errorDrawable);
}
