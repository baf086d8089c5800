/*
 * Provides a fixed set of category id constants in the typesafe-enum style. Each constant pairs a
 * name with an int read from the native library during class initialization, so the numbers are
 * not Java literals. getValue() yields that number and toString() the name.
 */
package hu.renvilio.bookrcore2;

public final class CategoryId {
  public final static CategoryId RECOMMENDED = new CategoryId("CATEGORY_ID_RECOMMENDED", BookrCore2WrapperJNI.CATEGORY_ID_RECOMMENDED_get()); //!< ajánlott kategória id
  public final static CategoryId FREE = new CategoryId("CATEGORY_ID_FREE", BookrCore2WrapperJNI.CATEGORY_ID_FREE_get());
  public final static CategoryId NEW_RELEASE = new CategoryId("CATEGORY_ID_NEW_RELEASE", BookrCore2WrapperJNI.CATEGORY_ID_NEW_RELEASE_get());
  public final static CategoryId BADGE = new CategoryId("CATEGORY_ID_BADGE", BookrCore2WrapperJNI.CATEGORY_ID_BADGE_get());
  public final static CategoryId DOWNLOADED = new CategoryId("CATEGORY_ID_DOWNLOADED", BookrCore2WrapperJNI.CATEGORY_ID_DOWNLOADED_get()); //!< letöltött kategória id
  public final static CategoryId FAVOURITED = new CategoryId("CATEGORY_ID_FAVOURITED", BookrCore2WrapperJNI.CATEGORY_ID_FAVOURITED_get());
  public final static CategoryId SEARCH = new CategoryId("CATEGORY_ID_SEARCH", BookrCore2WrapperJNI.CATEGORY_ID_SEARCH_get()); //!< kereső kategória id

  public final int getValue() { return value; }
  public String toString() { return name; }

  private final String name;
  private final int value;
  /**
   * The constructor is private, so the seven constants above are the only instances and can be
   * compared with ==.
   */
  private CategoryId(String name, int value) {
    this.name = name;
    this.value = value;
  }

  private static CategoryId[] values = { RECOMMENDED, FREE, NEW_RELEASE, BADGE, DOWNLOADED, FAVOURITED, SEARCH };
}
