/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package hu.renvilio.bookrcore2;

public class CoreStub {
}
