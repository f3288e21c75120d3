/*
 * A process-wide flag; the user centre's logout sets it true.
 */
package com.melrivel.beautyvideo.state;

public class LoginState {

    public static boolean loggedOut = false;
}
