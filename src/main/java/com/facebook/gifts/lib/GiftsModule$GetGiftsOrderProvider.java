package com.facebook.gifts.lib;

import android.content.Context;

import com.facebook.gifts.lib.views.CommonViewUtils;
import com.facebook.inject.AbstractProvider;

class GiftsModule$GetGiftsOrderProvider extends AbstractProvider<GiftsOrder> {
  final GiftsModule module;

  private GiftsModule$GetGiftsOrderProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GetGiftsOrderProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  @Override
  public final GiftsOrder get()
  {
    return create();
  }
  
  private GiftsOrder create()
  {
    // GiftsClient comes from its own getInstance factory, the other three from the injector.
    // Arguments are positional and must follow the GiftsOrder constructor's order.
    return new GiftsOrder(GiftsClient.getInstance(this), getInstance(AnalyticsWrapper.class), getInstance(CommonViewUtils.class), getInstance(Context.class));
  }
}
