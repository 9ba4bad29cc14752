package com.dalribex.template.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system share sheet with a text and its link.
 */
public class ShareDialogHelper {

    /**
     * imageUrl, when given, is shared as a further line after the link.
     */
    public static void showShareDialog(Activity activity, String title, String text, String url, String imageUrl) {
        String content = text + "\n" + url;
        if (imageUrl != null) {
            content = content + "\n" + imageUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
