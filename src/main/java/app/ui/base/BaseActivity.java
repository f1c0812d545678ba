/*
 * A base activity over e_2 that tags each root fragment with its class name, so findFragment can
 * find it by class. It also sends system back presses through handleBackPress, which subclasses
 * can override.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

import f.c.a.e_2;

/** The screens' base activity: root fragment helpers, and back presses through handleBackPress(). */
public class BaseActivity extends e_2 {

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        // commitNow makes the fragment findable by tag as soon as this returns.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName()).commitNow();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public void handleBackPress() {
        super.onBackPressed();
    }
}
