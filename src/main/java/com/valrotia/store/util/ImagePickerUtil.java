/*
 * An empty support-library Fragment subclass with no members of its own.
 */
package com.valrotia.store.util;

import android.support.v4.app.Fragment;

public class ImagePickerUtil extends Fragment {
}
