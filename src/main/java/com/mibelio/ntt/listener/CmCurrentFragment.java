/*
 * Lets an implementer report which Fragment is currently in use.
 */
package com.mibelio.ntt.listener;

import androidx.fragment.app.Fragment;

public interface CmCurrentFragment {
    Fragment currentFragment();

}
