package hu.renvilio.bookrcore2.catalog;

// Posted when the search filters change.
public class ParametersChangedEvent {
}
