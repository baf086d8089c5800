/*
 * Map entry that reads and writes through a StringMap iterator position. init must be called
 * before use, because the constructor ignores the map and leaves the iterator null.
 */
package hu.renvilio.bookrcore2;

import java.util.Map;

class StringMapEntry implements Map.Entry
{
  public Object getKey() {
    return iterator.getKey();
  }

  public Object getValue() {
    return iterator.getValue();
  }

  public Object setValue(Object value) {
    String newValue = (String) value;
    String oldValue = iterator.getValue();
    iterator.setValue(newValue);
    return oldValue;
  }

  StringMapEntry(StringMap map) {
  }

  Map.Entry init(StringMap.StringMapIterator iterator) {
    this.iterator = iterator;
    return this;
  }

   StringMap.StringMapIterator iterator;
}
