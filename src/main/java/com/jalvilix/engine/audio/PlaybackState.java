/*
 * Empty class used as the envelope target held by ChannelSettings.
 */
package com.jalvilix.engine.audio;

public class PlaybackState {
}
