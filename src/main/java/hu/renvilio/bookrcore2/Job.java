/*
 * Empty class that declares nothing.
 */
package hu.renvilio.bookrcore2;

public class Job
{
}
