/*
 * Contract for a command that runs from the parameters carried in a bundle.
 */
package com.nd.sdp.im.transportlayer.operation;

import android.os.Bundle;

public interface Operation {
    void execute(Bundle params);
}
