package com.fenbelix.data;

/**
 * Description : Log 的Tag.
 *
 */
public final class LogTag {
  /**
   * Log tag for response output.
   */
  public static final String TAG_RESPONSE = "response";
}
