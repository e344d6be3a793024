/*
 * Empty package-private class with no fields or methods.
 */
package com.melvonia.cleaner.pnikosis.materialishprogress;

class MaterialProgressBase {
}
