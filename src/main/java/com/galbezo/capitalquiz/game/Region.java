/*
 * Quiz regions; RegionCatalog maps each one, WORLD included, to its sub-region names and display
 * resources.
 */
package com.galbezo.capitalquiz.game;

public enum Region {
    EUROPE,
    ASIA,
    AMERICA,
    AFRICA,
    AUSTRALIA,
    WORLD
}
