// Stand-in for the Avivacofco wrapper of the BJCA CA signing SDK (no package registry serves it): see com.galravo.ca.BjcaCaHelper.
package com.galravo.ca.avivacofco;

import android.content.Context;

import com.galravo.ca.BjcaCaHelper;

public class AvivacofcoCaHelper extends BjcaCaHelper {

    public interface ICaCallback extends BjcaCaHelper.Callback {
    }

    public AvivacofcoCaHelper(Context context, String businessId, String channel, String encryptionMode, String systemSource) {
        super("businessId", businessId, "channel", channel, "encryptionMode", encryptionMode, "systemSource", systemSource);
    }
}
