/*
 * Keeps an EditText within a length cap from afterTextChanged. Text past the cap is deleted in
 * place and the cursor is moved to the end. The counter is refreshed after every edit.
 */
package commonlibrary.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Cuts the text of an EditText back to maxLength characters. When given, countView shows
 * "length/maxLength" and overflowTip is toasted when text is cut.
 */
public class LengthLimitWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;
    private final TextView countView;
    private final int maxLength;
    private final String overflowTip;

    public LengthLimitWatcher(Context context, EditText editText, TextView countView, int maxLength, String overflowTip) {
        this.context = context;
        this.editText = editText;
        this.countView = countView;
        this.maxLength = maxLength;
        this.overflowTip = overflowTip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with maxLength 10, a paste that brings the text to 14 deletes characters 10
        // to 13. Editing the Editable here runs the watchers again, and that second call sees
        // length 10 and only updates the counter.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            // Puts the cursor after the last kept character, so further typing lands at the end.
            editText.setSelection(s.length());
            if (overflowTip != null) {
                Toast.makeText(context, overflowTip, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every edit, not only on a cut, so typing three characters shows 3/10.
        if (countView != null) {
            countView.setText(s.length() + "/" + maxLength);
        }
    }
}
