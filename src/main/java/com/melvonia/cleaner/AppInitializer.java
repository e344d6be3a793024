package com.melvonia.cleaner;

/**
 * Created once by MainActivity at start-up. No caller hands it anything or reads anything from
 * it, so it holds no state and does no work.
 */
public class AppInitializer {
}
