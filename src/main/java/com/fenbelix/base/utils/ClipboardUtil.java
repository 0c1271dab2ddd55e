/*
 * Copies plain text to the system clipboard, picking the clipboard API that the running Android
 * version offers.
 */
package com.fenbelix.base.utils;

import android.content.Context;

@SuppressWarnings("deprecation") public final class ClipboardUtil {

  /**
   * Instantiates a new clipboard util.
   */
  private ClipboardUtil() {
  }

  /**
   * @param context  上下文
   * @param copyText 需要复制的文本
   */
  public static void copy(Context context, String copyText) {
    // android.content.ClipboardManager and ClipData only exist from Honeycomb on, so older systems
    // use the text-only manager.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
      android.text.ClipboardManager clipboard =
          (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(copyText);
    } else {
      android.content.ClipboardManager clipboard =
          (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // "Clip" is the clip's label, not its content.
      android.content.ClipData clip = android.content.ClipData.newPlainText("Clip", copyText);
      clipboard.setPrimaryClip(clip);
    }
  }
}
