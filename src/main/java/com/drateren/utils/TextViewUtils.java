/*
 * Bolds words in a TextView by adding spans to a copy of its text and setting that copy back.
 */
package com.drateren.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Shows every occurrence of each word in the view's current text in bold.
     */
    public static void makeTextInBold(TextView textView, String... words) {
        String text = textView.getText().toString();
        // Built from the CharSequence rather than the string, so spans the view already had are
        // kept.
        SpannableString spannable = new SpannableString(textView.getText());
        for (String word : words) {
            // Each search restarts after the previous match, so overlapping matches are skipped:
            // in "aaa", "aa" is bolded once.
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
