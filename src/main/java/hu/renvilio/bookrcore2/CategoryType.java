/*
 * Maps the three category kinds to integer codes read from the native library when the class
 * loads, and turns codes back into constants. Each constant keeps a name for toString and the
 * native value for getValue.
 */
package hu.renvilio.bookrcore2;

public final class CategoryType {
  public final static CategoryType AGE = new CategoryType("CATEGORY_TYPE_AGE", BookrCore2WrapperJNI.CATEGORY_TYPE_AGE_get());
  public final static CategoryType CATEGORY = new CategoryType("CATEGORY_TYPE_CATEGORY", BookrCore2WrapperJNI.CATEGORY_TYPE_CATEGORY_get());
  public final static CategoryType LANGUAGE = new CategoryType("CATEGORY_TYPE_LANGUAGE", BookrCore2WrapperJNI.CATEGORY_TYPE_LANGUAGE_get());

  public final int getValue() { return swigValue; }
  public String toString() { return swigName; }
  /**
   * Tries the code as an array index first and accepts it only if that slot holds the same value,
   * then falls back to a linear scan; an unknown code throws IllegalArgumentException.
   */
  public static CategoryType fromValue(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CategoryType.class + " with value " + swigValue);
  }

  private CategoryType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }
  /**
   * Must stay below the three constants: static fields initialize in order, so an earlier array
   * would hold nulls.
   */
  private static CategoryType[] swigValues = { AGE, CATEGORY, LANGUAGE };
  private final int swigValue;
  private final String swigName;
}
