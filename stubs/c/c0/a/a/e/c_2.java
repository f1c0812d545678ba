/*
 * Replacement of the recycler adapter library's view holder (c.c0.a.a.e.c_2), not served under this
 * name: a RecyclerView.ViewHolder whose c(id) finds a view of its row.
 */
package c.c0.a.a.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    public View c(int id) {
        return itemView.findViewById(id);
    }
}
