/*
 * Abstract map from Double keys to AudioTiming values, with an empty nested entry class.
 */
package hu.renvilio.bookrcore2;

import java.util.AbstractMap;

public abstract class AudioTimingMap extends AbstractMap<Double,AudioTiming>
{

  protected static class AudioTimingMapEntry
  {

  }
}
