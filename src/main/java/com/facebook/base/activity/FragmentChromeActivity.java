package com.facebook.base.activity;

import android.os.Bundle;

import com.facebook.R;
import com.facebook.common.fragmentfactory.FragmentFactoryMap;

/**
 * Hosts the fragment that the registered factory for the intent's fragment type makes from the
 * intent.
 */
public class FragmentChromeActivity extends FbFragmentActivity {
    public static final String EXTRA_FRAGMENT_TYPE = "target_fragment";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_layout);
        int fragmentType = getIntent().getIntExtra(EXTRA_FRAGMENT_TYPE, -1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        getInjector().getInstance(FragmentFactoryMap.class).get(fragmentType).createFragment(getIntent()),
                        "chromed:content:fragment:tag")
                .commit();
    }
}
