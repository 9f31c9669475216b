/*
 * Declares an empty final class with no fields or methods.
 */
package com.galbezo.mycomponents;

public final class Components {
}
