/*
 * Replacement of the recycler adapter library's single-layout adapter (c.c0.a.a.a_2), not served under
 * this name: a d_2 with one item type, every row of layoutId bound by a(holder, item, pos).
 */
package c.c0.a.a;

import android.content.Context;

import c.c0.a.a.e.c_2;

import java.util.List;

public abstract class a_2<T> extends d_2<T> {

    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        a(new c.c0.a.a.e.a_2<T>() {
            @Override
            public int a() {
                return layoutId;
            }

            @Override
            public boolean a(T item, int pos) {
                return true;
            }

            @Override
            public void a(c_2 holder, T item, int pos) {
                a_2.this.a(holder, item, pos);
            }
        });
    }

    public abstract void a(c_2 holder, T item, int pos);
}
