package com.mibelio.ntt;

import com.mibelio.ntt.listener.CanScrollVerticallyDelegate;
import com.mibelio.ntt.listener.OnFlingOverListener;

/**
 * A page in a pager under a scrollable header: the header asks the current page whether it can
 * still scroll, and hands it the rest of a fling.
 */
public abstract class BasePagerFragment extends BaseFragment implements CanScrollVerticallyDelegate, OnFlingOverListener {
}
