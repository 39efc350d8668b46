package net.yslibrary.android.keyboardvisibilityevent;

/**
 * A call-back for when the visibility of the soft keyboard has changed.
 */
public interface KeyboardVisibilityEventListener {

    /**
     * Called when the visibility of the soft keyboard has changed.
     *
     * @param isOpen True if the keyboard is visible.
     */
    void onVisibilityChanged(boolean isOpen);
}
