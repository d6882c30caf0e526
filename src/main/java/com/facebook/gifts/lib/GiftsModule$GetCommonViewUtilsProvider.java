/*
 * Builds CommonViewUtils from a TriState requested by getInstance with IsNativePaymentsEnabled as
 * a second key alongside the type. Each get call constructs a new instance through create, with
 * nothing cached.
 */
package com.facebook.gifts.lib;

import com.facebook.common.util.TriState;
import com.facebook.gifts.lib.gk.IsNativePaymentsEnabled;
import com.facebook.gifts.lib.views.CommonViewUtils;
import com.facebook.inject.AbstractProvider;

class GiftsModule$GetCommonViewUtilsProvider extends AbstractProvider<CommonViewUtils> {
  final GiftsModule module;

  private GiftsModule$GetCommonViewUtilsProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GetCommonViewUtilsProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  @Override
  public final CommonViewUtils get()
  {
    return create();
  }
  
  private CommonViewUtils create()
  {
    return new CommonViewUtils(getInstance(TriState.class, IsNativePaymentsEnabled.class));
  }
}
