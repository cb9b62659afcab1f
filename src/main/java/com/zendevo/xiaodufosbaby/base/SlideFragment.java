/*
 * Base fragment with two helpers that swap a fragment into a container with slide animations: the
 * forward one slides in from the right, and the back one slides in from the left.
 */
package com.zendevo.xiaodufosbaby.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zendevo.xiaodufosbaby.R;

/**
 * 滑动的Fragment基类.
 */
public class SlideFragment extends Fragment {

    public void replaceWithSlideIn(FragmentTransaction fragmentTransaction, int containerViewId, Fragment fragment) {
        // A null fragment or a container id of 0 makes the helper do nothing and leaves the
        // transaction uncommitted.
        if (fragment == null || containerViewId == 0)
            return;
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        fragmentTransaction.replace(containerViewId, fragment);
        // Commits the caller's transaction, so the caller must not commit it again.
        fragmentTransaction.commit();
    }

    protected void replaceWithSlideBack(FragmentTransaction fragmentTransaction, int containerViewId, Fragment fragment) {
        if (fragment == null || containerViewId == 0)
            return;
        fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }
}
