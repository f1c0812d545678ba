/*
 * Replacement of the recycler adapter library's item type (c.c0.a.a.e.a_2), not served under this
 * name: a() its row layout, a(item, pos) whether it shows that item, a(holder, item, pos) binds the row.
 */
package c.c0.a.a.e;

public interface a_2<T> {
    int a();

    boolean a(T item, int pos);

    void a(c_2 holder, T item, int pos);
}
