/*
 * Stand-in for the player library's stage listener (obfuscated c.t.b.b_2): hears every stage change.
 */
package c.t.b;

public interface b_2 {
    void a(c.t.b.l.i_2 stage);
}
