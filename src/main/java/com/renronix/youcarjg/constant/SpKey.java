/*
 * Holds one constant key name, TOKEN, whose value is "TOKEN".
 */
package com.renronix.youcarjg.constant;

public class SpKey {
    public static final String TOKEN = "TOKEN";
}
