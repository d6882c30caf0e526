/*
 * Two Robolectric tests of the tagging typeahead against the server started by StandInRule. The
 * first types a mention trigger into a MentionsAutoCompleteTextView backed by the group members
 * adapter, then checks the suggestions, and after a pick the encoded text and the mention range.
 * The second gives TagTypeaheadAdapter a local data source beside the server's results, filters
 * with pages excluded and checks the merged order. Android filtering publishes its results on the
 * main looper later, so both tests wait until the adapter holds items.
 */
package com.facebook.tagging;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Adapter;

import com.facebook.photos.PostPostTaggingTest;
import com.facebook.tagging.adapter.GroupMembersTagTypeaheadAdapter;
import com.facebook.tagging.adapter.TagTypeaheadAdapter;
import com.facebook.tagging.adapter.TagTypeaheadAdapter$TagTypeaheadFilter;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.model.MentionEntityRange;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfiles;
import com.facebook.tagging.ui.MentionsAutoCompleteTextView;
import com.facebook.testing.StandInRule;
import com.facebook.user.model.Name;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypeaheadTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Relies on each item's toString giving its display name, which is what the assertions
     * compare.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    /** "@B" in a group post offers the group's members named B..., not the viewer (Bianca); a pick becomes a mention. */
    @Test
    public void groupMembersAreMentionedWithoutTheViewer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MentionsAutoCompleteTextView field = new MentionsAutoCompleteTextView(activity);
        activity.setContentView(field);
        field.setAdapter(new GroupMembersTagTypeaheadAdapter(activity, 900));
        field.requestFocus();
        field.setText("hi ");
        // The caret goes after "hi " so that the appended "@B" starts at offset 3, the offset the
        // range check below expects.
        field.setSelection(3);
        field.getText().append("@B");
        waitUntil(() -> field.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Bo Lindqvist", "Bea Novak"), names(field.getAdapter()));
        PostPostTaggingTest.pick(field, 0);
        // The pick replaces "@B" with the encoded form "@[id:name]" and adds a trailing space.
        assertEquals("hi @[720:Bo Lindqvist] ", field.getEncodedText());
        MentionEntityRange range = field.getMentionsEntityRanges().get(0);
        // Offset 3 is where "@B" began, and length 12 is the picked name's length, so the range
        // covers the name without the "@". The boxed types must match too: the id compares as a
        // Long and offset and length as Integers.
        assertEquals(Arrays.asList(720L, 3, 12), Arrays.asList(range.getId(), range.getOffset(), range.getLength()));
    }

    /** The flags narrow the server's profiles; an extra source's are added after them, each id once. */
    @Test
    public void extraSourceIsMergedAndFlagsNarrow() throws Exception {
        final TagTypeaheadAdapter adapter = new TagTypeaheadAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        // This source ignores the query and all five flags and always gives the same two profiles:
        // a USER with id 502 and an OTHER with id 999, named only through the third Name argument.
        adapter.setDataSource(new TagTypeaheadDataSource() {
            @Override
            public List<TaggingProfile> getProfiles(CharSequence query, boolean a, boolean b, boolean c, boolean d, boolean e) {
                TaggingProfiles profiles = TaggingProfiles.getInstance(null);
                return Arrays.asList(profiles.createProfile(new Name("Ben", "Okafor", null), 502, null, TaggingProfile.Type.USER),
                        profiles.createProfile(new Name(null, null, "Bert (commenter)"), 999, null, TaggingProfile.Type.OTHER));
            }
        });
        ((TagTypeaheadAdapter$TagTypeaheadFilter) adapter.getFilter()).setIncludePages(false).filter("Be");
        waitUntil(() -> adapter.getCount() > 0);
        // Three names are expected: the source's profile 999 comes last, after the server's
        // matches, and id 502 appears a single time.
        assertEquals(Arrays.asList("Ben Okafor", "Bea Novak", "Bert (commenter)"), names(adapter));
    }
}
