/*
 * Declares an empty final class with no members or behavior.
 */
package com.melvonia.cleaner;

public final class CleanerHolder {
}
