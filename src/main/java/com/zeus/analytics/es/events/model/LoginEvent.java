/*
 * Login event body: the BaseEvent fields plus the app's package name under package_name.
 */
package com.zeus.analytics.es.events.model;

public class LoginEvent extends BaseEvent {

    public void setPackageName(String packageName) {
        put("package_name", packageName);
    }
}
