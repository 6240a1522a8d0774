// Stand-in for the AppBrain ad SDK, which no registry here serves; it reaches no ad network.
package com.appbrain;

public class InterstitialBuilder {
}
