/*
 * Empty class; Voice creates one per instance for its envelope field.
 */
package com.jalvilix.engine.audio;

public class ModulationState {
}
