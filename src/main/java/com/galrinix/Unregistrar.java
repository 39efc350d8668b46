package com.galrinix;

/**
 * A super-simply Callbacks un-registration interface.
 */
public interface Unregistrar {

    /**
     * Un-register a previously registered callback.
     */
    void unregister();
}
