package app.shared;

public final class KeyFormatter {
  /**
   * No separator is added: ("a1", 2) and ("a", 12) both give "a12".
   */
  public static String withIndex(String key, int index) {
    return key + index;
  }

  /** Appends value in decimal: ("Unexpected cipher ID ", (byte) 2) gives "Unexpected cipher ID 2". */
  public static String concat(String prefix, int value) {
    return prefix + value;
  }
}
