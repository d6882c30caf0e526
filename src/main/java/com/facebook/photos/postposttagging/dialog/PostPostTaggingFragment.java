/*
 * Runs the tagging screen in stages. onCreateView inflates the pager and starts loadFaces, which
 * fetches the face boxes on a background executor, cuts each face out of its local file and
 * matches the suggestions to taggable profiles. showFaces then fills the shared faces list and
 * builds one page per face. onTagPicked records tags through FaceBoxesPagerController. onDone or
 * onDestroyView then settles with TagsUploadScheduler, and handedOver keeps onDestroyView from
 * discarding after Done has settled.
 */
package com.facebook.photos.postposttagging.dialog;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.bitmaps.BitmapScalingUtils;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.debug.log.BLog;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.photos.base.data.CropInfo;
import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.FaceBoxTagInfo;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.crop.util.CroppedImageGenerator;
import com.facebook.photos.data.method.tagging.FetchTagsAndFaceboxesMethod;
import com.facebook.photos.postposttagging.facecrop.FaceFrameLayout;
import com.facebook.photos.postposttagging.pager.FaceBoxesPagerController;
import com.facebook.photos.postposttagging.pager.PostPostViewPager;
import com.facebook.photos.postposttagging.tagupload.TagsUploadScheduler;
import com.facebook.tagging.adapter.BaseTagTypeaheadAdapter;
import com.facebook.tagging.adapter.GroupMembersTagTypeaheadAdapter;
import com.facebook.tagging.adapter.TagTypeaheadAdapter;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Tagging the faces in the photos of an upload while it runs: one page per face the server found,
 * the page dots below. Done hands the tags, by photo file, to the tags upload scheduler, which
 * uploads them once the upload has given the photos' fbids. Photos posted to a group are tagged
 * with the group's members.
 */
public class PostPostTaggingFragment extends FbFragment implements FaceFrameLayout.OnTagPickedListener {
    /**
     * Argument keys; PhotosModule's fragment factory passes the starting intent's extras as the
     * arguments, so the starter must supply them.
     */
    public static final String EXTRA_LOCAL_ID = "upload_local_id";
    /**
     * The ids and paths are parallel arrays: paths[i] must be the local file of photoIds[i], and
     * paths must be at least as long as the ids.
     */
    public static final String EXTRA_PHOTO_IDS = "photo_ids";
    public static final String EXTRA_PHOTO_PATHS = "photo_paths";
    public static final String EXTRA_GROUP_ID = "group_id";
    /**
     * Passed to the cropper as both the width and the height of each face bitmap.
     */
    private static final int FACE_SIZE = 300;

    /**
     * The same list instance goes to FaceBoxesPagerController in onCreateView and is filled in
     * place by showFaces, so it is never reassigned.
     */
    private final List<FaceBoxTagInfo> faces = new ArrayList<FaceBoxTagInfo>();
    private TagsUploadScheduler scheduler;
    private TextView status;
    private PostPostViewPager pager;
    private GalleryDots dots;
    private FaceBoxesPagerController controller;
    /**
     * Set by onDone, so that onDestroyView, which follows finish, does not discard what Done gave
     * the scheduler.
     */
    private boolean handedOver;

    public static PostPostTaggingFragment newInstance(Bundle extras) {
        PostPostTaggingFragment fragment = new PostPostTaggingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made now, so that it hears the upload's result even when that comes before Done.
        scheduler = TagsUploadScheduler.getInstance(getInjector());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_post_tagging, container, false);
        status = (TextView) view.findViewById(R.id.post_post_status);
        pager = (PostPostViewPager) view.findViewById(R.id.post_post_pager);
        dots = (GalleryDots) view.findViewById(R.id.post_post_dots);
        // Built before loadFaces starts, so showFaces always finds a controller.
        controller = new FaceBoxesPagerController(pager, faces);
        view.findViewById(R.id.post_post_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        loadFaces();
        return view;
    }

    private void loadFaces() {
        // The arguments and injected objects are read here on the calling thread and captured, so
        // the background call touches no fragment state.
        final long[] photoIds = getArguments().getLongArray(EXTRA_PHOTO_IDS);
        final String[] paths = getArguments().getStringArray(EXTRA_PHOTO_PATHS);
        final SingleMethodRunner runner = getInjector().getInstance(SingleMethodRunner.class);
        final TagTypeaheadDataSource people = getInjector().getInstance(TagTypeaheadDataSource.class);
        // The fetch runs on the injected executor; its result or failure goes to the callback
        // registered through AndroidThreadUtil.
        getInjector().getInstance(AndroidThreadUtil.class).addCallback(
                getInjector().getInstance(ListeningExecutorService.class).submit(new Callable<List<FaceBoxTagInfo>>() {
                    @Override
                    public List<FaceBoxTagInfo> call() {
                        return fetchFaces(runner, people, photoIds, paths);
                    }
                }), new FutureCallback<List<FaceBoxTagInfo>>() {
                    @Override
                    public void onSuccess(List<FaceBoxTagInfo> found) {
                        showFaces(found);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        BLog.e("PostPostTaggingFragment", "Cannot fetch the faces", t);
                        // A failed fetch is shown as no faces, so the status shows the no-faces
                        // text and the pager is still set up, with zero pages.
                        showFaces(new ArrayList<FaceBoxTagInfo>());
                    }
                });
    }

    /**
     * The faces of the photos, each cut out of its photo file, with the suggested people found
     * among those the viewer can tag.
     */
    private static List<FaceBoxTagInfo> fetchFaces(SingleMethodRunner runner, TagTypeaheadDataSource people, long[] photoIds, String[] paths) {
        // One request covers all photos; Longs.asList presents the long array as the List the
        // method takes.
        Map<Long, List<FaceBox>> boxes = runner.run(new FetchTagsAndFaceboxesMethod(), Longs.asList(photoIds));
        Map<Long, TaggingProfile> taggable = new HashMap<Long, TaggingProfile>();
        // Profiles are keyed by id, so each suggested user id becomes one map lookup.
        for (TaggingProfile profile : people.getProfiles("", true, true, true, true, true)) {
            taggable.put(profile.getId(), profile);
        }
        List<FaceBoxTagInfo> found = new ArrayList<FaceBoxTagInfo>();
        // Faces come out in photoIds order, and each photo's boxes in server order. A photo
        // missing from the map, as one without faces is, gives null, and the inner loop skips it.
        for (int i = 0; i < photoIds.length; i++) {
            List<FaceBox> photoBoxes = boxes.get(photoIds[i]);
            for (int j = 0; photoBoxes != null && j < photoBoxes.size(); j++) {
                FaceBox box = photoBoxes.get(j);
                List<TaggingProfile> suggestions = new ArrayList<TaggingProfile>();
                // Suggested users the viewer cannot tag are dropped: suggestions 5 and 7 with only
                // 7 taggable leave just profile 7.
                for (Long userId : box.getSuggestedUserIds()) {
                    if (taggable.containsKey(userId)) {
                        suggestions.add(taggable.get(userId));
                    }
                }
                found.add(new FaceBoxTagInfo(photoIds[i], paths[i], box, cutOut(paths[i], box.getBox()), suggestions));
            }
        }
        return found;
    }

    private static Bitmap cutOut(String path, RectF box) {
        // Catching RuntimeException keeps one unreadable file from failing the whole fetch; the
        // face is still kept, with a null bitmap.
        try {
            return CroppedImageGenerator.generateCroppedBitmap(new PhotoItem(path, BitmapScalingUtils.getImageRotation(path),
                    new CropInfo(box.left, box.top, box.right, box.bottom)), FACE_SIZE, FACE_SIZE);
        } catch (RuntimeException e) {
            BLog.e("PostPostTaggingFragment", "Cannot cut the face out of " + path, e);
            return null;
        }
    }

    private void showFaces(List<FaceBoxTagInfo> found) {
        // pager is null once onDestroyView has run, so a result that arrives after the view is
        // gone is dropped.
        if (pager == null) {
            return;
        }
        faces.addAll(found);
        status.setText(faces.isEmpty() ? R.string.post_post_tagging_no_faces : R.string.post_post_tagging_title);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return controller.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Read for each page; Bundle.getLong gives 0 when no group id was put, so only a
                // positive id selects the group members' typeahead.
                long groupId = getArguments().getLong(EXTRA_GROUP_ID);
                BaseTagTypeaheadAdapter adapter = groupId > 0 ? new GroupMembersTagTypeaheadAdapter(getActivity(), groupId)
                        : new TagTypeaheadAdapter(getActivity());
                // The page reports picks back to this fragment through onTagPicked.
                FaceFrameLayout page = new FaceFrameLayout(getActivity(), controller.getTagInfo(position), adapter, PostPostTaggingFragment.this);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        // One dot per face, taken from the same list the adapter counts through the controller.
        dots.setGalleryDots(faces.size());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.setActiveDot(position);
            }
        });
        controller.focus();
    }

    /**
     * Adds the person to the face's tags, shows them and moves on to the next face.
     */
    @Override
    public void onTagPicked(FaceBoxTagInfo face, TaggingProfile profile) {
        // Copies the face's profiles before adding, so the face's own list is not changed here; a
        // face tagged with A that gets B is updated with processProfiles of [A, B].
        List<TaggingProfile> tagged = new ArrayList<TaggingProfile>(face.getTaggingProfiles());
        tagged.add(profile);
        // The face is found again by photo id and face box id, both for the stored tags and for
        // the page to redraw.
        controller.updateTags(face.getPhotoId(), face.getFaceBox().getId(), TaggingProfile.processProfiles(tagged));
        pager.refreshMatchingFace(face.getPhotoId(), face.getFaceBox().getId());
        controller.showNextPage();
    }

    private void onDone() {
        // Tags are grouped by photo file path, the key the scheduler gets; two tagged faces in
        // a.jpg and none in b.jpg give only a.jpg, with both faces' tags.
        Map<String, List<Tag>> tags = new HashMap<String, List<Tag>>();
        for (FaceBoxTagInfo face : faces) {
            if (!face.getTags().isEmpty()) {
                if (!tags.containsKey(face.getPhotoPath())) {
                    tags.put(face.getPhotoPath(), new ArrayList<Tag>());
                }
                tags.get(face.getPhotoPath()).addAll(face.getTags());
            }
        }
        String localId = getArguments().getString(EXTRA_LOCAL_ID);
        // With nothing tagged, what the upload left for the tags is dropped instead of handed
        // over.
        if (tags.isEmpty()) {
            scheduler.discardPending(localId);
        } else {
            scheduler.addTags(localId, tags);
        }
        // Set before finish, since finishing leads to onDestroyView, which checks it.
        handedOver = true;
        getActivity().finish();
    }

    /**
     * Leaving without Done drops what the upload left for the tags; the faces' bitmaps are freed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!handedOver) {
            scheduler.discardPending(getArguments().getString(EXTRA_LOCAL_ID));
        }
        // Runs on every exit, after the scheduler has been settled one way or the other.
        controller.clearAll();
        // Marks the view as gone for a fetch still in flight, which showFaces then ignores.
        pager = null;
    }
}
