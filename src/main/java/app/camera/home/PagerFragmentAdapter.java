package app.camera.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PagerFragmentAdapter extends FragmentStateAdapter {
    public PagerFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Java requires super() to come first, so a null activity reaches the superclass before
        // this check runs.
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
    }

    @Override
    public int getItemCount() {
        // Always three pages. Position 0 is the camera home page. Positions 1 and 2 each get a new
        // SettingsFragment fragment.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return CameraHomeFragment.Companion.create();
        }
        return SettingsFragment.Companion.newInstance();
    }
}
