// Stand-in for the User Messaging Platform class com.google.android.ump.FormError (UMP not served). The stand-in never reports errors.
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
