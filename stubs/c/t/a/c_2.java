/*
 * Stand-in for the player library's interceptor context (obfuscated c.t.a.c_2): the opaque second
 * argument an interceptor receives; it carries nothing.
 */
package c.t.a;

public class c_2 {
}
