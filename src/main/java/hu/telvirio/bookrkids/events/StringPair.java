package hu.telvirio.bookrkids.events;

/**
 * A pair of strings.
 */
public class StringPair {
    /** The first value. */
    public String first;
    /** The second value. */
    public String second;

    /**
     * Both values are stored as given, with no null or empty checks.
     */
    public StringPair(String d1, String d2) {
        this.first = d1;
        this.second = d2;
    }
}
