package com.telretix.namajandaju;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the book: the image at its position of its MainActivity's images.
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_POSITION = "position";

    public static ImageDetailFragment newInstance(int position) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGE_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainActivity activity = (MainActivity) getActivity();
        ImageView imageView = new ImageView(activity);
        activity.loadBitmap(activity.images.getResourceId(getArguments().getInt(IMAGE_POSITION), 0), imageView);
        // A tap on the page hides or shows the action bar and the tabs.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideAppBar();
            }
        });
        return imageView;
    }
}
