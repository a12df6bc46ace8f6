package app.shared;

public final class KeyFormatter {
  /**
   * No separator is added: ("a1", 2) and ("a", 12) both give "a12".
   */
  public static String withIndex(String key, int index) {
    return key + index;
  }
}
