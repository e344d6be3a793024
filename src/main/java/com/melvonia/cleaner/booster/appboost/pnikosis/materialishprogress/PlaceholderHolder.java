package com.melvonia.cleaner.booster.appboost.pnikosis.materialishprogress;

/**
 * Empty package-private class that declares no fields or methods.
 */
class PlaceholderHolder {
}
