/*
 * Provides static argument checks, lenient message building and log helpers. Index checks build
 * messages only on failure, through badPositionIndex or format. format routes every argument
 * through safeToString, so an argument whose toString throws still yields a message. Log helpers
 * write only when the shared settings allow the level.
 */
package app.games.internal;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

import strings.StringConcat;

/**
 * Holder for static methods used in a Game's data layer.
 */
public abstract class Preconditions {

  /**
   * Its tag is set once to "Games" in the static block, and every isLoggable check in this package
   * uses it, while messages are written under the tag built by tag().
   */
  public static final com.google.android.gms.common.internal.LogSettings logConfig;

  static {
    com.google.android.gms.common.internal.LogSettings config =
        new com.google.android.gms.common.internal.LogSettings();
    config.tag = "Games";
    logConfig = config;
  }

  /**
   * Replaces each %s in order with the next argument. Spare arguments go in brackets, and spare
   * placeholders stay literal. For example, ("a %s", 1, 2) gives "a 1 [2]".
   */
  public static String format(String template, Object... args) {

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    // This marks where the template text not yet copied begins.
    int templateStart = 0;
    int i;

    for (i = 0; i < args.length; i++) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(safeToString(args[i]));
      // Skips the two characters of the %s just replaced.
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      String sep = " [";
      while (i < args.length) {
        builder.append(sep);
        builder.append(safeToString(args[i++]));
        sep = ", ";
      }
      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * A negative index is reported before a negative size. An index of 5 with size 3 gives "index
   * (5) must be less than size (3)".
   */
  public static void checkElementIndex(int index, int size) {
    if (index >= 0 && index < size) {
      return;
    }
    String message;
    if (index < 0) {
      message = format("%s (%s) must not be negative", "index", index);
    } else if (size < 0) {
      throw new IllegalArgumentException(
          StringBuilders.appendAndBuild(
              new StringBuilder(String.valueOf(size).length() + 15), "negative size: ", size));
    } else {
      // index >= size
      message = format("%s (%s) must be less than size (%s)", "index", index, size);
    }
    throw new IndexOutOfBoundsException(message);
  }

  /**
   * Called with no arguments, format returns the template unchanged, so the message is that text
   * as it stands.
   */
  public static void checkNotNull(Exception exception) {
    if (exception == null) {
      throw new GamesException(format("expected a non-null reference"));
    }
  }

  /**
   * The level check happens before Log.d, so disabled debug messages are dropped.
   */
  public static void logDebug(String name, String message) {
    String tag = tag(name);
    if (Log.isLoggable(logConfig.tag, Log.DEBUG)) {
      Log.d(tag, message);
    }
  }

  /**
   * When toString throws, the fallback is the Object-style class@hexhash text. The exception is
   * logged at WARNING through java.util.logging, and the result names the exception class inside
   * angle brackets.
   */
  public static String safeToString(Object obj) {
    try {
      return String.valueOf(obj);
    } catch (Exception e) {
      // Default toString throws, so just log as if default toString
      String className = obj.getClass().getName();
      String hash = Integer.toHexString(System.identityHashCode(obj));
      String objectToString =
          StringBuilders.appendAndBuild(
              new StringBuilder(className.length() + 1 + String.valueOf(hash).length()),
              className,
              "@",
              hash);
      Logger logger = Logger.getLogger("com.google.common.base.Strings");
      Level level = Level.WARNING;

      String message = "Exception during lenientFormat for ".concat(objectToString);
      logger.logp(
          level,
          "com.google.common.base.Strings",
          "lenientToString",
          message,
          e);
      String exceptionName = e.getClass().getName();
      StringBuilder builder =
          new StringBuilder(objectToString.length() + 8 + exceptionName.length() + 1);
      StringBuilders.append(builder, "<", objectToString, " threw ", exceptionName);
      return builder.append(">").toString();
    }
  }

  /**
   * This accepts 0 <= start <= end <= size. The first bad bound found picks the message. For start
   * 2, end 1, size 5, both bounds are in range, so the message is "end index (1) must not be less
   * than start index (2)".
   */
  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(
          (start < 0 || start > size)
              ? badPositionIndex(start, "start index", size)
              : ((end < 0 || end > size)
                  ? badPositionIndex(end, "end index", size)
                  : format(
                      "end index (%s) must not be less than start index (%s)", end, start)));
    }
  }

  public static void logWarning(String name, String message) {
    String tag = tag(name);
    if (Log.isLoggable(logConfig.tag, Log.WARN)) {
      Log.w(tag, message);
    }
  }

  /**
   * This only builds the message; callers throw it. A negative size throws
   * IllegalArgumentException here instead.
   */
  public static String badPositionIndex(int index, String desc, int size) {
    if (index < 0) {
      return format("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException(
          StringBuilders.appendAndBuild(
              new StringBuilder(String.valueOf(size).length() + 15), "negative size: ", size));
    } else {
      return format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
  }

  /**
   * Wraps the name between "PlayGamesServices[" and "]" to make the tag used for writing messages.
   */
  public static String tag(String name) {
    return StringConcat.concat("PlayGamesServices[", name, "]");
  }
}
