/*
 * Declares two shared-preference keys: an "appcenter/" branch under the root key and an
 * "appcenter_native" key nested beneath it.
 */
package com.facebook.appcenter.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

public class AppCenterPrefKeys {

    public static final PrefKey appCenterPrefKey = SharedPrefKeys.ROOT.extend("appcenter/");

    public static final PrefKey appCenterNativePrefKey = appCenterPrefKey.extend("appcenter_native");
}
