/* Stand-in for Fragmentation 0.10.x (not served by Maven Central): only what this app calls. */
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose back press goes through {@link #onBackPressedSupport()}.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Pops the fragment that {@link SupportFragment#start} added last, else finishes.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /** Shows the fragment as the first one in the container. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, toFragment).commit();
    }
}
