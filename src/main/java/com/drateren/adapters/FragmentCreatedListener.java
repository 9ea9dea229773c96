/*
 * Lets a host activity receive a fragment once that fragment has built its adapter.
 */
package com.drateren.adapters;

import androidx.fragment.app.Fragment;

public interface FragmentCreatedListener {
     void OnFragmentCreated(Fragment fragment);
}
