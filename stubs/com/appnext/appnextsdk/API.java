// Stand-in for the appnext ad SDK's API class and its nested a_2 type (only passed around, never called).
package com.appnext.appnextsdk;

public class API {
    public static class a_2 {
    }
}
