/*
 * Replacement of the recycler adapter library's multi-type adapter (c.c0.a.a.d_2), not served under
 * this name: a RecyclerView adapter over a data list whose item types are the added e.a_2s; an item
 * takes the first type that matches it.
 */
package c.c0.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.c0.a.a.e.a_2;
import c.c0.a.a.e.c_2;

import java.util.ArrayList;
import java.util.List;

public class d_2<T> extends RecyclerView.Adapter<c_2> {
    public Context g;
    public List<T> d;
    public List<a_2<T>> types = new ArrayList<>();

    public d_2(Context context, List<T> datas) {
        this.g = context;
        this.d = datas;
    }

    public void a(a_2<T> type) {
        types.add(type);
    }

    @Override
    public int getItemViewType(int position) {
        T item = d.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).a(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no item type for position " + position);
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new c_2(LayoutInflater.from(g).inflate(types.get(viewType).a(), parent, false));
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        types.get(holder.getItemViewType()).a(holder, d.get(position), position);
    }

    @Override
    public int getItemCount() {
        return d == null ? 0 : d.size();
    }
}
