package hu.renvilio.bookrcore2;

/**
 * Opaque native type named only by JNI declarations; empty, like CoreStub.
 */
public class Database {
}
