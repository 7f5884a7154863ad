// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// the adapter type handed to items when they create and bind their views.
package com.arthurivanets.adapster;

public interface Adapter {
}
