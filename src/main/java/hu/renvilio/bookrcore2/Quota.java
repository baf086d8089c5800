/*
 * Empty class that declares no members.
 */
package hu.renvilio.bookrcore2;

public class Quota
{
}
