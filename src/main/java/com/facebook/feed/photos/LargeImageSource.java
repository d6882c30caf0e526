/*
 * Feeds the consumption gallery with the manager's collected photos. The super constructor
 * receives the manager's cache, the manager as data adapter, the UI executor and the ordered photo
 * ids. preparePhotoAt rebuilds the photo at an index so its caption and like state are current
 * before display.
 */
package com.facebook.feed.photos;

import com.facebook.photos.consumptiongallery.ConsumptionPhotoSource;

import java.util.List;

class LargeImageSource extends ConsumptionPhotoSource {
  final LargeImageGalleryManager manager;

  public LargeImageSource(LargeImageGalleryManager manager, List<LargeImageInfo> largeImages) {
    super(manager.photoCache,
        manager,
        manager.uiExecutor,
        null,
        0,
        LargeImageGalleryManager.extractIds(largeImages),
        new ConsumptionPhotoSource.CurrentIndexProvider() {
          @Override
          public final int getCurrentIndex() {
            // Read at call time, because showGallery assigns galleryLauncher only after
            // constructing this source.
            return manager.galleryLauncher.getCurrentIndex();
          }
        },
        null,
        ConsumptionPhotoSource.ConsumptionPhotoInformationToShow.SHOW_ONLY_CAPTION,
        manager.errorReporter);
    this.manager = manager;
  }

  @Override
  public final void preparePhotoAt(int index) {
    // Out-of-range indexes, a missing list, or a list emptied by release() are ignored.
    if (manager.largeImageInfos != null && index < manager.largeImageInfos.size()) {
      manager.getOrCreatePhoto(manager.photoCache,
          manager.largeImageInfos.get(index).attachment);
    }
  }
}
