/*
 * Callback pair a caller implements to react separately to an accept and a dismiss.
 */
package app.ui.dialog.listener;

public interface AcceptDismissListener {
    void onAccept();

    void onDismiss();
}
