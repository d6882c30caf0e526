/*
 * Shows people's names in a list under a title, both read from the hosting activity's intent
 * rather than from the fragment's arguments.
 */
package com.facebook.ufiservices.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.base.fragment.FbFragment;
import com.facebook.graphql.model.GraphQLActor;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of people (the "profiles" extra), such as the likers of a comment, under the
 * "fragment_title" extra.
 */
public class ProfileListFragment extends FbFragment {
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        TextView title = new TextView(getActivity());
        title.setText(getActivity().getIntent().getStringExtra("fragment_title"));
        // Passing false keeps the title header from being selectable.
        list.addHeaderView(title, null, false);
        List<String> names = new ArrayList<String>();
        // The "profiles" extra must hold a serialized List of GraphQLActor; only each person's
        // name is shown, in list order.
        for (GraphQLActor person : (List<GraphQLActor>) getActivity().getIntent().getSerializableExtra("profiles")) {
            names.add(person.name);
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        return list;
    }
}
