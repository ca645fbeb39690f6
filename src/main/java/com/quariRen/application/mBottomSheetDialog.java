/*
 * Bottom-sheet dialog that shows the whats_new_bottom_sheet layout without a frame, using the
 * BottomSheetDialogTheme style set in onCreate.
 */
package com.quariRen.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class mBottomSheetDialog extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.whats_new_bottom_sheet, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the dialog is built, so the style is in place when it is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);

    }

}
