// Stand-in for the Facebook SDK's CallbackManager (com.facebook); the stand-in login answers at
// once, so there is no activity result to route.
package com.facebook;

public class CallbackManager {
    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
