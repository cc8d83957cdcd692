// Stand-in for OneSignal's push subscription state, which no package registry serves; the app
// only names it as a field type.
package com.onesignal;

public class OSPermissionSubscriptionState {
}
