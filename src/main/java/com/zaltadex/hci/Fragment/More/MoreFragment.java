/*
 * Shows the More screen by inflating its layout, with no data loading and no toolbar changes.
 */
package com.zaltadex.hci.Fragment.More;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltadex.hci.R;

public class MoreFragment extends Fragment {

    Toolbar toolbar;

    public MoreFragment() {
        // Required  constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container,
                false);
        return view;

    }

}
