/*
 * Shows a dialog for picking one of five control layouts and stores the pick in the
 * clickcounter_tsf preferences under controlVariants. onCreateDialog reads the stored value first
 * and checks the matching radio button. It then wires each radio button to write its own value,
 * commit, and dismiss the dialog. All five radio listeners share one editor created before the
 * view is inflated, and the close button dismisses without writing anything.
 */
package app.clickcounter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

public class ControlVariantDialog extends AppCompatDialogFragment {

    /**
     * Holds the stored variant read when the dialog is built; it only decides which radio button
     * starts checked.
     */
    public String selectedVariant;
    public RadioButton rightVariantButton;
    public RadioButton leftVariantButton;
    public RadioButton topVariantButton;
    public RadioButton bottomVariantButton;
    public RadioButton singleVariantButton;

    public SharedPreferences prefs;
    public ImageButton closeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        prefs = getActivity().getSharedPreferences("clickcounter_tsf", Activity.MODE_PRIVATE);
        // Falls back to RightVariant when nothing has been saved, so a first opening shows the
        // right-hand option checked.
        selectedVariant = prefs.getString("controlVariants", "RightVariant");

        // One editor serves every listener below; each click puts a single key and commits it, so
        // a later click simply overwrites the earlier value.
        SharedPreferences.Editor editor = prefs.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog becomes the view's container through
        // setView at the end.
        View view = inflater.inflate(R.layout.change_control_dialog, null);
        rightVariantButton = view.findViewById(R.id.right_variant_rbtn);
        leftVariantButton = view.findViewById(R.id.left_variant_rbtn);
        topVariantButton = view.findViewById(R.id.top_variant_rbtn);
        bottomVariantButton = view.findViewById(R.id.bottom_variant_rbtn);
        singleVariantButton = view.findViewById(R.id.single_variant_rbtn);
        closeButton = view.findViewById(R.id.close_button_control_dialog);
        // check button according to selected variant
        if (selectedVariant.equals("RightVariant")) {
            rightVariantButton.setChecked(true);
        } else if (selectedVariant.equals("LeftVariant")) {
            leftVariantButton.setChecked(true);
        } else if (selectedVariant.equals("TopVariant")) {
            topVariantButton.setChecked(true);
        } else if (selectedVariant.equals("BottomVariant")) {
            bottomVariantButton.setChecked(true);
        } else {
            // Any value other than the four named above lands here, whether it is SingleVariant or
            // an unrecognised string.
            singleVariantButton.setChecked(true);
        }

        rightVariantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightVariantButton.setChecked(true);
                editor.putString("controlVariants", "RightVariant");
                // commit writes synchronously before the dismiss, so the new value is already
                // stored by the time the dialog closes.
                editor.commit();
                getDialog().dismiss();
            }
        });

        leftVariantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftVariantButton.setChecked(true);
                editor.putString("controlVariants", "LeftVariant");
                editor.commit();
                getDialog().dismiss();
            }
        });

        topVariantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topVariantButton.setChecked(true);
                editor.putString("controlVariants", "TopVariant");
                editor.commit();
                getDialog().dismiss();
            }
        });

        bottomVariantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomVariantButton.setChecked(true);
                editor.putString("controlVariants", "BottomVariant");
                editor.commit();
                getDialog().dismiss();
            }
        });

        singleVariantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleVariantButton.setChecked(true);
                editor.putString("controlVariants", "SingleVariant");
                editor.commit();
                getDialog().dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching preferences, so whatever variant was stored before stays
                // in place.
                getDialog().dismiss();
            }
        });
        builder.setView(view);
        return builder.create();
    }
}
