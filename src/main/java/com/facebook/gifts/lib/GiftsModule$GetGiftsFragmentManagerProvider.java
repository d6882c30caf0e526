/*
 * Supplies a GiftsFragmentManager that needs no dependencies, which is why create can be static.
 * Each get call returns a newly constructed manager.
 */
package com.facebook.gifts.lib;

import com.facebook.gifts.lib.ui.GiftsFragmentManager;
import com.facebook.inject.AbstractProvider;

class GiftsModule$GetGiftsFragmentManagerProvider extends AbstractProvider<GiftsFragmentManager> {
  final GiftsModule module;

  private GiftsModule$GetGiftsFragmentManagerProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GetGiftsFragmentManagerProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  @Override
  public final GiftsFragmentManager get()
  {
    return create();
  }
  
  private static GiftsFragmentManager create()
  {
    return new GiftsFragmentManager();
  }
}
