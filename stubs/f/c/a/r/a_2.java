/*
 * Replacement of the fragment framework's exception handler (f.c.a.r.a_2), not served under this name:
 * the callback the global config (f.c.a.b_2) keeps.
 */
package f.c.a.r;

public interface a_2 {
    void a(Exception e);
}
