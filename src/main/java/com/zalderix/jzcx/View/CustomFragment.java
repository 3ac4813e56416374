package com.zalderix.jzcx.View;

import androidx.fragment.app.Fragment;

/**
 * Lazy-load base of the ViewPager pages: isVisible follows the user-visible hint, and
 * onVisibleLoad runs each time the page becomes visible. Subclasses also call onVisibleLoad from
 * onCreateView, because the hint may arrive before their views exist.
 */
public abstract class CustomFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleLoad();
        }
    }

    protected abstract void onVisibleLoad();
}
