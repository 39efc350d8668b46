package net.yslibrary.android.keyboardvisibilityevent;

/**
 * A super-simply Callbacks un-registration interface.
 */
public interface Unregistrar {

    /**
     * Un-register a previously registered callback.
     */
    void unregister();
}
