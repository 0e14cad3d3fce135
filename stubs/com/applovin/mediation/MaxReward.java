/** Stand-in for the AppLovin MAX SDK's reward; no reward is set up for any unit here. */
package com.applovin.mediation;

public class MaxReward {
}
