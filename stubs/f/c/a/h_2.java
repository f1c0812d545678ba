/*
 * Replacement of the fragment framework's fragment (f.c.a.h_2), not served under this name: an androidx
 * Fragment that hands its lifecycle on to the obfuscated members its subclasses override.
 */
package f.c.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class h_2 extends Fragment {
    /** the host activity, set on attach */
    public e_2 Z;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Z = (e_2) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        o0();
    }

    @Override
    public void onPause() {
        super.onPause();
        t0();
    }

    @Override
    public void onResume() {
        super.onResume();
        x0();
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onDestroyView */
    public void o0() {
    }

    /** onPause */
    public void t0() {
    }

    /** onResume */
    public void x0() {
    }

    /** isAdded */
    public boolean X() {
        return isAdded();
    }

    /** the fragment manager for dialogs */
    public FragmentManager u() {
        return getParentFragmentManager();
    }

    /** getString */
    public String a(int resId) {
        return getString(resId);
    }
}
