/*
 * Binds a feed attachment whose target is an event. The large image is the event cover photo,
 * shown only when it fits the aspect ratio. The title is the event title over the start time, and
 * the subtitle is the place over the social context. The action area holds a month-and-day badge
 * and a join icon, both built from views supplied by the attachment util. BitmapWorkerTask renders
 * those views offscreen into bitmaps, caches them on the attachment and applies each one only
 * while the image view's tag still holds that attachment. Tapping the join icon swaps the icon at
 * once and sends a toggle request through UFIService; the target's joined flag flips only when the
 * request succeeds, and a service error sets the icon back.
 */
package com.facebook.feed.ui.attachments.angora.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.common.async.AsyncTaskVersionHelper;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.futures.FutureAndCallbackHolder;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.ui.futures.FuturesManager;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

public class AngoraEventAttachmentController extends BaseAngoraAttachmentController {

  /**
   * Sends the join/leave toggle request from the join icon's click handler.
   */
  UFIService mUFIService;
  /**
   * Holds each pending toggle together with its callback; both callback outcomes remove the future
   * again.
   */
  FuturesManager mFuturesManager;
  AndroidThreadUtil mThreadUtil;
  FbErrorReporter mErrorReporter;

  /**
   * super runs first and fills the shared utilities (attachmentUtilProvider, fontUtil and others)
   * that the overrides below read.
   */
  public AngoraEventAttachmentController(final Context context) {
    super(context);
    FbInjector injector = FbInjector.get(context);
    mUFIService = injector.getInstance(UFIService.class);
    mFuturesManager = FuturesManager.getInstance();
    mThreadUtil = DefaultAndroidThreadUtil.getInstance(injector);
    mErrorReporter = injector.getInstance(FbErrorReporter.class);
  }

  @Override
  protected final Uri getPrimaryUri(GraphQLStoryAttachment attachment) {
    // Uses the target's event cover photo only when the util says it can be shown at
    // getAspectRatio, which this class leaves at the base value. Otherwise it returns null, and
    // base bind hides the large image and its play icon.
    return attachment.hasTarget() &&
        attachment.getTarget().hasEventCoverPhoto() &&
        attachmentUtilProvider.get().canDisplayAtAspectRatio(
            attachment.getTarget().getEventCoverPhoto(), getAspectRatio())?
        attachment.getTarget().getEventCoverPhoto().getUri() : null;
  }

  @Override
  protected final ViewGroup.LayoutParams buildLayoutParams() {
    // Full width, at the util's event body height rather than the base body height.
    return new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, attachmentUtilProvider.get().getEventBodyHeight());
  }

  @Override
  protected final Uri getSecondaryUri(GraphQLStoryAttachment attachment) {
    // Always null, so base bind always hides the plain profile image and then asks bindDateBadge
    // for the badge.
    return null;
  }

  @Override
  protected final Spannable getTitleText(GraphQLStoryAttachment attachment) {
    // The start date stays null unless the target has a time range, so a target-less attachment
    // gets only its title.
    Date date = null;
    if (attachment.hasTarget() && attachment.getTarget().hasEventTimeRange()) {
      date = attachment.getTarget().getEventTimeRange().getStartDate();
    }
    // nullToEmpty keeps valueOf from receiving null. The span covers only the title, so for title
    // "Picnic" and a 19:30 start the result in an English locale is "Picnic\n7:30 PM" with only
    // "Picnic" styled.
    SpannableStringBuilder builder = SpannableStringBuilder.valueOf(Strings.nullToEmpty(attachment.title));
    if (!Strings.isNullOrEmpty(attachment.title)) {
      builder.setSpan(fontUtil.getTitleSpan(), 0, attachment.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    if (date != null) {
      CharSequence time = DateFormat.format("h:mm a", date);
      // With no title, the time stands alone with no leading newline. With neither title nor time,
      // an empty but non-null builder is returned, so base bind keeps the title view visible with
      // no text.
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(time.toString());
    }
    return builder;
  }

  @Override
  protected final Spannable getSubtitleText(GraphQLStoryAttachment attachment) {
    // Place name, then social context, with a newline only when both are present. A target with
    // neither yields an empty, non-null builder.
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (attachment.hasTarget() && attachment.getTarget().hasPlaceName()) {
      builder.append(attachment.getTarget().getPlaceName());
    }
    if (attachment.hasTarget() && attachment.getTarget().hasSocialContext()) {
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(attachment.getTarget().getSocialContextText());
    }
    return builder;
  }


  @Override
  protected final int getMaxLines() {
    // Two lines let place and social context both show; base bind then applies the event line
    // spacing because this is above 1.
    return 2;
  }

  @Override
  protected final void bindActionArea(
      final AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container,
      final GraphQLStoryAttachment attachment,
      IFeedUnitRenderer renderer) {
    // Super hides every action view first, so the early return below and the cannot-join branch
    // both leave the join icon and its divider hidden.
    super.bindActionArea(container, attachment, renderer);


    if (!attachment.hasTarget()) {
      return;
    }
    if (!attachment.getTarget().canViewerJoin) {
      container.actionIcon.setVisibility(View.GONE);
      container.actionIconDivider.setVisibility(View.GONE);
    } else {
      container.actionIcon.setVisibility(View.VISIBLE);
      container.actionIconDivider.setVisibility(View.VISIBLE);

      // The util's join icon view gets the start day of the month, for example "07", and is then
      // rendered into a bitmap below when no cached bitmap exists.
      View date = attachmentUtilProvider.get().getEventJoinIconView();
      if (attachment.getTarget().hasEventTimeRange()) {
        Date startTime = attachment.getTarget().getEventTimeRange().getStartDate();
        if (startTime != null) {
          CharSequence formatted = DateFormat.format("dd", startTime);
          TextView day = (TextView) date.findViewById(R.id.attachment_event_icon_date);
          day.setText(formatted.toString());
        }
      }

      // Order: joined shows the check icon, otherwise a bitmap cached on the attachment is reused,
      // otherwise one is rendered in the background. The tag is cleared first, so a render still
      // pending for an earlier attachment of this view is dropped.
      container.actionIcon.setTag(R.id.feed_story_attachment, null);
      if (attachment.getTarget().hasJoinedEvent()) {
        container.actionIcon.setImageResource(R.drawable.feed_check_icon);
      } else if (attachment.hasEventAttachmentActionIconBitmap()) {
        container.actionIcon.setImageBitmap(attachment.getEventAttachmentActionIconBitmap());
      } else {
        // The tag marks which attachment the pending render belongs to; BitmapWorkerTask applies
        // its result only while this tag still equals the attachment.
        container.actionIcon.setTag(R.id.feed_story_attachment, attachment);
        AsyncTaskVersionHelper.execute(
            new BitmapWorkerTask(container.actionIcon, attachment, false), new ViewGroup[]{(ViewGroup) date});
      }

      // The handler reads the target's joined flag at tap time, so each tap acts on the state left
      // by earlier successful toggles.
      container.actionIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Swaps the icon before the request goes out, using the state from before the tap; see
          // setEventIcon for what each state shows.
          setEventIcon(
              attachment.getTarget().hasJoinedEvent(),
              attachment.getEventAttachmentActionIconBitmap(),
              container.actionIcon);

          // shouldJoin is the opposite of the current flag, so a member asks to leave and a
          // non-member asks to join.
          final ListenableFuture<OperationResult> future = mUFIService.toggleEventJoin(
              com.facebook.api.ufiservices.ToggleEventJoinParams.newBuilder()
                  .setEventId(attachment.getTarget().id)
                  .setShouldJoin(!attachment.getTarget().hasJoinedEvent()).build());

          // The callback is attached through mThreadUtil, and each outcome removes the future from
          // mFuturesManager.
          OperationResultFutureCallback callback =
                  new OperationResultFutureCallback() {
                    public void onSuccessfulResult(Object result) {
                      applyJoinToggle();
                    }

                    protected void onServiceException(ServiceException exception) {
                      // Passing the negated state sends setEventIcon down the other branch,
                      // restoring the icon shown before the tap.
                      setEventIcon(
                          !attachment.getTarget().hasJoinedEvent(),
                          attachment.getEventAttachmentActionIconBitmap(),
                          container.actionIcon);
                      mFuturesManager.remove(future);
                    }


                    private void applyJoinToggle() {
                      // The flag flips only after success, so a failed request leaves the next tap
                      // asking for the same change again.
                      attachment.getTarget().setJoinedEvent(!attachment.getTarget().hasJoinedEvent());
                      mFuturesManager.remove(future);
                    }
                  };

          // Registered together with the callback, so the pending toggle is held until one of the
          // callback paths removes it.
          mFuturesManager.add(FutureAndCallbackHolder.of(future, callback));
          mThreadUtil.addCallback(future, callback);
        }
      });
    }

  }

  /**
   * Renders a view group offscreen into a bitmap and shows it in the given image view,
   * if the view is still bound to the same attachment.
   */
  class BitmapWorkerTask extends AsyncTask<ViewGroup, Void, Bitmap> {
    /**
     * Weak references keep a queued render from holding the view or the attachment. Either one may
     * have been collected by the time onPostExecute runs.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final WeakReference<GraphQLStoryAttachment> attachmentRef;
    /**
     * True fills the attachment's custom profile image slot (the date badge); false fills the
     * action icon slot (the join icon). It also decides how a failed render is shown.
     */
    private final boolean isCustomProfileImage;
    private ViewGroup mViewGroup;

    public BitmapWorkerTask(
        ImageView imageView,
        GraphQLStoryAttachment attachment,
        boolean isCustomProfileImage) {

      imageViewRef = new WeakReference<ImageView>(imageView);
      attachmentRef = new WeakReference<GraphQLStoryAttachment>(attachment);
      this.isCustomProfileImage = isCustomProfileImage;
    }

    @Override
    protected Bitmap doInBackground(ViewGroup... params) {
      return renderToBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      applyBitmap(bitmap);
    }

    /**
     * Runs on the background thread. UNSPECIFIED specs let the view take its natural size, it is
     * laid out at the origin, and then drawn into an ARGB_8888 bitmap of exactly that size.
     */
    private Bitmap renderToBitmap(ViewGroup... params) {
      mViewGroup = params[0];
      mViewGroup.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      mViewGroup.measure(
          View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED));

      mViewGroup.layout(
          0,
          0,
          mViewGroup.getMeasuredWidth(),
          mViewGroup.getMeasuredHeight());

      Bitmap bitmap = null;
      try {
        // createBitmap throws IllegalArgumentException when the measured width or height is zero.
        // That case is reported and null is returned.
        bitmap = Bitmap.createBitmap(
            mViewGroup.getMeasuredWidth(),
            mViewGroup.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mViewGroup.draw(canvas);
      } catch (IllegalArgumentException e) {
        mErrorReporter.report("AngoraEventBitmapException", e.getMessage());
        bitmap = null;
      }
      return bitmap;
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    private void applyBitmap(Bitmap bitmap) {
      final ImageView imageView = imageViewRef.get();
      // The result is dropped when the view or attachment has been collected, or when the view's
      // tag was cleared or now holds a different attachment.
      if (matchesTag(imageView, attachmentRef.get())) {
        if (bitmap != null) {
          imageView.setImageResource(0);
          imageView.setImageBitmap(bitmap);
          // Caching on the attachment lets a later bind of the same attachment show the bitmap
          // without rendering again.
          if (attachmentRef.get() != null) {
            if (isCustomProfileImage) {
              attachmentRef.get().setEventAttachmentCustomProfileImageBitmap(bitmap);
            } else {
              attachmentRef.get().setEventAttachmentActionIconBitmap(bitmap);
            }
          }
        } else {
          // Failed render: the date badge is hidden, while the join icon falls back to a static
          // drawable.
          imageView.setImageBitmap(null);
          if (isCustomProfileImage) {
            imageView.setVisibility(View.GONE);
          } else {
            imageView.setImageResource(R.drawable.attachment_event_join_icon_fallback);
          }
        }
      }
    }

    private boolean matchesTag(View view, GraphQLStoryAttachment attachment) {
      // equals against the tag set at bind time; a cleared (null) tag never matches.
      return view != null && attachment != null &&
          attachment.equals(view.getTag(R.id.feed_story_attachment));
    }
  }


  /**
   * Takes the joined state from before a tap and shows the icon for the opposite state. The joined
   * (about to leave) case shows the cached rendered icon, and the not-joined (about to join) case
   * shows the check icon. When no cached bitmap exists, the icon is cleared in both cases. The
   * error path passes the negated state, which sends it down the other branch and undoes the swap.
   */
  static void setEventIcon(boolean hasJoinedEvent, Bitmap fallbackIcon, ImageView joinIcon) {

    if (hasJoinedEvent) {
      if (fallbackIcon != null) {
        joinIcon.setImageBitmap(fallbackIcon);
      } else {
        joinIcon.setImageDrawable(null);
      }
    } else {
      if (fallbackIcon != null) {
        joinIcon.setImageResource(R.drawable.feed_check_icon);
      } else {
        joinIcon.setImageDrawable(null);
      }
    }
  }

  /**
   * Returns true only after filling the badge, which makes base bind align the text right of the
   * custom profile image. It returns false when there is no target, no time range or no start
   * date, and base bind then hides that image.
   */
  @Override
  protected final boolean bindDateBadge(
      GraphQLStoryAttachment attachment, AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container) {
    Date date = null;
    if (attachment.hasTarget()) {
      if (attachment.getTarget().getEventTimeRange() == null) {
        return false;
      }
      date = attachment.getTarget().getEventTimeRange().getStartDate();
      if (date == null) {
        return false;
      }
      View eventDate = attachmentUtilProvider.get().getEventDateView();
      // A start on 5 March gives "Mar" in an English locale, upper-cased with Locale.US to "MAR",
      // and a day of "05".
      CharSequence month = DateFormat.format("MMM", date);
      CharSequence daysOfMonth = DateFormat.format("dd", date);
      ((TextView)eventDate.findViewById(R.id.event_month)).setTypeface(fontUtil.getTypeface());
      ((TextView)eventDate.findViewById(R.id.event_month)).setText(
          month.toString().toUpperCase(Locale.US));
      ((TextView)eventDate.findViewById(R.id.event_date)).setTypeface(fontUtil.getTypeface());
      ((TextView)eventDate.findViewById(R.id.event_date)).setText(daysOfMonth);
      container.customProfileImage.setVisibility(View.VISIBLE);
      // The tag is cleared before the cache check, as for the join icon, so a render still pending
      // for an earlier attachment of this reused view is dropped.
      container.customProfileImage.setTag(R.id.feed_story_attachment, null);
      if (attachment.hasEventAttachmentCustomProfileImageBitmap()) {
        container.customProfileImage.setImageBitmap(attachment.getEventAttachmentCustomProfileImageBitmap());
      } else {
        container.customProfileImage.setTag(R.id.feed_story_attachment, attachment);
        AsyncTaskVersionHelper.execute(
            new BitmapWorkerTask(container.customProfileImage, attachment, true),
            new ViewGroup[]{(ViewGroup) eventDate});
      }

      return true;
    }
    return false;
  }
}
