/*
 * Declares an empty final class with no constants or other members.
 */
package com.galbezo.capitalquiz;

public final class AppConstants {
}
