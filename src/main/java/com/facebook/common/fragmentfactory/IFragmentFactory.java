/*
 * Stored under getFragmentType at registration; createFragment reads its extras from the launching
 * intent.
 */
package com.facebook.common.fragmentfactory;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Makes the fragment of one type from the intent that asks for it.
 */
public interface IFragmentFactory {
    Fragment createFragment(Intent intent);

    int getFragmentType();
}
