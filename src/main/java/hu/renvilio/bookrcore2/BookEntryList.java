/*
 * Abstract random-access list of BookEntry elements that declares no members of its own.
 */
package hu.renvilio.bookrcore2;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class BookEntryList extends AbstractList<BookEntry> implements RandomAccess
{
}
