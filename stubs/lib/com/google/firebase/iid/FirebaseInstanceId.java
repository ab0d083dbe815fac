// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid). There is no Firebase service
// here: the instance token is made on this device, once per process. Short name the app calls:
// d() = getToken.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String d() {
        return token;
    }
}
