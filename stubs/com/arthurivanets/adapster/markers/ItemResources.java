// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// marker for the resources an adapter hands to its items.
package com.arthurivanets.adapster.markers;

public interface ItemResources {
}
