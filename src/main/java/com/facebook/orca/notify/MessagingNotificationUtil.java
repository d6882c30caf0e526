/*
 * Builds the pieces a message notification needs: the sender's participant info, a display name
 * and a user tile bitmap sized for the notification large icon. getSenderParticipantInfo calls
 * fetchThreadSummary, which runs a local-only fetch-thread operation and waits for its result,
 * then swaps in the thread's own record for the sender. getTileBitmap and prefetchTileBitmap share
 * fetchTileBitmap and differ only in the prefetch flag. getDisplayName reads the injected data
 * cache first and falls back to the participant's own name.
 */
package com.facebook.orca.notify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.facebook.common.futures.FutureUtils;
import com.facebook.common.util.SizeUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.service.DataFreshnessParam;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadCriteria;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.cache.DataCache;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchThreadParamsBuilder;
import com.facebook.orca.service.model.FetchThreadResult;
import com.facebook.ui.images.fetch.FetchImageExecutor;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.user.model.UserKey;
import com.facebook.user.tiles.UserTileViewLogic;
import com.facebook.user.tiles.UserTileViewParams;
import com.google.common.base.Objects;

import java.util.Iterator;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

public class MessagingNotificationUtil
{
  private final Context context;
  /**
   * Taken from the context once at construction and used for the large icon dimensions.
   */
  private final Resources resources;
  private final Provider<DataCache> dataCacheProvider;
  private final UserTileViewLogic userTileViewLogic;
  private final FetchImageExecutor fetchImageExecutor;
  private final BlueServiceOperationFactory operationFactory;

  private static MessagingNotificationUtil createInstance(InjectorLike injector)
  {
    return new MessagingNotificationUtil(injector.getInstance(Context.class), injector.getProvider(DataCache.class), UserTileViewLogic.getInstance(injector), FetchImageExecutor.getInstance(injector), DefaultBlueServiceOperationFactory.getInstance(injector));
  }

  public static MessagingNotificationUtil getInstance(InjectorLike injector)
  {
    return createInstance(injector);
  }

  @Inject
  public MessagingNotificationUtil(Context context, Provider<DataCache> dataCacheProvider, UserTileViewLogic userTileViewLogic, FetchImageExecutor fetchImageExecutor, BlueServiceOperationFactory operationFactory)
  {
    this.context = context;
    this.operationFactory = operationFactory;
    this.resources = context.getResources();
    this.dataCacheProvider = dataCacheProvider;
    this.userTileViewLogic = userTileViewLogic;
    this.fetchImageExecutor = fetchImageExecutor;
  }

  /**
   * Returns null when info is null or has no user key; otherwise requests the user's tile at the
   * notification icon size and returns the fetched bitmap, which may itself be null.
   */
  private Bitmap fetchTileBitmap(ParticipantInfo info, boolean prefetch)
  {
    Bitmap bitmap;
    if ((info != null) && (info.hasUserKey()))
    {
      UserKey userKey = info.getUserKey();
      int height;
      int width;
      if (Build.VERSION.SDK_INT >= 11)
      {
        // getDimension returns a float pixel value, which the int cast truncates.
        height = (int)this.resources.getDimension(android.R.dimen.notification_large_icon_height);
        width = (int)this.resources.getDimension(android.R.dimen.notification_large_icon_width);
      }
      else
      {
        // Older platforms have no large icon dimensions, so use 48dp
        height = SizeUtil.dpToPx(this.context, 48.0F);
        width = SizeUtil.dpToPx(this.context, 48.0F);
      }
      FetchImageParams params = this.userTileViewLogic.getFetchImageParams(UserTileViewParams.forUser(userKey), width, height);
      // The prefetch variant copies the built params and only adds the prefetch flag, so size and
      // user stay the same.
      FetchImageParams fetchParams = prefetch ? FetchImageParams.newBuilder(params).setPrefetch().build() : params;
      bitmap = this.fetchImageExecutor.fetchImage(fetchParams).getBitmap();
      // Scale to a square of the larger side when the tile doesn't match the icon size
      if ((bitmap != null) && ((bitmap.getHeight() != height) || (bitmap.getWidth() != width)))
      {
        // For example, with a 64px height and a 96px width the bitmap becomes 96x96; a 100x100
        // tile for a 64x64 icon becomes 64x64, unfiltered because the last argument is false.
        int size = Math.max(height, width);
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * The result can still be null if neither the cache nor the participant has a name; info is
   * dereferenced whenever the cache misses.
   */
  @Nullable
  public final String getDisplayName(ParticipantInfo info)
  {
    String name = this.dataCacheProvider.get().getCachedName(info);
    if (name == null)
      name = info.getName();
    return name;
  }

  // Prefers the thread's own participant info for the sender when the thread is cached
  @Nullable
  public final ParticipantInfo getSenderParticipantInfo(Message message)
  {
    // If the thread lookup returns null or no participant matches, the message's own sender is
    // returned unchanged.
    ParticipantInfo info = message.getSender();
    ThreadSummary threadSummary = fetchThreadSummary(message.getThreadId());
    if (threadSummary != null)
    {
      Iterator iterator = threadSummary.getParticipants().iterator();
      while (iterator.hasNext())
      {
        ThreadParticipant participant = (ThreadParticipant)iterator.next();
        // Objects.equal is null-safe for the keys, but info itself must be non-null here; the
        // first participant with an equal key wins.
        if (Objects.equal(participant.getUserKey(), info.getUserKey()))
        {
          info = participant.getParticipantInfo();
          break;
        }
      }
    }
    return info;
  }

  @Nullable
  public final Bitmap getTileBitmap(ParticipantInfo info)
  {
    return fetchTileBitmap(info, false);
  }

  public final void prefetchTileBitmap(ParticipantInfo info)
  {
    // The fetched bitmap is discarded.
    fetchTileBitmap(info, true);
  }

  @Nullable
  public final ThreadSummary fetchThreadSummary(String threadId)
  {
    Bundle bundle = new Bundle();
    // DO_NOT_CHECK_SERVER keeps the lookup local, and zero messages are requested because only the
    // summary is read.
    bundle.putParcelable("fetchThreadParams", new FetchThreadParamsBuilder().setThreadCriteria(ThreadCriteria.forThreadId(threadId)).setDataFreshness(DataFreshnessParam.DO_NOT_CHECK_SERVER).setNumToFetch(0).build());
    // Waits on the operation's future, so the caller is held until the fetch-thread operation
    // finishes.
    OperationResult result = FutureUtils.getUnchecked(this.operationFactory.newOperation(OperationTypes.FETCH_THREAD, bundle).start());
    // A null result gives null; otherwise the data is cast to FetchThreadResult, whose summary may
    // also be null.
    return result == null ? null : ((FetchThreadResult)result.getResultData()).getThreadSummary();
  }
}
