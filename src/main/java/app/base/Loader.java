package app.base;

import android.content.Context;

/**
 * A loader that reads its data when load() is called.
 */
public abstract class Loader<T> {

    public Context context;

    public Loader(Context context) {
        this.context = context;
    }

    public abstract T load();
}
