// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// an item with a key that identifies it.
package com.arthurivanets.adapster.model.markers;

public interface Trackable<Key> {
    Key getTrackKey();
}
