// Stand-in for the appnext ad SDK's API class and its nested AdView type (only passed around, never called).
package com.appnext.appnextsdk;

public class API {
    public static class AdView {
    }
}
