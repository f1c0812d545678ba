/*
 * Replacement of the fragment framework's activity (f.c.a.e_2), not served under this name: an
 * AppCompatActivity whose a() is its Lifecycle.
 */
package f.c.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

public class e_2 extends AppCompatActivity {

    public Lifecycle a() {
        return getLifecycle();
    }
}
