/*
 * Stand-in for the player library's interruption (obfuscated c.t.b.h.a_2): the Throwable an
 * interceptor passes on when a play request is dropped; the request then ends without an error.
 */
package c.t.b.h;

public class a_2 extends Exception {
}
