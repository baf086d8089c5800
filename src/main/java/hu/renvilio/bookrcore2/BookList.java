/*
 * Abstract random-access Book list; subclasses must implement get and size.
 */
package hu.renvilio.bookrcore2;

public abstract class BookList extends java.util.AbstractList<Book> implements java.util.RandomAccess {
  public BookList() {
  }
}
