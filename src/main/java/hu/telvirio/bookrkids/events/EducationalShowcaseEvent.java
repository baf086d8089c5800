/*
 * Field-less marker class: an instance carries nothing but its type.
 */
package hu.telvirio.bookrkids.events;

public class EducationalShowcaseEvent {
}
