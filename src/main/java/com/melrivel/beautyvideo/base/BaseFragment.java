/*
 * An empty common parent for fragments built on android.app.Fragment.
 */
package com.melrivel.beautyvideo.base;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
