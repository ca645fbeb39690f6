/*
 * Inflates the about screen and, when its what's-new button is tapped, shows a bottom sheet dialog
 * over it.
 */
package com.quariRen.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.quariRen.application.R;
import com.quariRen.application.mBottomSheetDialog;

public class about_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = View.inflate(getContext(),R.layout.about_fragment,null);

        Button btn = root_view.findViewById(R.id.whats_new_Button);
        // One dialog instance is created each time the view is inflated and is shown again on
        // every tap of the button.
        final mBottomSheetDialog dialog = new mBottomSheetDialog();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the fragment manager with an empty tag.
                dialog.show(getFragmentManager(),"");
            }
        });

        return root_view;
    }
}
