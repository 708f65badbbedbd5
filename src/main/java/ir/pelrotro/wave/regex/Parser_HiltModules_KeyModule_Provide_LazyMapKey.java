/*
 * Carries Parser's class name, the key its key-module map entry uses.
 */
package ir.pelrotro.wave.regex;

public final class Parser_HiltModules_KeyModule_Provide_LazyMapKey {
  static Parser keepFieldType;

  public static String lazyClassKeyName = "ir.pelrotro.wave.regex.Parser";
}
