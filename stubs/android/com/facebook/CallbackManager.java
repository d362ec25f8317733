// Stand-in for the Facebook SDK's com.facebook.CallbackManager: the object an activity hands its
// onActivityResult to, and that login callbacks are registered with. The stand-in login screen
// answers directly (see LoginManager), so no activity result is ever Facebook's here and
// onActivityResult returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
